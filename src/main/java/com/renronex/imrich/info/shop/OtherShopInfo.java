package com.renronex.imrich.info.shop;

import com.renronex.imrich.info.createbuilding.AreaInfo;
import com.renronex.imrich.utils.XmlUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One shop as ShopUI.ShopInfo gives it: an XML text whose root holds a "shop" element with the
 * shop's figures as attributes (its owner, name, kind, staff, customers, plot, ...) and the "s"
 * and "d" elements of the plot it stands on, as a plot's XML has them (AreaInfo). The windows wrap
 * the root's content in a datas element and hand it to getXMLData; the reply does not name the
 * shop, so getAreaData is given its id and finds it on the plot.
 */
public class OtherShopInfo {
	private Map<String, String> shop = new HashMap<String, String>();
	private String shopid;
	/** the plot the shop stands on, with its shops and decorations */
	public AreaInfo plot = new AreaInfo();
	/** the shop on the plot (flag, startLoc, guiX, guiY, floor, sid ...), or null */
	public Map<String, Object> place;

	@SuppressWarnings("unchecked")
	public void getXMLData(String xml) {
		plot.getXMLData(xml);
		Map<String, Object> datas = (Map<String, Object>) XmlUtils.Dom2Map(xml).get("datas");
		List<Map<String, String>> shops = datas == null ? null : (List<Map<String, String>>) datas.get("shop");
		if (shops != null && !shops.isEmpty()) {
			shop = shops.get(0);
		}
	}

	public void getAreaData(String shopid) {
		this.shopid = shopid;
		plot.getAreaData();
		place = null;
		for (Map<String, Object> one : plot.shopDataArray) {
			if (String.valueOf(one.get("sid")).equals(shopid)) {
				place = one;
			}
		}
	}

	private String get(String name) {
		return shop.get(name);
	}

	public String getShopid() {
		return shopid;
	}

	public String getUserid() {
		return get("userid");
	}

	public String getType() {
		return get("type");
	}

	public String getShopname() {
		return get("shopname");
	}

	public String getShoplevel() {
		return get("shoplevel");
	}

	public String getCompanyName() {
		return get("companyname");
	}

	public String getClubName() {
		return get("clubname");
	}

	public String getService() {
		return get("service");
	}

	public String getMorale() {
		return get("morale");
	}

	public String getCognize() {
		return get("cognize");
	}

	public String getShopkeeper() {
		return get("shopkeeper");
	}

	public String getShopkeeperid() {
		return get("shopkeeperid");
	}

	public String getStaffhave() {
		return get("staffhave");
	}

	public String getStaffall() {
		return get("staffall");
	}

	public String getRadiostream() {
		return get("radiostream");
	}

	public String getMaintainablestream() {
		return get("maintainablestream");
	}

	public String getAreaFugai() {
		return get("areafugai");
	}

	public String getGlomId() {
		return get("glomid");
	}

	public String getGlomUserId() {
		return get("glomuserid");
	}

	public String getHaveSameShop() {
		return get("havesameshop");
	}

	public String getStock() {
		return get("stock");
	}

	public String getAddition() {
		return get("addition");
	}

	public String getCompetitivepower() {
		return get("competitivepower");
	}

	public String getIncome() {
		return get("income");
	}

	public String getMaintaincost() {
		return get("maintaincost");
	}

	public String getPurchaserate() {
		return get("purchaserate");
	}

	public String getTaxrate() {
		return get("taxrate");
	}

	public String getSendPrice() {
		return get("sendprice");
	}

	public String getAreas() {
		return get("areas");
	}

	public String getWidth() {
		return get("width");
	}

	public String getLength() {
		return get("length");
	}

	public String getLayer() {
		return get("layer");
	}

	public String getCanaddlayer() {
		return get("canaddlayer");
	}

	public int getArea() {
		return Integer.parseInt(get("area"));
	}

	public String getRow() {
		return get("row");
	}

	public String getCol() {
		return get("col");
	}
}
