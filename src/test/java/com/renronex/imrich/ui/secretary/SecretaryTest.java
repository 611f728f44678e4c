package com.renronex.imrich.ui.secretary;

import static com.renronex.imrich.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.renronex.imrich.ui.secretary.OnTop.assertNoGold;
import static com.renronex.imrich.ui.secretary.OnTop.click;
import static com.renronex.imrich.ui.secretary.OnTop.text;
import static com.renronex.imrich.ui.OnMain.top;
import static com.renronex.imrich.ui.OnMain.waitForWindow;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.AppDriver;
import com.renronex.imrich.MainActivity;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.ui.OnMain;
import com.renronex.imrich.ui.ScrollLayout;
import com.renronex.imrich.ui.friend.OnFriends;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich360.R;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The secretary jobs from the main menu's secretary button (SecretaryPrepareUI, id 12): hiring,
 * then an owned secretary's window (12567) and its work: growth diary, research, projects and
 * talents; and another player's secretaries as a name card shows them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SecretaryTest {
	private MainActivity main;
	private PopupViewMgr mgr;

	@Before
	public void setUp() throws Exception {
		// level 12, where the friends button opens
		main = OnMain.open("\"userlevel\": \"5\"", "\"userlevel\": \"12\"");
		mgr = PopupViewMgr.getInstance();
	}

	@After
	public void tearDown() {
		OnMain.leave(main);
	}

	private void png(String name) throws Exception {
		System.out.println("screen: " + AppDriver.png(main, name));
	}

	/** Opens the secretaries from the main menu's secretary button and taps the one of type (1 to 5). */
	private void openType(int type) throws Exception {
		OnMain.button(main, 13).performClick();
		Gallery gallery = (Gallery) main.findViewById(R.id.mygallery);
		waitFor(() -> gallery.getAdapter() != null && gallery.getChildCount() > 0, "the secretaries");
		// The arrows scroll the gallery with a fling that never ends under a stopped clock, so
		// the secretary is chosen as the gallery itself does when it settles on one.
		int pos = gallery.getSelectedItemPosition() + type;
		gallery.setSelection(pos);
		waitFor(() -> gallery.getSelectedItemPosition() == pos && gallery.getSelectedView() != null, "the secretary chosen");
		gallery.performItemClick(gallery.getSelectedView(), pos, gallery.getItemIdAtPosition(pos));
	}

	/** An owned secretary's window, on its work tab. */
	private void openWork(int type) throws Exception {
		openType(type);
		waitForWindow(12567);
		View v = top().findViewById(R.id.skillRL1);
		while (!(v instanceof TabHost)) {
			v = (View) v.getParent();
		}
		((TabHost) v).getTabWidget().getChildTabViewAt(1).performClick();
		assertEquals(View.VISIBLE, top().findViewById(R.id.workRL).getVisibility());
	}

	private void tick() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void hireASecretary() throws Exception {
		openType(3);
		waitForWindow(12566);
		png("secretary-hire");
		// 5,000 silver asked, 2,000 held: only a tip.
		click(R.id.YBBtn);
		assertEquals(ResMgr.getInstance().getString(R.string.lan_secretary_pay_tips), ShadowToast.getTextOfLatestToast());
		assertTrue(mgr.checkTop(12566));
		click(R.id.goldBtn);
		waitForWindow(12567);
		assertFalse(mgr.isShowing(12566));
		assertEquals("Secretary 3", text(R.id.nameTV));
		png("secretary-hired");
	}

	@Test
	public void theGrowthDiaryShowsTheChosenDayAndKind() throws Exception {
		openWork(1);
		png("secretary-owned");
		final JSONObject[] asked = new JSONObject[1];
		Client.getInstance().registerObserver(new IObserver() {
			@Override
			public void handleEvent(int iEvent, int iResultCode, Object aData) {
				if (iEvent == 30741) {
					asked[0] = (JSONObject) aData;
				}
			}
		});
		click(R.id.skillRL1);
		waitForWindow(12568);
		ListView list = (ListView) top().findViewById(R.id.listView1);
		waitFor(() -> list.getChildCount() == 4, "the diary");
		String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
		assertEquals(today, text(R.id.dateTV));
		assertEquals(today + " 09:30", ((TextView) list.getChildAt(0).findViewById(R.id.timeTV)).getText().toString());
		assertEquals("0", asked[0].optString("Action"));
		png("secretary-growth-diary");
		// One kind at a time: the second box, then the fourth.
		click(R.id.radioButton2);
		waitFor(() -> "2".equals(asked[0].optString("Action")), "the diary of kind 2");
		click(R.id.radioButton4);
		waitFor(() -> "4".equals(asked[0].optString("Action")), "the diary of kind 4");
		assertFalse(((CheckBox) top().findViewById(R.id.radioButton2)).isChecked());
		assertTrue(((CheckBox) top().findViewById(R.id.radioButton4)).isChecked());
		// Unchecked, no kind is asked for.
		click(R.id.radioButton4);
		waitFor(() -> "0".equals(asked[0].optString("Action")), "the whole diary");
	}

	@Test
	public void academicResearchBeginsAndEnds() throws Exception {
		openWork(1);
		click(R.id.skillRL2);
		waitForWindow(12569);
		assertEquals("00:02:05", text(R.id.time));
		assertEquals("+10", text(R.id.value));
		png("secretary-research");
		// The speed-up costs 500 gold, the player has 300.
		click(R.id.button1);
		assertNoGold(500);
		click(R.id.button2);
		waitFor(() -> !mgr.isShowing(12569), "the research ended");
		assertEquals(ResMgr.getInstance().getString(R.string.lan_secretary_endStudy_S), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aProjectStartsAndItsSpeedUpNeedsTheGold() throws Exception {
		openWork(1);
		click(R.id.skillRL3);
		waitForWindow(12576);
		assertEquals(" +5", text(R.id.textView2));
		ViewGroup projects = (ViewGroup) top().findViewById(R.id.tileLayout1);
		projects.getChildAt(1).performClick();
		assertEquals(" +10", text(R.id.textView2));
		assertTrue(text(R.id.textView1).startsWith("2"));
		png("secretary-projects");
		click(R.id.button1);
		waitForWindow(12577);
		tick();
		png("secretary-project-running");
		// 1,799 s left at 5 s a gold: 360 gold, the player has 300.
		click(R.id.button1);
		assertNoGold(360);
		assertTrue(mgr.checkTop(12577));
	}

	@Test
	public void aTalentProjectRunsIsSpedUpAndLeft() throws Exception {
		openWork(1);
		click(R.id.skillRL4);
		waitForWindow(12579);
		assertEquals(" X2", text(R.id.numTV1));
		click(R.id.imageView2);
		assertTrue(top().findViewById(R.id.pojectRL2).isSelected());
		png("secretary-talent");
		click(R.id.button1);
		waitForWindow(12580);
		tick();
		png("secretary-talent-project");
		// 2,999 s left at 60 s a gold: 50 gold, which the player has.
		click(R.id.button1);
		waitForWindow(12579);
		assertFalse(mgr.isShowing(12580));
		click(R.id.button1);
		waitForWindow(12580);
		click(R.id.button2);
		waitFor(() -> !mgr.isShowing(12580), "the project left");
		assertTrue(mgr.checkTop(12567));
	}

	@Test
	public void hiringWithTooLittleGoldShowsTheNoGoldBox() throws Exception {
		openType(5);
		waitForWindow(12566);
		click(R.id.goldBtn);
		assertNoGold(400);
		assertTrue(mgr.checkTop(12566));
	}

	/**
	 * A secretary of another type than 1 shows her talent in a dialog, but not while her research
	 * rests; a type-4 effect is told in minutes and seconds.
	 */
	@Test
	public void theOtherSecretariesTalents() throws Exception {
		openWork(2);
		click(R.id.skillRL4);
		waitFor(() -> ResMgr.getInstance().getString(R.string.lan_other_secretary_show_tip).equals(ShadowToast.getTextOfLatestToast()),
				"the tip that she rests");
		assertFalse(mgr.isShowing(12582));
		mgr.closeAllWindow();
		openWork(4);
		assertEquals(LanguageXmlMgr.getContent("lan_secretary_skill_detail4", null, new String[] { "2", "30" }), text(R.id.infoTV));
		click(R.id.skillRL4);
		waitForWindow(12582);
		assertEquals("2" + ResMgr.getInstance().getString(R.string.common_unit_hour), text(R.id.time));
		png("secretary-other-talent");
	}

	/**
	 * An owned secretary whose interview and research both rest counts each down on its own, and
	 * her talent, refused while she rests, leaves the research countdown running.
	 */
	@Test
	public void bothCoolDownsCountDownApart() throws Exception {
		// Type 2: interview 5,400 s, research 600 s.
		openWork(2);
		tick();
		assertTrue(text(R.id.skillLabel3), text(R.id.skillLabel3).startsWith("01:29:"));
		assertTrue(text(R.id.skillLabel4), text(R.id.skillLabel4).startsWith("00:09:"));
		click(R.id.skillRL4);
		waitFor(() -> ResMgr.getInstance().getString(R.string.lan_other_secretary_show_tip).equals(ShadowToast.getTextOfLatestToast()),
				"the tip that she rests");
		String left = text(R.id.skillLabel4);
		tick();
		assertNotEquals(left, text(R.id.skillLabel4));
	}

	/** A name card's secretary page: another player's secretaries, and a gift sent to one. */
	@Test
	public void anotherPlayersSecretaries() throws Exception {
		// Bob's name card from the friends window (the main menu's friends button).
		OnFriends.tapFriend(main, "Bob");
		click(R.id.checkcard);
		waitForWindow(4096);
		OnFriends.tabs(top()).setCurrentTab(2);
		ScrollLayout pages = OnMain.find(top(), ScrollLayout.class);
		waitFor(() -> pages.getChildCount() == 2, "his two secretaries");
		waitFor(() -> pages.getChildAt(0).getWidth() > 0, "the pages laid out");
		assertEquals("Secretary 1", ((TextView) pages.getChildAt(0).findViewById(R.id.nameTV)).getText().toString());
		assertEquals("Secretary 3", ((TextView) pages.getChildAt(1).findViewById(R.id.nameTV)).getText().toString());
		png("secretary-other-player");
		pages.getChildAt(0).findViewById(R.id.sendBtn).performClick();
		waitFor(() -> ResMgr.getInstance().getString(R.string.lan_secretary_send_suTip).equals(ShadowToast.getTextOfLatestToast()),
				"the gift sent");
	}
}
