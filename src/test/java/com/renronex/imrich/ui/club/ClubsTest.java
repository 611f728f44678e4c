/*
 * Opens the main screen with the player's level raised to 8 and runs one long test through the
 * club windows in order. Each step waits for the text or window it needs before acting. The path
 * goes through the club list (375), a description (393), the founding dialog (645), and then the
 * new club's window (116) with its account (384). It ends with the new club's members, notice,
 * join setting and donation panels. settle waits for the wait overlay to go and is used after
 * saves whose result is then read back.
 */
package com.renronex.imrich.ui.club;

import static com.renronex.imrich.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renronex.imrich.AppDriver;
import com.renronex.imrich.MainActivity;
import com.renronex.imrich.ui.OnMain;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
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

/**
 * The clubs job: from the main menu's brand button, a player in no club gets the club list, reads
 * a club's description, asks to join one and founds one (an empty name refused); the main menu
 * then opens the new club's window: its details, the fund's account from them, its members (one
 * promoted), its notice (edited), how players join (changed), a donation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClubsTest {
	private MainActivity main;
	private PopupViewMgr mgr;

	@Before
	public void setUp() throws Exception {
		// With only the level replaced, the brand button below opens the club list (375).
		main = OnMain.open("\"userlevel\": \"5\"", "\"userlevel\": \"8\"");
		mgr = PopupViewMgr.getInstance();
	}

	@After
	public void tearDown() {
		OnMain.leave(main);
	}

	private View waiting() {
		return (View) main.findViewById(R.id.waitPB).getParent();
	}

	/** the top window */
	private View top() {
		ViewGroup windows = (ViewGroup) ((ViewGroup) mgr.getPopRootView()).getChildAt(0);
		return windows.getChildAt(windows.getChildCount() - 1);
	}

	private void settle(String what) {
		waitFor(() -> !waiting().isShown(), what);
	}

	@Test
	public void aClubIsFoundedAndRun() throws Exception {
		OnMain.button(main, 6).performClick();
		waitFor(() -> mgr.isShowing(375), "the club list");
		ListView list = (ListView) main.findViewById(R.id.list);
		waitFor(() -> list.getChildCount() == 2, "the two clubs");
		// The first row's first child shows the club's name with its level as "(LV5)".
		assertEquals("Golden Harbor (LV5)", ((TextView) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getText().toString());
		System.out.println("screen: " + AppDriver.png(main, "club-list"));

		// its description, then the request to join the second
		((ViewGroup) list.getChildAt(0)).getChildAt(3).performClick();
		// The first row's fourth child opens the description window (393) over the list, and its
		// note is awaited.
		TextView note = (TextView) main.findViewById(R.id.note);
		waitFor(() -> "The harbor's shops, open every day.".equals(note.getText().toString()), "the description");
		// Closing the description puts the list back on top for the join click on the second row's
		// fifth child.
		mgr.closeWindowById(393);
		((ViewGroup) list.getChildAt(1)).getChildAt(4).performClick();
		// The join button stays disabled while the request stands.
		waitFor(() -> !((ViewGroup) list.getChildAt(1)).getChildAt(4).isEnabled(), "the request to join standing");

		// founding one: an empty name is refused, then the name typed founds it
		main.findViewById(R.id.button1).performClick();
		// The list's button1 shows the founding dialog (645) at once.
		assertTrue(mgr.isShowing(645));
		TextView info = (TextView) main.findViewById(R.id.textView1);
		View ok = ((View) info.getParent().getParent()).findViewById(R.id.button1);
		// The dialog is loaded once its text mentions the price "500,000".
		waitFor(() -> info.getText().toString().contains("500,000"), "what founding takes");
		ok.performClick();
		String empty = LanguageXmlMgr.getXmlTextValue(R.string.lan_msg_160005001, new String[0]);
		// The empty-name refusal is a toast, and dialog 645 must stay open for the name typed
		// next.
		waitFor(() -> empty.equals(ShadowToast.getTextOfLatestToast()), "the empty name refused");
		assertTrue(mgr.isShowing(645));
		((EditText) main.findViewById(R.id.editText1)).setText("Blue Anchor");
		System.out.println("screen: " + AppDriver.png(main, "club-found"));
		ok.performClick();
		// Founding opens the club window (116) and closes the list (375).
		waitFor(() -> mgr.isShowing(116), "the new club's window");
		assertFalse(mgr.isShowing(375));

		// its details, and the fund's account from their button
		View club = top();
		TextView name = (TextView) club.findViewById(R.id.tv1);
		waitFor(() -> "Blue Anchor".equals(name.getText().toString()) && !waiting().isShown(), "the club's details");
		// tv7 shows the club's fund formatted with thousands commas.
		assertEquals("1,250,000", ((TextView) club.findViewById(R.id.tv7)).getText().toString());
		System.out.println("screen: " + AppDriver.png(main, "club-details"));
		assertTrue(club.findViewById(R.id.accoutDetail).isShown());
		club.findViewById(R.id.accoutDetail).performClick();
		assertTrue(mgr.isShowing(384));
		TextView in = (TextView) top().findViewById(R.id.tv1);
		waitFor(() -> in.getText().toString().endsWith(" 820,000") && !waiting().isShown(), "the account");
		// The records list is the second child of the grandparent of the income text tv1.
		ListView records = (ListView) ((ViewGroup) in.getParent().getParent()).getChildAt(1);
		waitFor(() -> records.getChildCount() == 3, "the account's records");
		System.out.println("screen: " + AppDriver.png(main, "club-account"));
		mgr.closeWindowById(384);

		// the members: Sam promoted to vice-president
		main.findViewById(R.id.membersTab).performClick();
		ViewGroup members = (ViewGroup) main.findViewById(R.id.memberlist);
		// The third member's row has three children, and its second child is clicked to promote.
		// After that the row keeps one child whose text contains the vice-president title.
		waitFor(() -> members.getChildCount() == 3 && !waiting().isShown(), "the members");
		ViewGroup sam = (ViewGroup) members.getChildAt(2);
		assertEquals(3, sam.getChildCount());
		System.out.println("screen: " + AppDriver.png(main, "club-members"));
		sam.getChildAt(1).performClick();
		String vice = main.getString(R.string.lan_commerce_type_tag_Cochead);
		waitFor(() -> ((TextView) ((ViewGroup) members.getChildAt(2)).getChildAt(0)).getText().toString().contains(vice)
				&& ((ViewGroup) members.getChildAt(2)).getChildCount() == 1, "Sam promoted");

		// the notice
		main.findViewById(R.id.note).performClick();
		EditText notice = (EditText) main.findViewById(R.id.noteMT);
		waitFor(() -> "Welcome to the club.".equals(notice.getText().toString()), "the notice");
		notice.setText("Meeting on Friday.");
		main.findViewById(R.id.button1).performClick();
		// The save is settled first; the notice must then read back as the text typed.
		settle("the notice saved");
		waitFor(() -> "Meeting on Friday.".equals(notice.getText().toString()) && !waiting().isShown(), "the notice read again");
		System.out.println("screen: " + AppDriver.png(main, "club-notice"));

		// how players join: on approval (2), changed to freely (1)
		main.findViewById(R.id.club_join_radiogroup).performClick();
		// The radio group is the first child of button3's parent. Its second button is checked at
		// first, and the first is clicked and saved.
		RadioGroup join = (RadioGroup) ((ViewGroup) main.findViewById(R.id.button3).getParent()).getChildAt(0);
		waitFor(() -> join.getCheckedRadioButtonId() == join.getChildAt(1).getId() && !waiting().isShown(), "the setting");
		join.getChildAt(0).performClick();
		main.findViewById(R.id.button3).performClick();
		settle("the setting saved");
		// Switching to the donate tab and back makes the join setting load again, which must now
		// have the first button checked.
		main.findViewById(R.id.clubdonate).performClick();
		main.findViewById(R.id.club_join_radiogroup).performClick();
		waitFor(() -> join.getCheckedRadioButtonId() == join.getChildAt(0).getId() && !waiting().isShown(), "the setting read again");
		System.out.println("screen: " + AppDriver.png(main, "club-settings"));

		// a donation
		main.findViewById(R.id.clubdonate).performClick();
		TextView donated = (TextView) main.findViewById(R.id.process_donated);
		// The donated line reads " 0 / 1,000,000" before the donation and " 5,000 / 1,000,000"
		// after it.
		waitFor(() -> donated.getText().toString().contains(" 0 / 1,000,000"), "the donating panel");
		((EditText) main.findViewById(R.id.ed1)).setText("5000");
		main.findViewById(R.id.donateBtn).performClick();
		waitFor(() -> donated.getText().toString().contains(" 5,000 / 1,000,000") && !waiting().isShown(), "the donation counted");
		System.out.println("screen: " + AppDriver.png(main, "club-donate"));
	}
}
