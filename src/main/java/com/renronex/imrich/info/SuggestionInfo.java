/*
 * Wraps one suggestion record held in a private inner object and exposes its fields through
 * getters. dressSelf turns the record's title id and parameters into a localized title and a
 * content string wrapped in <font> with <br> line breaks. It chooses how to fill the content from
 * the runtime type of the effect object passed in: ClassType1 gives one line per parameter row,
 * ClassType2 gives a card description built by getCardInfo, and anything else uses the stored
 * content parameters. The record must be non-null before the getters that read it are called.
 */
package com.renronex.imrich.info;

import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich360.R;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SuggestionInfo {

    /**
     * Record behind every getter except getTmp and getShengyu; while it is null, those getters and
     * dressSelf throw NullPointerException.
     */
    private tagSuggestion suggestinfo;
    private Object tmp;
    private int shenyu;

    public Object getTmp() {
        return tmp;
    }

    public void setTmp(Object tmp) {
        this.tmp = tmp;
    }

    /**
     * Fills title and content on the record, which only this call assigns, so call it before
     * getTitle or getContent is expected to return the built text.
     */
    public void dressSelf(Object effectObj) {
        suggestinfo.dressSelf(effectObj);
    }

    public String getSuggestionid() {
        return suggestinfo.suggestionid;
    }

    public String getTitlemid() {
        return suggestinfo.titlemid;
    }

    public String[] getTitleparameter() {
        return suggestinfo.titleparameter;
    }

    public String[] getContentparameter() {
        return suggestinfo.contentparameter;
    }

    public long getTime() {
        return suggestinfo.time;
    }

    public int getState() {
        return suggestinfo.state;
    }

    public int getUp() {
        return suggestinfo.up;
    }

    public int getDown() {
        return suggestinfo.down;
    }

    public String getTitle() {
        return suggestinfo.title;
    }

    public String getContent() {
        return suggestinfo.content;
    }

    public tagSuggestion getInfo() {
        return suggestinfo;
    }

    public int getShengyu() {
        return shenyu;
    }



    /**
     * Effect object that makes dressSelf emit one content line per row of contentparameter.value,
     * with that row used as the parameters of its line.
     */
    public class ClassType1 {

        public tagSP1 contentparameter;

        public class tagSP1 {

            public int type;
            public String[][] value;
        }
    }

    /**
     * Effect object whose list, when non-empty, must hold a Map at index 2 for getCardInfo to
     * read.
     */
    public class ClassType2 {

        public List<?> contentparameter;
    }

    private class tagSuggestion {

        private String suggestionid;        //记录ID
        private String titlemid;          //标题唯一id，根据类型
        private String[] titleparameter;       //标题参数
        private String[] contentparameter;        //内容参数
        private long time;           //时间戳
        private int state;          //记录状态
        private int up;
        private int down;
        private String title;           //标题
        private String content;           //内容

        public void dressSelf(Object effectObj) {

            // Title text is looked up under the id titlemid, with titleparameter filling its
            // placeholders.
            title = LanguageXmlMgr.getContent("lan_mail_records_record", new String[]{"id", titlemid, "title"}, titleparameter);

            StringBuffer sb = new StringBuffer(265);
            sb.append("<font>");
            sb.append(ResMgr.getInstance().getString(R.string.New_Interactive_09));
            sb.append("<br>");
            if (effectObj instanceof ClassType1) {
                ClassType1 info = (ClassType1) effectObj;
                for (int i = 0; i < info.contentparameter.value.length; i++) {
                    sb.append(LanguageXmlMgr.getContent("lan_mail_records_record", new String[]{"id", titlemid, "content"}, info.contentparameter.value[i]));
                    sb.append("<br>");
                }

            } else if (effectObj instanceof ClassType2) {
                ClassType2 info = (ClassType2) effectObj;
                // Both the effect list and the record's contentparameter array are indexed at 2
                // here, so each needs at least three elements once the list is non-empty.
                if (info.contentparameter.size() > 0) {
                    contentparameter[2] = getCardInfo((Map) info.contentparameter.get(2));
                    sb.append(LanguageXmlMgr.getContent("lan_mail_records_record", new String[]{"id", titlemid, "content"}, contentparameter));
                }
            } else {
                // Only for this one title id is slot 3 swapped for the localized building name
                // looked up from its value; the replacement is written into contentparameter
                // itself and stays after this call.
                if (titlemid.equals("730001018")) {
                    contentparameter[3] = LanguageXmlMgr.getContent("language_type_tag_build" + contentparameter[3], null, null);
                }
                sb.append(LanguageXmlMgr.getContent("lan_mail_records_record", new String[]{"id", titlemid, "content"}, contentparameter));
            }
            sb.append("</font>");
            content = sb.toString();
        }

        /**
         * Builds a card description from an optional "new" entry and an optional "pace" list of
         * maps holding a numeric num. Each num is truncated to int, formatted through processCode
         * and followed by a full-width comma; labels and a closing text are then chosen by which
         * keys were present. Example: "new" set and pace nums 3.0 and 5.0 give vip label, comma,
         * growth label, colon, both formatted numbers each with its comma, then keycodeEnd3. With
         * neither key the result is empty.
         */
        private String getCardInfo(Map<?, ?> mapTmp) {
            boolean keyFlag = false;
            boolean processFlag = false;
            String str = "";
            if (mapTmp.get("new") != null) {
                keyFlag = true;
            }
            if (mapTmp.get("pace") != null) {
                List<?> li = (List) mapTmp.get("pace");
                Iterator<?> it = li.iterator();
                while (it.hasNext()) {
                    Map<String, Double> mapTmpI = (Map) it.next();
                    double num;
                    // Both flag states format the entry the same way; a pace map without num fails
                    // when the null is unboxed to double.
                    if (keyFlag) {
                        num = mapTmpI.get("num");
                        str = str + LanguageXmlMgr.getXmlTextValue(R.string.processCode,
                                new Object[]{"" + (int) num}) + "，";
                    } else {
                        num = mapTmpI.get("num");
                        str = str + LanguageXmlMgr.getXmlTextValue(R.string.processCode,
                                new Object[]{"" + (int) num}) + "，";
                    }
                }
                processFlag = true;
            }
            if (keyFlag && processFlag) {
                str = ResMgr.getInstance().getString(R.string.friend_mygiftbox_vip_name) + "," + ResMgr.getInstance().getString(R.string.friend_mygiftbox_growth_name) + ":" + str + LanguageXmlMgr.getXmlTextValue(R.string.keycodeEnd3, null);
            } else if (keyFlag) {
                str = ResMgr.getInstance().getString(R.string.friend_mygiftbox_vip_name) + ":" + str + LanguageXmlMgr.getXmlTextValue(R.string.keycodeEnd1, null);
            } else if (processFlag) {
                str = ResMgr.getInstance().getString(R.string.friend_mygiftbox_growth_name) + ":" + str + LanguageXmlMgr.getXmlTextValue(R.string.keycodeEnd2, null);
            }
            return str;
        }
    }
}
