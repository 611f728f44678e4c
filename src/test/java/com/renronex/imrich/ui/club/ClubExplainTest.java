package com.renronex.imrich.ui.club;

import static com.renronex.imrich.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.renronex.imrich.AppDriver;
import com.renronex.imrich.MainActivity;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich360.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A club's description, opened as the name card's club button opens it, and the request to join. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClubExplainTest {
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		main = ClubMenuPart.openMain("5");
	}

	@After
	public void tearDown() {
		ClubMenuPart.leave();
	}

	@Test
	public void aClubIsDescribedAndThePlayerAsksToJoinIt() throws Exception {
		PopupViewMgr.getInstance().popupView(393, ClubExplain.class, "8", Global.panelWidth, Global.panelHeight, 0, true, true, false);
		TextView note = (TextView) main.findViewById(R.id.note);
		View join = main.findViewById(R.id.button1);
		waitFor(() -> "Traders of the east side; all welcome.".equals(note.getText().toString()), "the club's description");
		assertEquals(View.VISIBLE, join.getVisibility());
		assertTrue(join.isEnabled());
		System.out.println("screen: " + AppDriver.png(main, "club-explain"));
		join.performClick();
		waitFor(() -> !join.isEnabled(), "the request to join sent");
		// opened again, the club shows the request standing
		PopupViewMgr.getInstance().closeAllWindow();
		PopupViewMgr.getInstance().popupView(393, ClubExplain.class, "8", Global.panelWidth, Global.panelHeight, 0, true, true, false);
		TextView again = (TextView) main.findViewById(R.id.note);
		View join2 = main.findViewById(R.id.button1);
		waitFor(() -> again.getText().length() > 0 && join2.getVisibility() == View.VISIBLE, "the description again");
		assertTrue(!join2.isEnabled());
	}
}
