/*
 * Sets the player up at level 12 with a replaced member status. It then opens the club window
 * (116) from the main menu's sixth button and waits until the club info is loaded and the wait
 * overlay is gone. Each test drives one job from there: the rename dialog with its refusals, the
 * area map and its bid window, trademark creation and the competitor table, the battle tab, and
 * the member message and recruiting windows. The helpers find views by walking the view tree. The
 * wait overlay is waitPB's parent, and the top window is the last child of the popup root's first
 * child. The club tabs are the nearest TabHost above the member list.
 */
package com.renronex.imrich.ui.club;

import static com.renronex.imrich.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.AppDriver;
import com.renronex.imrich.MainActivity;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.ui.OnMain;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich360.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The jobs of a club's president: renaming the club (an empty and a taken name refused), naming
 * the city's areas and bidding for one, trademarks (created, compared) and battles. The player's
 * club is open from the main menu's brand button on its details, whose buttons open the renaming
 * and the naming of areas.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClubManageTest {
	private MainActivity main;
	private PopupViewMgr mgr;

	@Before
	public void setUp() throws Exception {
		// Arguments go in pairs of a text and its replacement in the replies: the level 5 becomes
		// 12, and the member-status placeholder becomes 3.
		main = OnMain.open("\"userlevel\": \"5\"", "\"userlevel\": \"12\"", "${MemberStatus:-2}", "3");
		mgr = PopupViewMgr.getInstance();
		OnMain.button(main, 6).performClick();
		// All three conditions are needed, since window 116 can show before the club info has
		// arrived or while the wait overlay is still up.
		waitFor(() -> mgr.isShowing(116) && Client.getInstance().MyClubInfo != null && !waiting().isShown(), "the player's club");
	}

	@After
	public void tearDown() {
		OnMain.leave(main);
	}

	private View waiting() {
		// The wait indicator is shown and hidden through its parent, so the tests poll this
		// parent's isShown to know a window has settled.
		return (View) main.findViewById(R.id.waitPB).getParent();
	}

	/** the top window */
	private View top() {
		// Popup windows stack as children of the root's first child, the last child being the one
		// drawn on top.
		ViewGroup windows = (ViewGroup) ((ViewGroup) mgr.getPopRootView()).getChildAt(0);
		return windows.getChildAt(windows.getChildCount() - 1);
	}

	/** the club window's tabs */
	private TabHost clubTabs() {
		View v = main.findViewById(R.id.memberlist);
		// Climbs parents from the member list to the first TabHost above it, which is the club
		// window's tab host.
		while (!(v instanceof TabHost)) {
			v = (View) v.getParent();
		}
		return (TabHost) v;
	}

	@Test
	public void theClubIsRenamedOnceItsNameIsFree() throws Exception {
		// The details window is kept before the rename dialog opens over it, so its title and
		// rename button can be read after the dialog closes.
		View details = top();
		assertTrue(details.findViewById(R.id.renameBtn).isShown());
		details.findViewById(R.id.renameBtn).performClick();
		TextView info = (TextView) top().findViewById(R.id.textView1);
		// The OK button is found through the info text's grandparent, the dialog layout that holds
		// both.
		View ok = ((View) info.getParent().getParent()).findViewById(R.id.button1);
		EditText name = (EditText) top().findViewById(R.id.editText1);
		// The cost line ending in " 1000" marks the dialog as loaded, so the clicks below go to a
		// ready dialog.
		waitFor(() -> info.getText().toString().endsWith(" 1000"), "the silver it costs");
		ok.performClick();
		// Refusals are compared with LanguageXmlMgr's filled texts: no arguments for the empty
		// name, and the typed name for the taken one.
		String empty = LanguageXmlMgr.getXmlTextValue(R.string.lan_msg_160008001, new String[0]);
		waitFor(() -> empty.equals(info.getText().toString()), "the empty name refused");
		name.setText("Silver Ridge");
		ok.performClick();
		String taken = LanguageXmlMgr.getXmlTextValue(R.string.lan_msg_160008002, new String[] { "Silver Ridge" });
		waitFor(() -> taken.equals(info.getText().toString()), "the taken name refused");
		// A refused name leaves the rename dialog (117) open for another try.
		assertTrue(mgr.isShowing(117));
		System.out.println("screen: " + AppDriver.png(main, "club-rename"));
		name.setText("Red Lantern");
		ok.performClick();
		TextView clubName = (TextView) details.findViewById(R.id.tv1);
		// The dialog closing and the details title changing together show the rename went through.
		waitFor(() -> !mgr.isShowing(117) && "Red Lantern".equals(clubName.getText().toString()), "the club renamed");
		// its one rename is spent
		assertEquals(View.INVISIBLE, details.findViewById(R.id.renameBtn).getVisibility());
	}

	@Test
	public void anAreaIsChosenOnTheMapAndBidFor() throws Exception {
		assertTrue(top().findViewById(R.id.clubSponsor).isShown());
		top().findViewById(R.id.clubSponsor).performClick();
		View sponsor = top();
		TextView second = (TextView) sponsor.findViewById(R.id.areas_title_fz);
		String named = main.getString(R.string.lan_commerce_type_tag_commerce_bidArea_bid1);
		// The second area title ends with the bid1 text once the areas' naming has loaded, and the
		// wait overlay must be gone as well.
		waitFor(() -> second.getText().toString().endsWith(named) && !waiting().isShown(), "the areas' naming");
		View map = sponsor.findViewById(R.id.area_map_layout);
		// A touch before layout would fall at a zero centre, so the map's width is awaited first.
		waitFor(() -> map.getWidth() > 0, "the map laid out");
		// the third area, in the middle of the map
		long t = SystemClock.uptimeMillis();
		// A single ACTION_DOWN at the map's centre, dispatched straight to it, selects the area
		// there. After it the downtown panel must be visible and the construction panel gone.
		MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, map.getWidth() / 2f, map.getHeight() / 2f, 0);
		map.dispatchTouchEvent(down);
		assertEquals(View.VISIBLE, sponsor.findViewById(R.id.areas_downtown).getVisibility());
		assertEquals(View.GONE, sponsor.findViewById(R.id.areas_construction).getVisibility());
		waitFor(() -> !waiting().isShown(), "the area's naming");
		System.out.println("screen: " + AppDriver.png(main, "club-sponsor"));

		((View) sponsor.findViewById(R.id.cash).getParent()).findViewById(R.id.button1).performClick();
		// The bid button is reached through the cash text's parent, and its click must bring up
		// window 409.
		waitFor(() -> mgr.isShowing(409), "the bid window");
		View bid = top();
		TextView highest = (TextView) bid.findViewById(R.id.tv3);
		// The bids are loaded once tv3 ends in " 180,000" and tv2 ends in " 7"; a bid typed as
		// 200000 comes back in tv4 with a thousands comma.
		waitFor(() -> highest.getText().toString().endsWith(" 180,000") && !waiting().isShown(), "the area's bids");
		assertTrue(((TextView) bid.findViewById(R.id.tv2)).getText().toString().endsWith(" 7"));
		((EditText) bid.findViewById(R.id.ed1)).setText("200000");
		bid.findViewById(R.id.button1).performClick();
		TextView mine = (TextView) bid.findViewById(R.id.tv4);
		waitFor(() -> mine.getText().toString().endsWith(" 200,000"), "the club's bid");
		System.out.println("screen: " + AppDriver.png(main, "club-area-bid"));
	}

	@Test
	public void aTrademarkIsCreatedAndComparedWithItsCompetitors() throws Exception {
		// Tab 1 of the club window holds the trademarks, two at first, as children of clubBrand.
		clubTabs().setCurrentTab(1);
		ViewGroup brands = (ViewGroup) main.findViewById(R.id.clubBrand);
		waitFor(() -> brands.getChildCount() == 2 && !waiting().isShown(), "the club's trademarks");
		main.findViewById(R.id.brand_uncreate).performClick();
		assertTrue(mgr.isShowing(376));
		View create = top();
		TextView cost = (TextView) create.findViewById(R.id.tv3);
		// The cost "20000" shows once the kinds of trademark are loaded.
		waitFor(() -> "20000".equals(cost.getText().toString()), "the kinds of trademark");
		// With no name typed, the refusal toast is checked at once without waiting; the taken-name
		// refusal below comes after a reply, so its toast is awaited.
		create.findViewById(R.id.btn2).performClick();
		assertEquals(main.getString(R.string.lan_brand_type_tag_bNameError), ShadowToast.getTextOfLatestToast());
		EditText name = (EditText) create.findViewById(R.id.ed1);
		name.setText("Harbor Fresh");
		create.findViewById(R.id.btn2).performClick();
		String taken = LanguageXmlMgr.getXmlTextValue(R.string.lan_msg_190005002, new String[] { "Harbor Fresh" });
		waitFor(() -> taken.equals(ShadowToast.getTextOfLatestToast()), "the taken name refused");
		name.setText("Sea Salt");
		System.out.println("screen: " + AppDriver.png(main, "club-trademark-create"));
		create.findViewById(R.id.btn2).performClick();
		// The created trademark becomes the third child, its first text starting with the name and
		// a space.
		waitFor(() -> brands.getChildCount() == 3, "the new trademark listed");
		assertTrue(((TextView) ((ViewGroup) brands.getChildAt(2)).getChildAt(0)).getText().toString().startsWith("Sea Salt "));
		// The creation window is closed so the trademark list is on top again for the compare
		// click.
		mgr.closeWindowById(376);

		((ViewGroup) brands.getChildAt(1)).getChildAt(1).performClick();
		// The click on the second trademark row's second child must show window 377 at once.
		assertTrue(mgr.isShowing(377));
		ListViewFixedStyle table = (ListViewFixedStyle) main.findViewById(R.id.list);
		ListView rows = table.getContentListView();
		// The competitors are counted on the table's inner list: three rows with the overlay gone.
		waitFor(() -> rows.getChildCount() == 3 && !waiting().isShown(), "the competitors");
		System.out.println("screen: " + AppDriver.png(main, "club-trademark-compete"));
	}

	@Test
	public void theClubBattlesATeamAndIsRefusedTheOther() throws Exception {
		// Tab 2 holds the battles, two teams as children of club_fight_1, each with its fight
		// button as second child.
		clubTabs().setCurrentTab(2);
		ViewGroup fields = (ViewGroup) main.findViewById(R.id.club_fight_1);
		waitFor(() -> fields.getChildCount() == 2 && !waiting().isShown(), "the teams");
		((ViewGroup) fields.getChildAt(0)).getChildAt(1).performClick();
		// havaFight is already set right after the click, and it must be cleared once the result
		// text shows.
		assertTrue(ClubBattlePage.havaFight);
		TextView result = (TextView) main.findViewById(R.id.club_fight_3);
		waitFor(() -> result.getText().toString().endsWith(" 50,000") && !waiting().isShown(), "the battle won");
		assertFalse(ClubBattlePage.havaFight);
		// The beaten team's fight button becomes disabled.
		waitFor(() -> !((ViewGroup) fields.getChildAt(0)).getChildAt(1).isEnabled(), "the team beaten");
		System.out.println("screen: " + AppDriver.png(main, "club-battle"));
		((ViewGroup) fields.getChildAt(1)).getChildAt(1).performClick();
		String closed = main.getString(R.string.lan_msg_250005001);
		// The second team's fight is refused with the lan_msg_250005001 text in the same result
		// view, and havaFight stays cleared.
		waitFor(() -> closed.equals(result.getText().toString()), "the battle refused");
		assertFalse(ClubBattlePage.havaFight);
	}

	@Test
	public void theMembersAreWrittenToAndRecruited() throws Exception {
		main.findViewById(R.id.note).performClick();
		main.findViewById(R.id.button2).performClick();
		assertTrue(mgr.isShowing(120));
		// The send button and the message field share a parent in the message window (120).
		View send = main.findViewById(R.id.btn1);
		EditText message = (EditText) ((View) send.getParent()).findViewById(R.id.ed1);
		message.setText("Meeting on Friday at the harbor.");
		waitFor(() -> send.getWidth() > 0 && !waiting().isShown(), "the posting window");
		System.out.println("screen: " + AppDriver.png(main, "club-fsend"));
		send.performClick();
		// Sending closes window 120, which the wait confirms.
		waitFor(() -> !mgr.isShowing(120), "the message sent");

		main.findViewById(R.id.button2).performClick();
		// button2 opens window 120 again; its TabHost is three levels above sendM, and tab 1 holds
		// the recruiting form.
		TabHost tabs = (TabHost) main.findViewById(R.id.sendM).getParent().getParent().getParent();
		tabs.setCurrentTab(1);
		View form = main.findViewById(R.id.recruitRL);
		waitFor(() -> form.isShown() && !waiting().isShown(), "the recruiting form");
		((EditText) main.findViewById(R.id.recruitED)).setText("Shop owners wanted.");
		main.findViewById(R.id.recruitBtn).performClick();
		// Setting the recruiting text also closes window 120.
		waitFor(() -> !mgr.isShowing(120), "the recruiting set");
	}
}
