package com.renronex.imrich.ui.car;

import static com.renronex.imrich.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renronex.imrich.AppDriver;
import com.renronex.imrich.MainActivity;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.ui.OnMain;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich360.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The car store job: the cars on sale, one bought, then seen in the garage; and a buy refused. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CarDialogTest {
	private MainActivity main;
	private ListView store;

	@Before
	public void setUp() throws Exception {
		// a club member (level 8): the main menu's club button opens the club on its details, whose
		// button opens the car store with the club's id
		main = OnMain.open("\"userlevel\": \"5\"", "\"userlevel\": \"8\"", "${MemberStatus:-2}", "3");
		OnMain.button(main, 6).performClick();
		waitFor(() -> PopupViewMgr.getInstance().isShowing(116) && Client.getInstance().MyClubInfo != null && !OnMain.waiting(), "the club");
		main.findViewById(R.id.clubExit).performClick();
		store = (ListView) main.findViewById(R.id.carstoreopen);
		waitFor(() -> store.getChildCount() >= 2, "the cars on sale");
	}

	@After
	public void tearDown() {
		OnMain.leave(main);
	}

	private View waiting() {
		return (View) main.findViewById(R.id.waitPB).getParent();
	}

	private void choose(int row) {
		store.performItemClick(store.getChildAt(row), row, row);
		waitFor(() -> !store.isLayoutRequested(), "the choice shown");
	}

	@Test
	public void aCarIsBoughtAndThenStandsInTheGarage() throws Exception {
		TextView name = (TextView) main.findViewById(R.id.carName);
		String[] names = main.getResources().getStringArray(R.array.car_name_list);
		assertEquals(names[0], name.getText().toString());
		// the first car is the player's already
		assertFalse(main.findViewById(R.id.carbuy).isEnabled());
		choose(1);
		assertEquals(names[1], name.getText().toString());
		System.out.println("screen: " + AppDriver.png(main, "cars-store"));
		main.findViewById(R.id.carbuy).performClick();
		String drives = main.getString(R.string.lan_car_type_tag_changeTips).replace("{S1}", names[1]);
		waitFor(() -> drives.equals(ShadowToast.getTextOfLatestToast()), "the car bought");

		main.findViewById(R.id.mycar).performClick();
		ListView garage = (ListView) main.findViewById(R.id.listView1);
		waitFor(() -> garage.getChildCount() == 4 && !waiting().isShown(), "the garage");
		assertTrue(((TextView) garage.getChildAt(1)).getText().toString().startsWith(names[1] + " "));
		System.out.println("screen: " + AppDriver.png(main, "cars-garage"));
	}

	/** A car dearer than the player's cash (50,000) is refused here: no request goes out. */
	@Test
	public void aCarDearerThanTheCashIsRefused() {
		choose(2);
		main.findViewById(R.id.carbuy).performClick();
		assertFalse(waiting().isShown());
		assertEquals(main.getString(R.string.persona_type_tag_noEnough).replace("{S1}", "900,000"), ShadowToast.getTextOfLatestToast());
	}
}
