package com.renronex.imrich.ui.cityarea;

import static com.renronex.imrich.AppDriver.waitFor;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.ui.city.OnCity;
import com.renronex.imrich.ui.manager.PopupViewMgr;

/**
 * The city area window opened as the main menu opens it (128), over the map's settings as the map
 * (map.bigmap.MapLevel, not yet in the build) makes them when the player's data comes: the area
 * entered, the company's level, the areas' sizes (rows, columns, the cell one enters at, the
 * first row one may move to), the cell shown, and the club districts (ClubMapUI.ClubMapList).
 */
public class OnCityArea {
	public static final String AREAS = "<MapConfig><datas>"
			+ "<data id=\"1\" r=\"8\" c=\"8\"><enter r=\"4\" c=\"4\"/><moveOver r=\"0\" c=\"8\"/></data>"
			+ "<data id=\"2\" r=\"8\" c=\"8\"><enter r=\"3\" c=\"3\"/><moveOver r=\"0\" c=\"8\"/></data>"
			+ "<data id=\"3\" r=\"8\" c=\"8\"><enter r=\"3\" c=\"3\"/><moveOver r=\"0\" c=\"8\"/></data>"
			+ "<data id=\"101\" r=\"6\" c=\"6\"><enter r=\"2\" c=\"2\"/><moveOver r=\"1\" c=\"6\"/></data>"
			+ "</datas></MapConfig>";

	public static void openCityArea() {
		MapConfig.setenterArea(Integer.parseInt(Client.getInstance().getPlayerinfo().playerinfo.getArea()));
		MapConfig.comlevel = Integer.parseInt(Client.getInstance().getPlayerinfo().playerinfo.getUserlevel());
		MapConfig.setmaskConfigXml(AREAS);
		// the map shown at the cell one enters the area at
		MapConfig.currentRow = MapConfig.getDefaultRC(MapConfig.enterarea)[0];
		MapConfig.currentCol = MapConfig.getDefaultRC(MapConfig.enterarea)[1];
		Client.getInstance().sendRequest(37156, "ClubMapUI.ClubMapList", null);
		waitFor(() -> Client.getInstance().getClubMapListInfo() != null, "the club districts");
		MapConfig.setclubMapList(Client.getInstance().getClubMapListInfo().ClubMapList);
		PopupViewMgr.getInstance().popupView(128, CityAreaView.class, null, Global.screenWidth, Global.screenHeight, -1, false, true, true);
		OnCity.waitForWindow(128);
	}
}
