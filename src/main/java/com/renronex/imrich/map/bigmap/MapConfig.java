/*
 * Holds the big map's shared static state: configuration trees parsed from XML, the club map list,
 * the player's area and level, and lookups that read them. Area ids are converted to config ids: a
 * club id that matches an entry becomes 100 plus its MapSizeId, and other ids pass through. Those
 * results, and the row/column pairs read from the mask config, are memoized in four static caches.
 * setclubMapList must run before anything that reads ClubMapList or the club label tables, and
 * setmaskConfigXml before getRC, getMinRc and getDefaultRC. Nothing here is synchronized.
 */
package com.renronex.imrich.map.bigmap;

import android.annotation.SuppressLint;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.info.PlayerInfo;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.utils.XmlUtils;
import com.renronex.imrich360.R;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Silences Android lint's advice to use SparseArray for the Integer-keyed HashMaps; the annotation
 * covers the whole class.
 */
@SuppressLint("UseSparseArrays")

public class MapConfig {
	/**
	 * Each entry maps at least "ClubMapId" and "MapSizeId" to numeric strings. The list passed to
	 * setclubMapList is stored by reference, so later changes by either side are shared.
	 */
	public static List<Map<String, String>> ClubMapList;
	/**
	 * Rows of {label, area id} built by getAreaChangeData(true).
	 */
	public static String[][] clubmaplistMyself;
	/**
	 * Rows of {label, area id} built by getAreaChangeData(false); getMapLoc searches column 1 of
	 * it for the area's label.
	 */
	public static String[][] clubmaplistAll;
	
	/**
	 * Read as nested maps and lists under the keys modeltype, shoptypedetail, sizeoffsety,
	 * openlevel, colorType and levelforsize; leaf values are cast to String.
	 */
	public static Map<?, ?> mapConfig = new HashMap<Object, Object>();
	/**
	 * Expected to hold "datas" -> "data", a list of entries carrying id, r, c and the "enter" and
	 * "moveOver" point lists.
	 */
	public static Map<?, ?> maskConfigXml = new HashMap<Object, Object>();
	// 本地缓存
	public static Map<Integer, int[]> maxRC = new HashMap<Integer, int[]>();
	// 本地缓存
	public static Map<Integer, int[]> minRC = new HashMap<Integer, int[]>();
	// 本地缓存
	public static Map<Integer, Integer> changeareaRC = new HashMap<Integer, Integer>();
	// 本地缓存
	public static Map<Integer, Integer> configareaRC = new HashMap<Integer, Integer>();

	/**
	 * Starts at -1, which getConfigArea returns unchanged because it lies outside 100..10000.
	 */
	public static int enterarea = -1;
	public static int enterLevel;
	public static String perName;
	public static int perArea;
	/**
	 * Compared with the openlevel thresholds and the levelforsize min/max ranges.
	 */
	public static int comlevel;
	public static Boolean isMoving = false;
	public static int currentCol;
	public static int currentRow;
	
	public static int uidSelf;
	public static int buildrow;
	public static int buildcol;
	public static String[] nameChage = new String[]{"Z","A","B","C","D","E","H","I"}; 
	
	public static boolean ifbuilding = false;

	/**
	 * Returns the id of the first modeltype entry whose value contains type as a substring, so
	 * type "3" would also match a value "13"; returns "" when none match.
	 */
	public static String getBuildModel(String type) {
		String tems = "";
		Map<?, ?> shoptypedetail = (Map<?, ?>) mapConfig.get("modeltype");
		List<?> g = (List<?>) shoptypedetail.get("type");
		for (int i = 0; i < g.size(); i++) {
			Map<?,?> temMap = (Map<?,?>) g.get(i);
			String value = temMap.get("value").toString();
			String id = temMap.get("id").toString();
			if (value.indexOf(type) != -1) {
				tems = id;
				break;
			}
		}
		return tems;
	}
	
