package com.renronex.imrich.info;

import com.renronex.imrich.ui.manager.LanguageXmlMgr;

import java.util.Map;

/**
 * One page of the player's buildings, the reply to BuildingUI.BuildList: public buildings (Type 1)
 * or cooperative ones (Type 2) of an area, keyed by their place in the list.
 */
public class BuildInfo {
	public int currentPage;
	public int totalpage;
	public Map<Integer, Info> BuildList;

	public Map<Integer, Info> buildlist() {
		return BuildList;
	}

	public class Info {
		public String BuildingId;
		public String BuildingName;
		public String BuildingType;
		/** the building's picture, an asset path */
		public String Logo;
		public int BuildingLevel;
		public int Executive;
		public int MaxExecutive;
		/** public buildings: radiation and population reached of the most */
		public int Radio;
		public int Pop;
		public int MaxPop;
		/** cooperative buildings: staff and land they add, of the most */
		public int addStaff;
		public int addStaffCount;
		public int addLand;
		public int addLandCount;

		/** The name of a building type, as the map names it. */
		public String getBuildName(String type) {
			return LanguageXmlMgr.getContent("language_type_tag_build" + type, null, null);
		}
	}
}
