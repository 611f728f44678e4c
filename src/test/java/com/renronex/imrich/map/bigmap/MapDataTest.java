package com.renronex.imrich.map.bigmap;

import static com.renronex.imrich.AppDriver.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.bigmap.MapShowData;
import com.renronex.imrich.ui.MainScreen;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich.utils.XmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The map's data as the map asks for it (MapUI.BuildInfo with the plots shown) and reads it:
 * through the stand-in server, Client and MainHandler into MapShowData, the plots' owners, the
 * things on a plot in drawing order, and the plots the guide looks for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class MapDataTest {
	/**
	 * Every event id the Client passes to this test's observer, in arrival order.
	 */
	private final List<Integer> heard = new ArrayList<Integer>();

	@Before
	public void setUp() throws Exception {
		MainScreen.open();
		// The shop's drawing style in the first test comes from this config.
		MapConfig.mapConfig = XmlUtils.Dom2Map(Utils.getFromAsset("xml/mapconfig.xml"));
		MapConfig.uidSelf = Client.getInstance().getPlayerinfo().playerinfo.getUserid();
		// allareaTileData is static and outlives tests, so it starts empty and only this test's
		// plots receive data.
		MapShowData.allareaTileData.clear();
		Client.getInstance().registerObserver(new IObserver() {
			@Override
			public void handleEvent(int iEvent, int iResultCode, Object aData) {
				heard.add(iEvent);
			}
		});
	}

	@After
	public void tearDown() {
		MapShowData.allareaTileData.clear();
		MainScreen.leave();
	}

	private AreaTile plot(int r, int c) {
		// No bitmap is needed; the tile only carries the row and column the reply is matched
		// against.
		AreaTile at = new AreaTile(null, 261, 151, false);
		at.av = new AreaVo();
		at.av.mapRow = r;
		at.av.mapCol = c;
		// A plot must be in allareaTileData before load, or the reply's data for it has no tile to
		// land on.
		MapShowData.allareaTileData.add(at);
		return at;
	}

	/**
	 * showdata lists the plots asked for as "row,col|" pairs; request id 36864 is the event waited
	 * for.
	 */
	private void load(String showdata) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("area", "1");
		map.put("showdata", showdata);
		Client.getInstance().sendRequest(36864, "MapUI.BuildInfo", map);
		waitFor(() -> heard.contains(36864), "the map's data");
	}

	@Test
	public void theMapsDataComesSortedIntoThePlotsAndWhatStandsOnThem() {
		AreaTile own = plot(1, 1);
		AreaTile rival = plot(2, 3);
		AreaTile locked = plot(4, 4);
		AreaTile outside = plot(5, 5);
		load("1,1|2,3|4,4|5,5|");

		assertEquals("the reply answers the plots asked for", "1,1|2,3|4,4|5,5|", MapShowData.returnSendStr);
		assertEquals(10001, own.uId);
		assertEquals(20002, rival.uId);
		assertEquals(160, rival.people);
		assertEquals(10, locked.levelrequest);
		// (5,5) has no data in the reply, so its fields keep their defaults of zero.
		assertEquals("a plot with no data gets nothing of the last plot's", 0, outside.levelrequest);
		assertEquals(4, MapShowData.getRCDataTax(2, 3));
		assertEquals(0, MapShowData.getRCDataTax(5, 5));
		assertNull("a plot with no data has no block", MapShowData.getRCDataForShopId(5, 5));

		// the shop on cell 1 is drawn before the decoration on cell 40, though listed after it
		List<?> onOwn = MapShowData.getAreaData(MapShowData.getRCDataForShopId(1, 1));
		assertEquals(2, onOwn.size());
		Map<?, ?> shop = (Map<?, ?>) onOwn.get(0);
		assertEquals("s", shop.get("flag"));
		assertEquals(0, shop.get("startLoc"));
		assertEquals(3, shop.get("guiX"));
		assertEquals("shop type 1 is drawn in style 1 (mapconfig.xml)", "buildingswf/shop/1/3_3_1", shop.get("url"));
		assertEquals("d", ((Map<?, ?>) onOwn.get(1)).get("flag"));
		assertEquals(39, ((Map<?, ?>) onOwn.get(1)).get("startLoc"));
		// a building covers its whole plot
		Map<?, ?> building = (Map<?, ?>) MapShowData.getAreaData(MapShowData.getRCDataForShopId(3, 3)).get(0);
		assertEquals(7, building.get("guiX"));
		assertEquals("buildingswf/build/101_1_1_0.png", building.get("url"));
		assertEquals(505, building.get("sid"));
	}

	@Test
	public void theGuideFindsAFreePlotTheOwnEmptyOneAndTheOwnShop() {
		load("1,1|");
		assertArrayEquals("(1,1) and (1,2) are the player's, (1,3) is free", new int[] { 1, 3 }, MapShowData.getEnptyLordInTown());
		assertArrayEquals(new int[] { 1, 2 }, MapShowData.getEnptySelfLordInTown());
		assertArrayEquals(new int[] { 1, 1 }, MapShowData.getHaveShopArea());
		// Player 30003 owns no plot in the reply.
		MapConfig.uidSelf = 30003;
		assertNull("a player with no plot has none empty", MapShowData.getEnptySelfLordInTown());
	}
}