	public static void setclubMapList(List<Map<String, String>> list) {
		// Must be assigned before getAreaChangeData(false), which sizes its table from
		// ClubMapList.
		ClubMapList = list;
		clubmaplistMyself = MapConfig.getAreaChangeData(true);
		clubmaplistAll = MapConfig.getAreaChangeData(false);
		// Every cached conversion came from the previous list, so all four caches are emptied.
		MapConfig.configareaRC.clear();
		MapConfig.changeareaRC.clear();
		MapConfig.maxRC.clear();
		MapConfig.minRC.clear();
	}
	/**
	 * Uncached linear search comparing ids as strings; returns 0 when no entry matches.
	 */
	public static int getMapSizeId(int ClubMapId){
		int tem=0;
		int len=ClubMapList.size();
		Map<String,String> clubmap;
		for(int i=0;i<len;i++){
			clubmap=ClubMapList.get(i);
			if(clubmap.get("ClubMapId").equals(String.valueOf(ClubMapId))){
				tem=Integer.parseInt(clubmap.get("MapSizeId"));
				break;
			}
		}
		return tem;
	}
	public static void setenterArea(int area) {
		MapConfig.enterarea = area;
	}

	public static void setmaskConfigXml(String xml) {
		// Replaces the whole mask tree. maxRC and minRC are not cleared here, so they keep rows
		// read from the previous mask until setclubMapList or destory clears them.
		maskConfigXml = XmlUtils.Dom2Map(xml);
	}

	// 将area 进行换算
	public static int getConfigArea(int area) {
		int tem;
		// Results are memoized per input area in configareaRC, including a miss.
		if (MapConfig.configareaRC.get(area) != null) {
			tem = MapConfig.configareaRC.get(area);
		} else {
			tem = 0;
			// Only ids 100..10000 inclusive are looked up as clubs. For example, area 250 whose
			// MapSizeId is "3" gives 103, area 5 gives 5, and area 20000 gives 20000. An unmatched
			// club id gives 0, and that 0 is cached.
			if(area>=100&&area<=10000){
				int len=ClubMapList.size();
				Map<String,String> clubmap;
				for(int i=0;i<len;i++){
					clubmap=ClubMapList.get(i);
					if(clubmap.get("ClubMapId").equals(String.valueOf(area))){
						tem=100+Integer.parseInt(clubmap.get("MapSizeId"));
						break;
					}
				}
			}else{
				tem=area;
			}
			MapConfig.configareaRC.put(area, tem);
		}
		return tem;
	}

	public static List<Map<String, String>> getLogoInfo(String type) {
		List<Map<String, String>> temA = new ArrayList<Map<String, String>>();
		Map<?, ?> shoptypedetail = (Map<?, ?>) mapConfig.get("shoptypedetail");
		// For example, type "40" reads the key "type40"; only the first element of that list is
		// used.
		List<?> type40 = (List<?>) shoptypedetail.get("type" + type);
		Map<?, ?> _40 = (Map<?, ?>) type40.get(0);
		List<?> g = (List<?>) _40.get("g");

		for (int i = 0; i < g.size(); i++) {
			Map obj = new HashMap<String, String>();
			Map<?, ?> one = (Map<?, ?>) g.get(i);
			obj.put("size", (String) one.get("size"));
			obj.put("x", (String) one.get("x"));
			obj.put("y", (String) one.get("y"));
			obj.put("offset", (String) one.get("offset"));
			// offsetx, vipx and vipy are copied without a String cast into the raw map, so they go
			// in as whatever object the tree holds, or null when absent.
			obj.put("offsetx", one.get("offsetx"));
			obj.put("logo", (String) one.get("logo"));
			obj.put("level", (String) one.get("level"));
			obj.put("vipx", one.get("vipx"));
			obj.put("vipy", one.get("vipy"));
			temA.add(obj);
		}
		return temA;
	}

	public static int getOffsety(int r, int c) {
		int offset = 0;
		Map<?, ?> sizeoffsety = (Map<?, ?>) mapConfig.get("sizeoffsety");
		List<?> levle = (List<?>) sizeoffsety.get("level");
		for (int i = 0; i < levle.size(); i++) {
			Map<String, String> mc = (Map<String, String>) levle.get(i);
			String str = mc.get("id");
			// Ids are written as row "x" column, so r=3, c=5 matches "3x5". Returns 0 when no
			// entry matches.
			if (str.equals(r + "x" + c)) {
				offset = Integer.parseInt(mc.get("offsety"));
				break;
			}
		}
		return offset;
	}

