/*
 * Holds staff group data that dressSelf fills from a server JSON reply: the group array, a maximum
 * value, the last group and a count for each group key. dressSelf then relabels each group whose
 * key contains a dash, using localized text plus that group's count. One static filter item with
 * key "0", count 0 and a localized label is built by the first constructor call and shared by all
 * instances.
 */
package com.renronex.imrich.info;

import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分组信息
 */
public class StaffGroupInfo {
	
	private tagGroup[] GroupInfo;
	public static tagGroup gFilterItem;
	private String MaxExeNum;
	private String LastGroup;
	private Map<String, String> CountInfo;
	
	public StaffGroupInfo() {
		if (gFilterItem == null) {
			gFilterItem = new tagGroup();
			gFilterItem.Key = "0";
			gFilterItem.Num = 0;
			gFilterItem.Name = LanguageXmlMgr.getXmlTextValue(
					R.string.lan_employee_type_tag_AddGroupText, null);
		}
	}
	
	/**
	 * Order matters: GroupInfo is filled first, then the two scalar fields and CountInfo. If any
	 * of those keys is missing, the JSONException is caught and printed, the relabel loop never
	 * runs, and GroupInfo keeps the names as parsed.
	 */
	public void dressSelf(JSONObject netData) {
		GroupInfo = Utils.getArrFromJSONObjectByTag(
				"GroupInfo", netData, tagGroup[].class);

		try {
			MaxExeNum = netData.getString("MaxExeNum");
			LastGroup = netData.getString("LastGroup");
			JSONObject jsobj = netData.getJSONObject("CountInfo");
			Iterator<?> it = jsobj.keys(); 
			CountInfo = new HashMap<String, String>();
			
			while (it.hasNext()){
				   String key = it.next().toString();
				   String value = jsobj.getString(key);
				   CountInfo.put(key, value);
			}
			
			String tagHead = "lan_employee_type_tag";
			for(int i=0; i < GroupInfo.length; i++) {
				// CountInfo is looked up by the original dashed key. For a key such as "-3", the
				// dashes are removed to give "3", the label comes from "3gpIndex", and a count of
				// "5" gives Name "label\n(5)" and Num 5. A key absent from CountInfo gets an empty
				// Name and Num 0, and keys without a dash keep their parsed names.
				if (GroupInfo[i].Key.indexOf("-") != -1) {
					String key = GroupInfo[i].Key.replace("-", "");
					String strNum = CountInfo.get(GroupInfo[i].Key);
					if (strNum != null) {
						String strTmp = LanguageXmlMgr.getContent(tagHead,
								new String[] { key + "gpIndex" }, null);
						GroupInfo[i].Name 
							= strTmp.trim() + "\n" + "(" + strNum + ")";
						GroupInfo[i].Num = Integer.parseInt(strNum);
					} else {
						GroupInfo[i].Name 
							= "";
						GroupInfo[i].Num = 0;
					}
				}
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public tagGroup[] getGroupInfo() {
		return GroupInfo;
	}

	public void setGroupInfo(tagGroup[] groupInfo) {
		GroupInfo = groupInfo;
	}

	public String getMaxExeNum() {
		return MaxExeNum;
	}

	public void setMaxExeNum(String maxExeNum) {
		MaxExeNum = maxExeNum;
	}

	public String getLastGroup() {
		return LastGroup;
	}

	public void setLastGroup(String lastGroup) {
		LastGroup = lastGroup;
	}

	public Map<String, String> getCountInfo() {
		return CountInfo;
	}

	public void setCountInfo(Map<String, String> countInfo) {
		CountInfo = countInfo;
	}
	
	public class tagGroup {
		private String Key;
		private String Name;
		private int Num;
		
		public String getName() {
			return Name;
		}
		public void setName(String name) {
			Name = name;
		}
		public int getNum() {
			return Num;
		}
		public void setNum(int num) {
			Num = num;
		}
		public String getKey() {
			return Key;
		}
		public void setKey(String key) {
			Key = key;
		}

		/**
		 * Returns Name, so a list showing these items displays the label, including any count
		 * suffix added by dressSelf.
		 */
		@Override
		public String toString() {
			return Name;
		}
		
	}
}
