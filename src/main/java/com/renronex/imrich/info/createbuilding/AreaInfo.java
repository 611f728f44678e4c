package com.renronex.imrich.info.createbuilding;

import com.renronex.imrich.utils.XmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One plot of the map (a square of 7x7 cells), the reply to MapUI.MapSquare. xml_data holds the
 * plot as the map holds it: a MapSquare element with an "s" element per shop (pic "width_height_floor",
 * first cell n from 1, type, sId), a "d" element per decoration (n, type) and a "b" element for a
 * building over the whole plot. The windows wrap its content in a datas element and hand it to
 * getXMLData; getAreaData then lists what stands on the plot. Shops holds each shop's figures by
 * its id; Area, Row and Col say which plot it is.
 */
public class AreaInfo {
	public String Area;
	public String Row;
	public String Col;
	public String xml_data;
	public Map<String, Shop> Shops;
	/** the plot draws more customers than its shops can serve */
	public boolean shopOverFlow;

	/** shops, decorations and a building: maps with flag ("s", "d", "b"), startLoc (first cell from 0), pic, type, sid, guiX, guiY and floor */
	public List<Map<String, Object>> areaDataArray = new ArrayList<Map<String, Object>>();
	/** the shops alone, in the same form */
	public List<Map<String, Object>> shopDataArray = new ArrayList<Map<String, Object>>();
	public int shopnum;
	public int decoratenum;
	private Map<String, Object> xmlData;

	public class Shop {
		public String Name;
		public String Income;
		public String People;
		public String Size;
	}

	public void getXMLData(String xml) {
		xmlData = XmlUtils.Dom2Map(xml);
	}

	@SuppressWarnings("unchecked")
	public void getAreaData() {
		areaDataArray = new ArrayList<Map<String, Object>>();
		shopDataArray = new ArrayList<Map<String, Object>>();
		Map<String, Object> datas = (Map<String, Object>) xmlData.get("datas");
		if (datas == null) {
			datas = new HashMap<String, Object>();
		}
		for (String flag : new String[] { "s", "d", "b" }) {
			List<Map<String, String>> items = (List<Map<String, String>>) datas.get(flag);
			if (items == null) {
				continue;
			}
			for (Map<String, String> item : items) {
				Map<String, Object> one = new HashMap<String, Object>();
				one.put("flag", flag);
				one.put("startLoc", Integer.parseInt(item.get("n")) - 1);
				one.put("type", item.get("type"));
				one.put("sid", item.get("sId") == null ? 0 : Integer.parseInt(item.get("sId")));
				if (flag.equals("s")) {
					// A shop's pic is width_height_floor in cells, e.g. 3_5_2.
					String[] size = item.get("pic").split("_");
					one.put("pic", item.get("pic"));
					one.put("guiX", Integer.parseInt(size[0]));
					one.put("guiY", Integer.parseInt(size[1]));
					one.put("floor", Integer.parseInt(size[2]));
					shopDataArray.add(one);
				} else {
					int side = flag.equals("b") ? 7 : 1;
					one.put("pic", side + "_" + side);
					one.put("guiX", side);
					one.put("guiY", side);
					one.put("floor", 1);
				}
				areaDataArray.add(one);
			}
		}
		shopnum = shopDataArray.size();
		decoratenum = datas.get("d") == null ? 0 : ((List<?>) datas.get("d")).size();
	}

	private Shop shop(int sid) {
		Shop shop = Shops == null ? null : Shops.get(String.valueOf(sid));
		return shop == null ? new Shop() : shop;
	}

	public String getName(int sid) {
		return shop(sid).Name;
	}

	public String getIncome(int sid) {
		return shop(sid).Income;
	}

	public String getPeople(int sid) {
		return shop(sid).People;
	}

	public String getSize(int sid) {
		return shop(sid).Size;
	}
}