	// 将公会的id进行转换
	public static int changeAreaIdForClub(int id) {
		int tem;
		// Same conversion as getConfigArea but with no upper bound and a separate cache, so 20000
		// with no matching club gives 0 here.
		if (MapConfig.changeareaRC.get(id) != null) {
			tem = MapConfig.changeareaRC.get(id);
		} else {
			tem = 0;
			if (id >= 100) {
				int len = ClubMapList.size();
				Map<String, String> clubmap;
				for (int i = 0; i < len; i++) {
					clubmap = ClubMapList.get(i);
					if (clubmap.get("ClubMapId").equals(String.valueOf(id))) {
						tem = 100 + Integer.parseInt(clubmap.get("MapSizeId"));
						break;
					}
				}
			} else {
				tem = id;
			}
			MapConfig.changeareaRC.put(id, tem);
		}
		return tem;
	}

	// 获得地图的位置
	public static int[] getRC(int area) {
		// Ids up to 10000 are converted first, so club 250 is looked up as 103, while ids above
		// 10000 are used as they are. The cache is keyed by the converted id.
		if (area <= 10000) {
			area = MapConfig.changeAreaIdForClub(area);
		}
		if (MapConfig.maxRC.get(area) == null) {
			int[] tem = new int[2];
			Map<?, ?> datas = (Map<?, ?>) maskConfigXml.get("datas");
			List<?> data = (List<?>) datas.get("data");
			for (int i = 0; i < data.size(); i++) {
				Map<?, ?> temd = (Map<?, ?>) data.get(i);
				if (Integer.parseInt((String) temd.get("id")) == area) {
					int r = Integer.parseInt((String) temd.get("r"));
					int c = Integer.parseInt((String) temd.get("c"));
					tem[0] = r;
					tem[1] = c;
					break;
				}
			}
			// An id not found in the mask caches {0, 0}. The cached array itself is returned, so a
			// caller that writes to it changes the cache.
			MapConfig.maxRC.put(area, tem);
			return tem;
		} else {
			return MapConfig.maxRC.get(area);
		}
	}

	// 获得地图的行列最小区域
	public static int[] getMinRc(int area) {
		int[] tem;
		// Keyed by the raw area with no conversion. InvoidRC uses element 0 as the lower bound and
		// element 1 as the upper bound for both row and column.
		if (MapConfig.minRC.get(area) != null) {
			tem = MapConfig.minRC.get(area);
		} else {
			tem = new int[2];
			if (area >= 100) {
				Map<?, ?> datas = (Map<?, ?>) maskConfigXml.get("datas");
				List<?> data = (List<?>) datas.get("data");
				for (int i = 0; i < data.size(); i++) {
					Map<?, ?> temd = (Map<?, ?>) data.get(i);
					if (Integer.parseInt((String) temd.get("id")) == area) {
						List<?> enter = (List<?>) temd.get("moveOver");
						Map<?, ?> enterdata = (Map<?, ?>) enter.get(0);
						int r = Integer.parseInt((String) enterdata.get("r"));
						int c = Integer.parseInt((String) enterdata.get("c"));
						// Both branches give r + 1 (r=0 gives 1 either way). For example, a
						// moveOver point r=4, c=9 yields {5, 9}.
						tem[0] = (r == 0) ? 1 : r + 1;
						tem[1] = c;
						break;
					}
				}
			} else {
				// Below 100 the range runs from 1 to the column from getRC, so getRC(5) = {12, 12}
				// yields {1, 12}.
				tem[0] = 1;
				tem[1] = getRC(area)[1];
			}
			MapConfig.minRC.put(area, tem);
		}
		return tem;
	}

