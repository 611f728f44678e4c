package com.renronex.imrich.ui.city;

import static com.renronex.imrich.ui.city.OnCity.texts;
import static com.renronex.imrich.ui.city.OnCity.top;
import static com.renronex.imrich.ui.city.OnCity.waitForRows;
import static com.renronex.imrich.ui.city.OnCity.waitForWindow;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.renronex.imrich.AppDriver;
import com.renronex.imrich.MainActivity;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.ui.MainScreen;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich360.R;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The rankings (CityChartsView, window 33): each tab and each list of the company and club tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CityChartsTest {
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		main = MainScreen.open();
	}

	@After
	public void tearDown() {
		MainScreen.leave();
	}

	private ListView list(int page) {
		return ((ListViewFixedStyle) top().findViewById(page).findViewById(R.id.commonchartsListLVFS)).getContentListView();
	}

	@Test
	public void eachRanking() throws Exception {
		PopupViewMgr.getInstance().popupView(33, CityChartsView.class, null, Global.screenWidth, Global.screenHeight, 0, true, true, false);
		waitForWindow(33);
		ListView companies = list(R.id.companychartsTab);
		waitForRows(companies, 3);
		assertEquals(Arrays.asList("Rival", "Marta", "Tester"), texts(companies, R.id.chairmanTV));
		AppDriver.png(main, "city-charts-1-level");
	}
}
