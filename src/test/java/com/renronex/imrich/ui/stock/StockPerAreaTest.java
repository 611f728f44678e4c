package com.renronex.imrich.ui.stock;

import static com.renronex.imrich.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.info.PlayerInfo;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.ui.OnMain;
import com.renronex.imrich360.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A player's area buildings: the player's own area (a listed company's, 10001 at level 2) entered
 * from the city area window, the map's estate building (type 103) tapped opens PerAreaBuilding with
 * its figures and, on the second tab, its executives; it is upgraded through PerAreaBuildingUpgrade.
 * Another player's area, entered from a stock's detail by its visit button, its estate tapped on
 * the map, shows the estate's figures only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StockPerAreaTest {
	private OnStock on;

	@Before
	public void setUp() throws Exception {
		on = new OnStock(OnMain.open("\"userlevel\": \"5\"", "\"userlevel\": \"20\"", "\"StockOpen\": 0", "\"StockOpen\": 1", "\"stockaccount\": 0", "\"stockaccount\": 1",
				// a listed company whose area is 10001, at level 2 (10002: a 4 by 4 area entered at (2,2))
				"\"StockId\": 0", "\"StockId\": 5003", "\"UserAreaId\": 1,\n        \"OtherAreaId\": 1,\n        \"UserEnterAreaId\": 1",
				"\"UserAreaId\": 10001,\n        \"OtherAreaId\": 10001,\n        \"UserEnterAreaId\": 10002", "<data id=\\\"101\\\"",
				"<data id=\\\"10002\\\" r=\\\"4\\\" c=\\\"4\\\"><enter r=\\\"2\\\" c=\\\"2\\\"/><moveOver r=\\\"0\\\" c=\\\"4\\\"/></data><data id=\\\"101\\\"",
				// one executive in the staff list (the count stays 2/9)
				", {\"StaffId\": \"802\", \"JobLevel\": \"2\", \"Photo\": \"images/staff/photo/2.png\", \"Cream\": \"0\", \"isAccord\": \"1\"}", ""));
	}

	@After
	public void tearDown() {
		MapConfig.enterarea = -1;
		OnMain.leave(on.main);
	}

	@Test
	public void theEstateIsShownItsExecutivesAndUpgradedAndAnothersIsVisited() throws Exception {
		// the player's own area, chosen in the city area window's panel and entered
		PlayerInfo.Player me = Client.getInstance().getPlayerinfo().playerinfo;
		on.main.findViewById(R.id.cityareaRL).performClick();
		on.opened(128, "the city area window");
		on.tab(1);
		waitFor(() -> {
			OnMain.pass(100); // the map's own messages run on the screen's clock
			return "2".equals(on.text(R.id.ca_tb_txt_road)) && !on.waiting();
		}, "the panel of the area entered");
		on.tap(R.id.ca_tb_spinner_area);
		ListView areas = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		areas.performItemClick(null, 6, 6);
		on.heard("the panel of the player's area", 1009);
		on.tap(R.id.cityarea_btn_enter);
		assertFalse(on.mgr.isShowing(128));
		assertEquals(10002, MapConfig.enterarea);
		assertFalse(me.isOtherPlayerArea());

		// the map's estate building tapped
		OnMain.waitForMap(on.main);
		on.heard("nothing yet");
		OnMain.tapPlot(on.main, 2, 2);
		on.heard("the estate", 30816);
		assertTrue(on.mgr.isShowing(12607));
		assertEquals(on.string(R.string.lan_per_area_building_detail1).replace("{S1}", "10*10"), on.text(R.id.Tv1));
		assertEquals(on.string(R.string.lan_per_area_building_detail4).replace("{S1}", "200000"), on.text(R.id.Tv7));
		assertEquals(on.string(R.string.lan_per_area_building_detail6).replace("{S1}", "35,000"), on.text(R.id.Tv9));
		assertEquals(View.VISIBLE, on.find(R.id.upBtn).getVisibility());
		on.png("stock-perarea-estate");

		// its executives: two posts taken, the third not open at level 2
		on.tab(1);
		on.heard("the executives", 30817);
		assertEquals("2" + on.string(R.string.common_unit_level), on.text(R.id.buildLabel1));
		assertEquals("2/9", on.text(R.id.buildLabel2));
		assertTrue(on.find(R.id.upgradeIcon).isShown());
		on.png("stock-perarea-executives");
		on.tap(R.id.engineer_icon);
		on.toast(on.string(R.string.lan_per_area_building_tip).replace("{S1}", "3").replace("{S2}", "3"));

		// upgraded
		on.tab(0);
		on.heard("the estate again", 30816);
		on.tap(R.id.upBtn);
		assertTrue(on.mgr.isShowing(12608));
		assertEquals(on.string(R.string.lan_per_area_building_detail1).replace("{S1}", "12*12"), on.text(R.id.Tv3));
		on.png("stock-perarea-upgrade");
		on.tap(R.id.upBtn);
		on.heard("the estate upgraded", 30819, 30816);
		assertFalse(on.mgr.isShowing(12608));
		on.toast(on.string(R.string.lan_per_area_building_tip2).replace("{S1}", "3"));
		assertEquals(on.string(R.string.lan_per_area_building_detail1).replace("{S1}", "12*12"), on.text(R.id.Tv1));
		assertEquals(10003, MapConfig.enterarea);
		// at level 3 the engineer's post, two past the one executive listed, opens the hiring
		on.tab(1);
		on.heard("the executives at level 3", 30817);
		on.tap(R.id.engineer_icon);
		assertTrue(on.mgr.isShowing(R.layout.perarea_building));
		on.mgr.closeAllWindow();

		// another player's area, visited from Harbor Steel's detail
		OnMain.button(on.main, 11).performClick();
		on.heard("the market", 30784, 30790);
		on.tap(R.id.icoBtn3);
		on.tap(R.id.fieldworkBtn);
		assertFalse(on.mgr.isShowing(12584));
		assertTrue(me.isOtherPlayerArea());
		assertEquals(10002, MapConfig.enterarea);
		OnMain.waitForMap(on.main);
		on.heard("nothing yet");
		OnMain.tapPlot(on.main, 2, 2);
		on.heard("the other estate", 30816);
		assertTrue(on.mgr.isShowing(12607));
		assertEquals(View.INVISIBLE, on.find(R.id.upBtn).getVisibility());
		assertEquals(1, OnStock.tabHost(on.top()).getTabWidget().getTabCount());
		on.png("stock-perarea-other");
	}
}