	// 默认的区域点
	public static int[] getDefaultRC(int area) {
		// Uncached. Returns the first "enter" point of the converted area, or {0, 0} when the area
		// is absent.
		if (area <= 10000) {
			area = MapConfig.changeAreaIdForClub(area);
		}
		int[] tem = new int[2];
		Map<?, ?> datas = (Map<?, ?>) maskConfigXml.get("datas");
		List<?> data = (List<?>) datas.get("data");
		for (int i = 0; i < data.size(); i++) {
			Map<?, ?> temd = (Map<?, ?>) data.get(i);
			if (Integer.parseInt((String) temd.get("id")) == area) {
				List<?> enter = (List<?>) temd.get("enter");
				Map<?, ?> enterdata = (Map<?, ?>) enter.get(0);
				int r = Integer.parseInt((String) enterdata.get("r"));
				int c = Integer.parseInt((String) enterdata.get("c"));
				tem[0] = r;
				tem[1] = c;
				break;
			}
		}
		return tem;

	}

	/**
	 * True only when both r and c lie in the inclusive range from getMinRc for the entered area.
	 * With range {5, 9}, (6, 7) is true and (4, 7) is false. After the first call, the repeated
	 * lookups hit the caches.
	 */
	public static Boolean InvoidRC(int r, int c) {
		if (r >= MapConfig.getMinRc(MapConfig.getConfigArea(MapConfig.enterarea))[0]
				&& r <= MapConfig.getMinRc(MapConfig.getConfigArea(MapConfig.enterarea))[1]) {
			if (c >= MapConfig.getMinRc(MapConfig.getConfigArea(MapConfig.enterarea))[0]
					&& c <= MapConfig.getMinRc(MapConfig.getConfigArea(MapConfig.enterarea))[1]) {
				return true;
			} else {
				return false;
			}

		} else {
			return false;
		}

	}

	// 是否是禁区
	public static Boolean notInvoidRC(int r, int c) {
		// 如果在禁区中
		if (r >= MapConfig.getMinRc(MapConfig.getConfigArea(MapConfig.enterarea))[0]
				&& r <= MapConfig.getMinRc(MapConfig.getConfigArea(MapConfig.enterarea))[1]) {
			if (c >= MapConfig.getMinRc(MapConfig.getConfigArea(MapConfig.enterarea))[0]
					&& c <= MapConfig.getMinRc(MapConfig.getConfigArea(MapConfig.enterarea))[1]) {
				// Returns the exact negation of InvoidRC for the same r, c and enterarea.
				return false;
			} else {
				return true;
			}

		} else {
			return true;
		}

	}

	public static String getMapLoc(int r,int c) {
		String tem = "";
		String temArea = "";
		String tema;
		int valueArea;
		// When no row matches enterarea, only the coordinates are returned, e.g. "(4,7)". Reads
		// clubmaplistAll, so setclubMapList must have run first.
		for (int i = 0; i < MapConfig.clubmaplistAll.length; i++) {
			tema = MapConfig.clubmaplistAll[i][0];
			valueArea = Integer.parseInt(MapConfig.clubmaplistAll[i][1]);
			if (MapConfig.enterarea == valueArea) {
				temArea = tema;
				break;
			}
		}
		tem += temArea;
		String loc = "(" + r + "," + c + ")";
		tem += loc;
		return tem;
	}
	
	/**
	 * Same as the two-argument form, but looks up the given area instead of enterarea.
	 */
	public static String getMapLoc(int area,int r,int c) {
		String tem = "";
		String temArea = "";
		String tema;
		int valueArea;
		for (int i = 0; i < MapConfig.clubmaplistAll.length; i++) {
			tema = MapConfig.clubmaplistAll[i][0];
			valueArea = Integer.parseInt(MapConfig.clubmaplistAll[i][1]);
			if (area == valueArea) {
				temArea = tema;
				break;
			}
		}
		tem += temArea;
		String loc = "(" + r + "," + c + ")";
		tem += loc;
		return tem;
	}
	
