/*
 * Drives the city-area window on a landscape 800x480 screen. The first test opens it from the main
 * screen and reads the areas' labels. It then switches tabs to the buildings list and the area
 * panel, picks a type in the panel's spinner popup, and searches a place by name. Last, it checks
 * the map's entered area, row and column after the jump. The second test signs in, waits for the
 * map, and taps the centre of one area's box to check that the map enters that area and closes the
 * window.
 */
package com.renronex.imrich.ui.cityarea;

import static com.renronex.imrich.AppDriver.waitFor;
import static com.renronex.imrich.ui.OnMain.find;
import static com.renronex.imrich.ui.city.OnCity.tabs;
import static com.renronex.imrich.ui.OnMain.top;
import static com.renronex.imrich.ui.city.OnCity.waitForRows;
import static com.renronex.imrich.ui.OnMain.waitForWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renronex.imrich.AppDriver;
import com.renronex.imrich.MainActivity;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.ui.OnMain;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich360.R;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The city's areas (CityAreaView, window 128 of the main menu): the areas, an area's panel and buildings, a place searched by name and the jump to it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CityAreaTest {
	/**
	 * Assigned at the start of each test and handed to OnMain.leave in tearDown.
	 */
	private MainActivity main;

	@After
	public void tearDown() {
		OnMain.leave(main);
	}

	@Test
	public void theAreasASearchByNameAndTheJump() throws Exception {
		main = OnMain.open();
		main.findViewById(R.id.cityareaRL).performClick();
		waitForWindow(128);
		// The areas' texts arrive after the window shows, so only the first label is polled and
		// the others are then read once with plain asserts.
		waitFor(() -> ((TextView) top().findViewById(R.id.areas_mark_construction)).getText().toString().equals("Harbour Club"), "the areas' clubs");
		assertEquals("Night Owls", ((TextView) top().findViewById(R.id.areas_mark_development)).getText().toString());
		assertEquals("125000 people", ((TextView) top().findViewById(R.id.cityarea_txt_population)).getText().toString());
		AppDriver.png(main, "cityarea-1-areas");

		tabs().setCurrentTab(2);
		// Tab index 2 holds the buildings, and the rows are counted on the ListViewFixedStyle's
		// inner content list rather than on the wrapper.
		ListView buildings = ((ListViewFixedStyle) top().findViewById(R.id.cityarea_core_list)).getContentListView();
		waitForRows(buildings, 3);
		AppDriver.png(main, "cityarea-2-buildings");

		tabs().setCurrentTab(1);
		final CityPanelView panel = (CityPanelView) top().findViewById(R.id.ca_tb_panel);
		waitFor(() -> {
			OnMain.pass(100); // the map's own messages run on the screen's clock
			return ((TextView) top().findViewById(R.id.ca_tb_txt_road)).getText().toString().equals("2");
		}, "the panel of the area entered");
		top().findViewById(R.id.ca_tb_spinner_type).performClick();
		// The spinner shows its choices in a PopupWindow, so the test takes the latest one the
		// application shadow recorded and clicks position 4 straight on its list; the search
		// button is then awaited until visible.
		PopupWindow types = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView typeList = (ListView) types.getContentView();
		typeList.performItemClick(null, 4, 4);
		final View search = top().findViewById(R.id.ca_tb_panel_search);
		waitFor(() -> search.getVisibility() == View.VISIBLE, "the search button of shops by name");
		AppDriver.png(main, "cityarea-3-panel");

		search.performClick();
		waitForWindow(131);
		// A one-slot array lets the anonymous observer set a flag that the waiting lambda reads,
		// since both need an effectively final reference.
		final boolean[] jumped = new boolean[1];
		Client.getInstance().registerObserver(new IObserver() {
			@Override
			public void handleEvent(int iEvent, int iResultCode, Object aData) {
				// Only event 37122 is recorded; its data is cast to Boolean, so the wait below
				// ends only when that event carries true.
				if (iEvent == 37122) {
					jumped[0] = (Boolean) aData;
				}
			}
		});
		find(top(), EditText.class).setText("Corner Cafe");
		AppDriver.png(main, "cityarea-4-search");
		find(top(), android.widget.Button.class).performClick();
		waitFor(() -> jumped[0], "the jump to the place found");
		// After the jump the map must hold area 2, row 3 and column 4, and window 128 must be
		// closed.
		assertEquals(Arrays.asList(2, 3, 4), Arrays.asList(MapConfig.enterarea, MapConfig.currentRow, MapConfig.currentCol));
		assertFalse(PopupViewMgr.getInstance().isShowing(128));
		AppDriver.png(main, "cityarea-5-jumped");
	}

	/** The map picks the area by the colour under the tap in the resource pack's mask, which the login fetches. */
	@Test
	public void aTapOnTheMapEntersTheAreaUnderIt() throws Exception {
		main = AppDriver.signIn();
		OnMain.waitForMap(main);
		main.findViewById(R.id.cityareaRL).performClick();
		OnMain.window(main, 128, "cityarea-6-map");
		// The tap aims at the centre of the development label's parent box, in window coordinates,
		// so the touch falls inside the region drawn for that area.
		View development = (View) top().findViewById(R.id.areas_development).getParent();
		int[] at = new int[2];
		development.getLocationInWindow(at);
		OnMain.touch(main, at[0] + development.getWidth() / 2f, at[1] + development.getHeight() / 2f);
		assertEquals(2, MapConfig.enterarea);
		assertFalse(PopupViewMgr.getInstance().isShowing(128));
	}
}
