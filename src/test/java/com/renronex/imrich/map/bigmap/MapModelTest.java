/*
 * Checks MapModel's layout and AreaTile's hit test. setUp opens MainScreen and loads a mask of one
 * area, id 1, of 4 rows by 4 columns with its entry at (2,3), then enters it. jumpAreaData centres
 * a plot and returns a TileVo. getAllTile lays the tiles around that TileVo and refills
 * MapShowData.allshowdata, which plot searches.
 */
package com.renronex.imrich.map.bigmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renronex.imrich.data.Global;
import com.renronex.imrich.info.bigmap.MapShowData;
import com.renronex.imrich.ui.MainScreen;
import com.renronex.imrich.utils.Utils;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Where the map lays its tiles and plots, and where a tap hits a plot. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapModelTest {
	@Before
	public void setUp() throws Exception {
		MainScreen.open();
		// maxRC is static and is cleared again in tearDown, so sizes from other tests do not carry
		// over.
		MapConfig.maxRC.clear();
		MapConfig.setmaskConfigXml("<root><datas><data id=\"1\" r=\"4\" c=\"4\"><enter r=\"2\" c=\"3\"/></data></datas></root>");
		MapConfig.setenterArea(1);
	}

	@After
	public void tearDown() {
		MapConfig.maxRC.clear();
		MainScreen.leave();
	}

	private AreaVo plot(int r, int c) {
		for (AreaVo av : MapShowData.allshowdata) {
			if (av.mapRow == r && av.mapCol == c) {
				return av;
			}
		}
		// A missing plot fails the test here rather than surfacing later as a null.
		throw new AssertionError("no plot " + r + "," + c);
	}

	@Test
	public void aJumpCentresThePlotAndTheTileUnderTheFingerCarriesTheMapAlong() {
		TileVo centre = MapModel.jumpAreaData(2, 3);
		List<TileVo> tiles = MapModel.getAllTile(centre);
		assertEquals("4 plots a side lie on 4 by 4 tiles", 16, tiles.size());
		assertEquals(16, MapShowData.allshowdata.size());
		AreaVo p = plot(2, 3);
		// The plot's left x plus half its width is the screen's middle, and its y is the middle
		// line.
		assertEquals(Global.screenWidth / 2f, p.x + MapModel.AREA_W / 2f, 0.01);
		assertEquals(Global.screenHeight / 2f, p.y, 0.01);
		// the tiles join edge to edge, numbered row by row
		TileVo first = tiles.get(0);
		for (TileVo tv : tiles) {
			// tilenum starts at 1: tile 6 gives column 5 % 4 = 1 and row 5 / 4 = 1, so it sits one
			// TILE_W right of and one TILE_H below tile 1.
			assertEquals(first.x + (tv.tilenum - 1) % 4 * MapModel.TILE_W, tv.x, 0.01);
			assertEquals(first.y + (tv.tilenum - 1) / 4 * MapModel.TILE_H, tv.y, 0.01);
		}
		// a higher column lies further back, a higher row further forward
		assertTrue(plot(2, 4).y < p.y && plot(3, 3).y > p.y);

		// a drag moves the tile from where it was laid; the map is laid again from it
		MapTile under = new MapTile(null, MapModel.TILE_W, MapModel.TILE_H, false);
		under.tilevo = centre;
		under.setPosition(centre.x, centre.y);
		under.modifyPosition(-30, 10);
		// The offsets are not summed: after (-30,10) then (-100,50) the plot ends up 100 left and
		// 50 down, not 130 and 60.
		under.modifyPosition(-100, 50);
		MapModel.getAllTile(under.tilevo);
		under.destory();
		assertEquals(p.x - 100, plot(2, 3).x, 0.01);
		assertEquals(p.y + 50, plot(2, 3).y, 0.01);
	}

	@Test
	public void aTapHitsAPlotOnItsDiamondOnly() {
		AreaTile at = new AreaTile(Utils.getBitmap("bigmap/area.png", true), MapModel.AREA_W, MapModel.AREA_H, false);
		at.setPosition(100, 200);
		try {
			// At position (100,200) the diamond's left corner is at y 200 and its middle at x 230;
			// x 104 lies inside that corner and x 95 lies outside it.
			assertTrue("the middle", at.isClick(100 + 130, 200));
			assertTrue("just inside the left corner", at.isClick(104, 200));
			assertFalse("the picture's top-left corner", at.isClick(105, 200 - 70));
			assertFalse("beside the plot", at.isClick(95, 200));
		} finally {
			// Runs even when an assertion above fails.
			at.destory();
		}
	}
}