	public static boolean judgeOpenLevel(String str) {
		Boolean tem = false;
		Map<?, ?> openlevel = (Map<?, ?>) mapConfig.get("openlevel");
		List<?> levelmc = (List<?>) openlevel.get("levelmc");
		for (int i = 0; i < levelmc.size(); i++) {
			Map mc = (Map) levelmc.get(i);
			// Only the first entry whose mc equals str decides the result. For example, openlevel
			// "10" with comlevel 12 gives true. Returns false when no entry matches.
			if (mc.get("mc").equals(str)) {
				if (MapConfig.comlevel >= Integer.parseInt((String) mc.get("openlevel"))) {
					tem = true;
				} else {
					tem = false;
				}
				break;
			}
		}

		return tem;
	}

	public static int[] getOpenLevel(String str) {
		int tem = 0;
		int needLevel = 0;
		Map<?, ?> openlevel = (Map<?, ?>) mapConfig.get("openlevel");
		List<?> levelmc = (List<?>) openlevel.get("levelmc");
		for (int i = 0; i < levelmc.size(); i++) {
			Map mc = (Map) levelmc.get(i);
			if (mc.get("mc").equals(str)) {
				needLevel = Integer.parseInt((String) mc.get("openlevel"));
				if (MapConfig.comlevel >= needLevel) {
					tem = 1;
				} else {
					tem = 0;
				}
				break;
			}
		}

		// Returns {1 or 0, required level}. No match gives {0, 0}, while a matched entry with
		// openlevel "0" gives {1, 0}.
		return new int[] { tem, needLevel };
	}

	public static String getCardColor(int cardId) {
		String temcolor = "";
		// Clamps the id to 0..18, so -3 is read as 0 and 25 as 18. The color of the first range
		// containing it is returned, or "" if none does.
		if (cardId < 0) {
			cardId = 0;
		}
		if (cardId > 18) {
			cardId = 18;
		}
		Map<?, ?> colorType = (Map<?, ?>) mapConfig.get("colorType");
		List<?> type = (List<?>) colorType.get("type");
		for (int i = 0; i < type.size(); i++) {
			Map<String, String> colorRange = (Map<String, String>) type.get(i);
			int mincolor = Integer.parseInt(colorRange.get("min"));
			int maxcolor = Integer.parseInt(colorRange.get("max"));
			if (mincolor <= cardId && maxcolor >= cardId) {
				temcolor = colorRange.get("color");
				break;
			}
		}
		return temcolor;
	}

	public static Boolean levelForSize(int id, Boolean creat) {
		Boolean tem = false;
		Map<?, ?> levelforsize = (Map<?, ?>) mapConfig.get("levelforsize");
		List<?> level = (List<?>) levelforsize.get("level");
		for (int i = 0; i < level.size(); i++) {
			Map mc = (Map) level.get(i);
			int min = Integer.parseInt((String) mc.get("min"));
			int max = Integer.parseInt((String) mc.get("max"));
			int xid = Integer.parseInt((String) mc.get("id"));
			// Several entries may share an id; any one whose range holds comlevel makes the result
			// true.
			if (xid == id && MapConfig.comlevel >= min && MapConfig.comlevel <= max) {
				tem = true;
				break;
			}
		}
		return tem;
	}

