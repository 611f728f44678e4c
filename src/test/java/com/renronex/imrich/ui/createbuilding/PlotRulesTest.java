package com.renronex.imrich.ui.createbuilding;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.renronex.imrich.info.createbuilding.AreaInfo;
import com.renronex.imrich.info.createbuilding.ShopExtendsInfo;
import com.renronex.imrich.info.createbuilding.ShoptypeInfo;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.utils.XmlUtils;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;

/**
 * The rules of room on a plot (7x7 cells) that opening and extending shops rest on: a plot as the
 * map sends it, the border kept round each shop, the sizes a company's level allows, and the
 * price of an extension.
 */
public class PlotRulesTest {
	@Before
	public void setUp() throws Exception {
		MapConfig.mapConfig = XmlUtils.Dom2Map(new String(Files.readAllBytes(Paths.get("assets/xml/mapconfig.xml")), StandardCharsets.UTF_8));
		MapConfig.comlevel = 12;
	}

	/** A plot as MapUI.MapSquare sends it, read as the windows read it. */
	private static AreaInfo plot(String content) {
		AreaInfo info = new AreaInfo();
		String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><MapSquare>" + content + "</MapSquare>";
		int len = xml.length();
		info.getXMLData(xml.substring(0, 49) + "<datas>" + xml.substring(49, len - 12) + "</datas>" + xml.substring(len - 12));
		info.getAreaData();
		return info;
	}

	private static String[] sizes(String[][] list) {
		String[] names = new String[list.length];
		for (int i = 0; i < list.length; i++) {
			names[i] = list[i][0];
		}
		return names;
	}

	@Test
	public void aPlotListsItsShopsAndDecorationsFromTheirFirstCells() {
		AreaInfo info = plot("<s n=\"1\" pic=\"3_5_2\" type=\"40\" sId=\"701\"/><d n=\"7\" type=\"4\"/><d n=\"8\" type=\"2\"/>");
		assertEquals(1, info.shopnum);
		assertEquals(2, info.decoratenum);
		assertEquals(0, info.shopDataArray.get(0).get("startLoc"));
		assertEquals(5, info.shopDataArray.get(0).get("guiY"));
		assertEquals(2, info.shopDataArray.get(0).get("floor"));
		assertEquals(6, info.areaDataArray.get(1).get("startLoc"));
		assertEquals(0, plot("").areaDataArray.size());
	}

	@Test
	public void aNewShopKeepsACellOfRoomRoundTheShopsThere() {
		ShoptypeInfo.setAreaData(plot("<s n=\"1\" pic=\"3_3_1\" type=\"40\" sId=\"701\"/>").areaDataArray);
		assertArrayEquals(new String[] { "3x3", "3x5" }, sizes(ShoptypeInfo.getUsesize()));
		// Right of the shop is its border (column 3); below it, row 4 is the first free one.
		assertEquals(28, ShoptypeInfo.getOneSize(3, 3));

		ShoptypeInfo.setAreaData(plot("<s n=\"1\" pic=\"3_3_1\" type=\"40\" sId=\"701\"/><s n=\"33\" pic=\"3_3_1\" type=\"41\" sId=\"702\"/>"
				+ "<d n=\"5\" type=\"1\"/><d n=\"6\" type=\"3\"/>").areaDataArray);
		assertArrayEquals(new String[] { "3x3" }, sizes(ShoptypeInfo.getUsesize()));
	}

	@Test
	public void aShopGrowsFromItsFirstCellOverFreeCellsToTheSizesItsLevelAllows() {
		ShopExtendsInfo info = new ShopExtendsInfo();
		AreaInfo alone = plot("<s n=\"1\" pic=\"3_3_1\" type=\"40\" sId=\"701\"/>");
		info.setAreaData(alone.areaDataArray, 701);
		info.setUsesize(0, 3, 3);
		assertArrayEquals(new String[] { "3x3", "3x5" }, sizes(info.getUsesize()));

		MapConfig.comlevel = 20;
		info.setUsesize(0, 3, 3);
		assertArrayEquals(new String[] { "3x3", "3x5", "5x5", "5x6" }, sizes(info.getUsesize()));
		// A shop does not shrink.
		info.setUsesize(0, 5, 5);
		assertArrayEquals(new String[] { "5x5", "5x6" }, sizes(info.getUsesize()));

		// A decoration below the shop leaves it no room to grow down.
		info.setAreaData(plot("<s n=\"1\" pic=\"3_3_1\" type=\"40\" sId=\"701\"/><d n=\"22\" type=\"1\"/>").areaDataArray, 701);
		info.setUsesize(0, 3, 3);
		assertArrayEquals(new String[] { "3x3" }, sizes(info.getUsesize()));
	}

	@Test
	public void anExtensionCostsGoldForItsGbRoundedUpAndSilverPerGold() {
		ShopExtendsInfo info = new ShopExtendsInfo();
		info.GB = 3000;
		info.GoldRate = 1000;
		info.SilverRate = 100;
		int gb = info.getGB(3, 3, 3) - info.getGB(3, 3, 2);
		assertEquals(27000, gb);
		assertEquals(27, info.getJB(gb));
		assertEquals(28, info.getJB(gb + 1));
		assertEquals(0, info.getJB(0));
		assertEquals(2700, info.getYB(27));
	}
}
