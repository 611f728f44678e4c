/*
 * Static holder and query helpers for big-map data: bimMapData carries a map under key "map" whose
 * "a" list holds one cell map per block, with string "r", "c", "uId" and "tax" values and optional
 * "s", "d" and "b" building lists. Lookups scan that list by row and column. getAreaData converts
 * a cell's building lists into flat maps and passes them to AreaSort, which orders them by
 * piece_sort. The town searches walk MapData.townmapConfig and combine both steps to find the
 * first cell matching an ownership and emptiness condition.
 */
package com.renronex.imrich.info.bigmap;

import com.renronex.imrich.map.bigmap.AreaTile;
import com.renronex.imrich.map.bigmap.AreaVo;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.map.bigmap.MapData;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapShowData {

    public static String mapData;
    /**
     * 49 values, each from 1 to 49 exactly once, giving the order in which AreaSort emits entries
     * keyed by startLoc + 1; for example startLoc 6 (value 7) comes first and startLoc 0 (value 1)
     * sits at index 27.
     */
    public static int[] piece_sort = {7, 14, 6, 21, 13, 5, 28, 20, 12, 4, 35, 27, 19, 11, 3, 42, 34, 26, 18, 10, 2, 49, 41, 33, 25, 17, 9, 1, 48, 40, 32, 24, 16, 8, 47, 39, 31, 23, 15, 46, 38, 30, 22, 45, 37, 29, 44, 36, 43};
    public static float[][] PIECE_DATA = {{0, 0}, {18.5f, -10.35f}, {37.35f, -21.25f}, {55.8f, -32f}, {74.45f, -42.8f}, {93.1f, -53.65f}, {111.65f, -64.45f}, {18.5f, 11.15f}, {37.35f, 0f}, {55.8f, -10.35f}, {74.45f, -21.3f}, {93.1f, -32f}, {111.65f, -42.8f}, {130.35f, -53.65f}, {37.2f, 22.05f}, {55.8f, 11.15f}, {74.45f, 0f}, {93.1f, -10.45f}, {111.65f, -21.25f}, {130.4f, -32.1f}, {149.05f, -42.8f}, {56.05f, 32.85f}, {74.45f, 21.95f}, {93.1f, 11.15f}, {111.8f, 0f}, {130.35f, -10.45f}, {149.05f, -21.25f}, {167.75f, -32f}, {74.35f, 43.65f}, {93.1f, 32.85f}, {111.8f, 21.95f}, {130.6f, 11.15f}, {149.05f, 0.35f}, {167.65f, -10.35f}, {186.4f, -21.25f}, {93.1f, 54.45f}, {111.8f, 43.65f}, {130.35f, 32.9f}, {149.05f, 22f}, {167.65f, 11.15f}, {186.4f, 0.3f}, {205.1f, -10.35f}, {111.8f, 65.2f}, {130.35f, 54.45f}, {149.05f, 43.65f}, {167.65f, 32.85f}, {186.4f, 22f}, {205.1f, 11.2f}, {223.55f, 0.3f}};
    /**
     * Raw map payload read by every lookup here; getRCData and the row/column lookups return null,
     * or tax 0, when its "map" entry is not exactly a java.util.HashMap.
     */
    public static Map bimMapData = new HashMap();
    public static List<AreaVo> showdata = new ArrayList<AreaVo>();
    public static List<AreaVo> allshowdata = new ArrayList<AreaVo>();
    public static List<AreaTile> areaTileData = new ArrayList<AreaTile>();
    public static List<AreaTile> allareaTileData = new ArrayList<AreaTile>();
    public static String lastSendStr = "";
    public static String currentSendStr = "";
    public static String returnSendStr = "";

    public static Map getRCData(int blockNo) {
        Map temObj = null;
        if (bimMapData != null) {
            List temA = new ArrayList();
            Map tem = new HashMap();
            Object obj = bimMapData.get("map");
            // The class-name test matches java.util.HashMap only, not subclasses such as
            // LinkedHashMap, whose data would give null here.
            if (obj.getClass().getName().equals("java.util.HashMap")) {
                temA = (List) ((Map) obj).get("a");
                // blockNo is a direct index into the "a" list, so it must lie in 0..size-1; no row
                // or column matching is done.
                temObj = (Map) temA.get(blockNo);
            }
        }
        return temObj;
    }

    /**
     * Row and column are stored as strings and parsed for each entry. Null comes back for a null
     * bimMapData, an empty list, a failed type check or no matching entry.
     */
    public static Map getRCDataForShopId(int r, int c) {
        if (bimMapData != null) {
            List temA = new ArrayList();
            Map tem = null;
            Object obj = bimMapData.get("map");
            if (obj.getClass().getName().equals("java.util.HashMap")) {
                temA = (List) ((Map) obj).get("a");
                for (int i = 0; i < temA.size(); i++) {
                    tem = (Map) temA.get(i);
                    // The first entry whose parsed r and c both match is returned; later entries
                    // with the same position are never reached.
                    if (Integer.parseInt((String) tem.get("r")) == r && Integer.parseInt((String) tem.get("c")) == c) {
                        return tem;
                    }
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Same scan as getRCDataForShopId but returns the matching cell's parsed tax; 0 comes back
     * when bimMapData is null, the type check fails or no cell matches, so a tax of 0 and a miss
     * look alike.
     */
    public static int getRCDataTax(int r, int c) {
        int tax = 0;
        if (bimMapData != null) {
            List temA = new ArrayList();
            Map tem = new HashMap();
            Object obj = bimMapData.get("map");
            if (obj.getClass().getName().equals("java.util.HashMap")) {
                temA = (List) ((Map) obj).get("a");
                for (int i = 0; i < temA.size(); i++) {
                    tem = (Map) temA.get(i);
                    if (Integer.parseInt((String) tem.get("r")) == r && Integer.parseInt((String) tem.get("c")) == c) {
                        tax = Integer.parseInt((String) tem.get("tax"));
                        return tax;
                    }
                }
            }
            return tax;
        } else {
            return 0;
        }

    }

    /**
     * Flattens a cell's building lists into display maps: every "s" entry, every "d" entry and
     * only the first "b" entry, then reorders them with AreaSort. Numeric fields arrive as strings
     * and are parsed, so a missing or non-numeric n, club, sId, brand or npc throws. startLoc is
     * stored zero-based as n - 1.
     */
    public static List getAreaData(Map _obj) {
        List areaDataArray = new ArrayList();
        List areaData = new ArrayList();
        Map onebuid = new HashMap();
        if (_obj.containsKey("s")) {
            areaData = (List) _obj.get("s");
            for (int i = 0; i < areaData.size(); i++) {
                onebuid = (Map) areaData.get(i);
                Map buildObj = new HashMap();
                // The shop pic name holds three underscore-separated integers read as guiX, guiY
                // and floor, e.g. "2_3_1" gives guiX 2, guiY 3, floor 1.
                String[] temName = ((String) onebuid.get("pic")).split("_");
                int guiX = Integer.parseInt(temName[0]);
                int guiY = Integer.parseInt(temName[1]);
                int floor = Integer.parseInt(temName[2]);
                int startLoc = Integer.parseInt((String) onebuid.get("n"));
                buildObj.put("startLoc", (startLoc - 1));
                buildObj.put("guiX", guiX);
                buildObj.put("guiY", guiY);
                buildObj.put("floor", floor);
                buildObj.put("type", onebuid.get("type"));
                buildObj.put("uid", onebuid.get("uId"));
                buildObj.put("club", Integer.parseInt((String) onebuid.get("club")));
                buildObj.put("sid", Integer.parseInt((String) onebuid.get("sId")));
                buildObj.put("brand", Integer.parseInt((String) onebuid.get("brand")));
                buildObj.put("level", onebuid.get("lv"));
                buildObj.put("abo", onebuid.get("abo"));
                buildObj.put("openShoptype", (String) onebuid.get("type"));
                buildObj.put("bname", (String) onebuid.get("name"));
                buildObj.put("flag", "s");
                buildObj.put("size", "1");
                // Example: guiX 2, guiY 3 and n "10" give 3 * 7 - (8 - (10 - 2)) = 21.
                buildObj.put("realLoc", guiY * 7 - (8 - (startLoc - guiX)));
                buildObj.put("pic", (String) onebuid.get("pic"));
                buildObj.put("NpcID", Integer.parseInt((String) onebuid.get("npc")));
                buildObj.put("data", new ArrayList());
                // styletype from MapConfig names the folder in the shop url, which ends in the
                // bare pic name with no file extension, unlike the d and b urls.
                String styletype = MapConfig.getBuildModel((String) onebuid.get("type"));
                buildObj.put("styletype", styletype);
                buildObj.put("url", "buildingswf/shop/" + styletype + "/" + (String) onebuid.get("pic"));
                areaDataArray.add(buildObj);
            }
        }

        if (_obj.containsKey("d")) {
            areaData = (List) _obj.get("d");
            for (int i = 0; i < areaData.size(); i++) {
                onebuid = (Map) areaData.get(i);
                Map buildObj = new HashMap();
                // Decoration entries use a fixed guiX and guiY of 1 and keep realLoc equal to the
                // unadjusted n.
                int startLoc = Integer.parseInt((String) onebuid.get("n"));
                buildObj.put("startLoc", (startLoc - 1));
                buildObj.put("realLoc", startLoc);
                buildObj.put("guiX", 1);
                buildObj.put("guiY", 1);
                buildObj.put("type", Integer.parseInt((String) onebuid.get("type")));
                buildObj.put("uid", onebuid.get("uId"));
                buildObj.put("club", Integer.parseInt((String) onebuid.get("club")));
                buildObj.put("sid", Integer.parseInt((String) onebuid.get("sId")));
                buildObj.put("brand", Integer.parseInt((String) onebuid.get("brand")));
                buildObj.put("openDecoratetype", Integer.parseInt((String) onebuid.get("type")));
                buildObj.put("bname", "xxx");
                buildObj.put("flag", "d");
                buildObj.put("size", "1");
                buildObj.put("pic", (String) onebuid.get("pic"));
                buildObj.put("NpcID", Integer.parseInt((String) onebuid.get("npc")));
                buildObj.put("data", new ArrayList());
                buildObj.put("url", "buildingswf/decorate/" + (String) onebuid.get("pic") + ".png");
                areaDataArray.add(buildObj);
            }
        }
        if (_obj.containsKey("b")) {
            List temb = (List) _obj.get("b");
            // Only the first b entry is read, so the list must be non-empty whenever the key
            // exists.
            onebuid = (Map) temb.get(0);
            Map buildObj = new HashMap();
            int startLoc = Integer.parseInt((String) onebuid.get("n"));
            buildObj.put("startLoc", (startLoc - 1));
            buildObj.put("realLoc", startLoc);
            buildObj.put("guiX", 7);
            buildObj.put("guiY", 7);
            buildObj.put("type", Integer.parseInt((String) onebuid.get("type")));
            buildObj.put("uid", onebuid.get("uId"));
            buildObj.put("club", Integer.parseInt((String) onebuid.get("club")));
            buildObj.put("sid", Integer.parseInt((String) onebuid.get("sId")));
            buildObj.put("brand", Integer.parseInt((String) onebuid.get("brand")));
            buildObj.put("level", Integer.parseInt((String) onebuid.get("lv")));
            buildObj.put("openBuildingtype", Integer.parseInt((String) onebuid.get("type")));
            buildObj.put("bname", (String) onebuid.get("name"));
            buildObj.put("flag", "b");
            // size is the second underscore-separated part of pic, kept as a string.
            buildObj.put("size", ((String) onebuid.get("pic")).split("_")[1]);
            buildObj.put("pic", (String) onebuid.get("pic"));
            buildObj.put("NpcID", Integer.parseInt((String) onebuid.get("npc")));
            buildObj.put("data", new ArrayList());
            buildObj.put("url", "buildingswf/build/" + (String) onebuid.get("pic") + ".png");
            areaDataArray.add(buildObj);
        }
        return AreaSort(areaDataArray);
    }

    /**
     * Emits entries in piece_sort order: for each value in turn it scans the whole input and
     * appends every entry whose startLoc + 1 equals it. Entries sharing a value keep their input
     * order, and an entry whose startLoc + 1 falls outside 1..49 is left out of the result. The
     * work is 49 times the input size; an empty input gives an empty list.
     */
    public static List AreaSort(List arr) {
        List temArr = new ArrayList();
        int len = arr.size();
        int pieceLen = piece_sort.length;
        if (len > 0) {
            Map tem;
            for (int l = 0; l < pieceLen; l++) {
                for (int k = 0; k < len; k++) {
                    tem = (Map) arr.get(k);
                    // startLoc goes through String.valueOf so both Integer and String values
                    // parse.
                    int depth = Integer.parseInt(String.valueOf(tem.get("startLoc"))) + 1;
                    if (depth == piece_sort[l]) {
                        temArr.add(tem);
                    }
                }
            }
            return temArr;
        } else {
            return temArr;
        }
    }

    public static String getShopName(String type) {
        // The key is the fixed prefix plus type, e.g. type "3" looks up language_type_tag_shop3.
        String str = LanguageXmlMgr.getContent("language_type_tag_shop" + type, null, null);
        return str;
    }

    public static String getBuildName(String type) {
        String str = LanguageXmlMgr.getContent("language_type_tag_build" + type, null, null);
        return str;
    }

    /**
     * 搜索空闲的地产
     */
    public static int[] getEnptyLordInTown() {
        // Walks townmapConfig in order, each row giving r at index 0 and c at index 1, skips
        // positions with no cell, and returns {r, c} for the first cell whose getAreaData result
        // is empty and whose uId differs from MapConfig.uidSelf; null when none qualifies.
        int r;
        int c;
        int[] tem = null;
        for (int i = 0; i < MapData.townmapConfig.length; i++) {
            r = MapData.townmapConfig[i][0];
            c = MapData.townmapConfig[i][1];
            Map map = getRCDataForShopId(r, c);
            if (map == null) {
                continue;
            }
            int uid = Integer.parseInt((String) map.get("uId"));
            List list = getAreaData(map);
            if (list.size() == 0 && uid != MapConfig.uidSelf) {
                tem = new int[]{r, c};
                break;
            }
        }
        return tem;
    }

    /**
     * 搜索空闲的自己的地产
     */
    public static int[] getEnptySelfLordInTown() {
        // Same walk as getEnptyLordInTown, but the empty cell must belong to MapConfig.uidSelf.
        int r;
        int c;
        int[] tem = null;
        for (int i = 0; i < MapData.townmapConfig.length; i++) {
            r = MapData.townmapConfig[i][0];
            c = MapData.townmapConfig[i][1];
            Map map = getRCDataForShopId(r, c);
            if (map == null) {
                continue;
            }
            int uid = Integer.parseInt((String) map.get("uId"));
            List list = getAreaData(map);
            if (list.size() == 0 && uid == MapConfig.uidSelf) {
                tem = new int[]{r, c};
                break;
            }
        }
        return tem;
    }

    /**
     * 搜索自己已有商店的地产
     */
    public static int[] getHaveShopArea() {
        // Same walk again, returning the first own cell whose getAreaData result has at least one
        // entry, or null.
        int r;
        int c;
        int[] tem = null;
        for (int i = 0; i < MapData.townmapConfig.length; i++) {
            r = MapData.townmapConfig[i][0];
            c = MapData.townmapConfig[i][1];
            Map map = getRCDataForShopId(r, c);
            if (map == null) {
                continue;
            }
            int uid = Integer.parseInt((String) map.get("uId"));
            List list = getAreaData(map);
            if (list.size() > 0 && uid == MapConfig.uidSelf) {
                tem = new int[]{r, c};
                break;
            }
        }
        return tem;
    }

    /**
     * Linear scan of allareaTileData comparing each tile's av.mapRow and av.mapCol; the first
     * match is returned, or null when none matches.
     */
    public static AreaTile getPosForArea(int r, int c) {
        AreaTile tem = null;
        AreaTile at;
        for (int i = 0; i < allareaTileData.size(); i++) {
            at = allareaTileData.get(i);
            if (at.av.mapRow == r && at.av.mapCol == c) {
                tem = at;
                break;
            }
        }
        return tem;
    }
}