	public static String[][] getAreaChangeData(Boolean ifself) {
		int baselen;
		// Number of plain district rows: 8 or 7 with a positive StockId, 7 or 6 otherwise; the
		// other-player area adds one.
		if (Client.getInstance().getPlayerinfo().playerinfo.StockId>0) {
			if (Client.getInstance().getPlayerinfo().playerinfo.isOtherPlayerArea()) {
				baselen=8;
			} else {
				baselen = 7;
			}
		} else {
			if (Client.getInstance().getPlayerinfo().playerinfo.isOtherPlayerArea()) {
				baselen = 7;
			} else {
				baselen = 6;
			}
		}
		PlayerInfo pi = Client.getInstance().getPlayerinfo();
		String ClubId = pi.playerinfo.getMyArea();
		String[][] clubmaplist;
		int i;
		String[] tip;
		if (ifself) {
			clubmaplist = new String[baselen + 1][2];
			for (i = 0; i < baselen + 1; i++) {
				tip = new String[] { String.valueOf(i) };
				// For the last row this label and id are overwritten just below, so with baselen
				// 6, rows 0..5 get ids "0".."5" and row 6 gets the player's own area id.
				clubmaplist[i][0] = LanguageXmlMgr.getContent("district", tip, null);
				clubmaplist[i][1] = String.valueOf(i);

				if (i >= baselen) {
					clubmaplist[i][0] = LanguageXmlMgr.getContent("district100", null, null);
					clubmaplist[i][1] = String.valueOf(ClubId);
				}

			}
		} else {
			int clublistLen=ClubMapList.size();
			clubmaplist = new String[baselen + clublistLen][2];
			for (i = 0; i < baselen + clublistLen; i++) {
				tip = new String[] { String.valueOf(i) };
				// Without stock, an other-player area labels row 6 as district 7 while its id
				// stays "6". A negative StockId takes the six/seven branch above but not this
				// relabel.
				if(Client.getInstance().getPlayerinfo().playerinfo.StockId==0){
					if(Client.getInstance().getPlayerinfo().playerinfo.isOtherPlayerArea()&&i==6){
						tip[0]="7";
						clubmaplist[i][0] = LanguageXmlMgr.getContent("district", tip, null);
					}else{
						clubmaplist[i][0] = LanguageXmlMgr.getContent("district", tip, null);
					}
				}else{
					clubmaplist[i][0] = LanguageXmlMgr.getContent("district", tip, null);
				}
				
				clubmaplist[i][1] = String.valueOf(i);
				if (i >= baselen) {
					// Club rows are numbered from 1. With baselen 7 and two clubs, rows 7 and 8
					// get labels 1 and 2 and the ids of ClubMapList entries 0 and 1.
					tip = new String[] { String.valueOf(i - baselen + 1) };
					clubmaplist[i][0] = LanguageXmlMgr.getXmlTextValue(R.string.language_type_title_cocMaparea_replace, tip);
					clubmaplist[i][1] = ClubMapList.get(i - baselen).get("ClubMapId");
				}
			}
		}

		return clubmaplist;
	}

	public static Boolean judgeGuimo(String r, String c) {
		// Order matters: "3","5" is accepted but "5","3" is not; only these six row/column pairs
		// return true.
		if (r.equals("3") && c.equals("3")) {
			return true;
		} else if (r.equals("3") && c.equals("5")) {
			return true;
		} else if (r.equals("5") && c.equals("5")) {
			return true;
		} else if (r.equals("5") && c.equals("6")) {
			return true;
		} else if (r.equals("6") && c.equals("6")) {
			return true;
		}else if (r.equals("7") && c.equals("7")) {
			return true;
		}
		return false;
	}
	
	
	public static int getclubmaplistIndex(int clubmapid,int selPosition){
		int tem=0;
		// Ids above 10000 map to row 7 only with a positive StockId, an other-player area and
		// selPosition 7; every other case gives 6.
		if(clubmapid>10000){
			if(Client.getInstance().getPlayerinfo().playerinfo.StockId>0){
				if(Client.getInstance().getPlayerinfo().playerinfo.isOtherPlayerArea()){
					if(selPosition==7){
						tem=7;
					}else{
						tem=6;
					}
				}else{
					tem=6;
				}
			}else{
				tem=6;
			}
		}else{
			
			// Rebuilds the table on each call instead of reading clubmaplistAll. An unmatched id
			// returns 0, the same as the first row.
			String[][] clubmaplist = MapConfig.getAreaChangeData(false);
			int len=clubmaplist.length;
			if(len==0){
				tem=0;
			}else{
				for(int i=0;i<len;i++){
					if(clubmaplist[i][1].equals(String.valueOf(clubmapid))){
						tem=i;
						break;
					}
				}
			}
			
			
			
		}
		return tem;
	}
	
	
	
	
	
	public static  void destory(){
		isMoving = false;
		mapConfig.clear();
		maskConfigXml.clear();
		maxRC.clear();
		minRC.clear();
		changeareaRC.clear();
		configareaRC.clear();
		// This is the same list object given to setclubMapList, so the caller's list is emptied
		// too. enterarea, comlevel and the two label tables are left as they were.
		ClubMapList.clear();
	}

}
