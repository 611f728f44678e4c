/*
 * Drives the guide manager directly on a hand-made screen: two Buttons with the ids the guide
 * looks for and a full-size ImRichTouchEffect over them, put first in mainContainer. setUp clears
 * the GuideMgrEx singleton and loads the missions by request. Each test calls showHaveGuide and
 * setInTalking in a set order, and pointedAt reads where the pointer stands. The last test plays
 * GuideDialog line by line against a Handler that answers it.
 */
package com.renronex.imrich.ui.guide;

import static com.renronex.imrich.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.AppDriver;
import com.renronex.imrich.MainActivity;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.ui.MainScreen;
import com.renronex.imrich.ui.components.ImRichTouchEffect;
import com.renronex.imrich.ui.manager.GuideMgrEx;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich360.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The new player's guide: a mission's steps led by touches that pass through the screen's
 * ImRichTouchEffect, the pause while the secretary talks, and the secretary's talk itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GuideTest {
	private MainActivity main;
	private GuideMgrEx guide;
	private ImRichTouchEffect touches;
	private View cityArea;
	private View district1;

	@Before
	public void setUp() throws Exception {
		main = MainScreen.open();
		// Clearing the static instance makes getInstance build a fresh manager, so no step or talk
		// state carries over from an earlier test.
		java.lang.reflect.Field instance = GuideMgrEx.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		guide = GuideMgrEx.getInstance();
		// the city area button and, in the window it opens, district 1: the steps of mission 7001
		RelativeLayout screen = new RelativeLayout(main);
		cityArea = button(screen, R.id.cityareaRL, 40, 40);
		district1 = button(screen, R.id.areas_construction, 400, 200);
		// Hidden until cityArea's click shows it, so the second step has nothing on screen to
		// point at before the press.
		district1.setVisibility(View.GONE);
		cityArea.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				district1.setVisibility(View.VISIBLE);
			}
		});
		// Added after the buttons, so it is drawn over them across the whole screen; touch sends
		// its events here directly.
		touches = new ImRichTouchEffect(main);
		screen.addView(touches, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// first in the screen, so that the guide finds these views before the menu's own
		((FrameLayout) main.findViewById(R.id.mainContainer)).addView(screen, 0);
		// The wait below checks that guide.gMissionList holds mission 7001 after this request.
		Client.getInstance().sendRequest(20480, "MissionUI.MissonList", null);
		waitFor(() -> guide.gMissionList.getMainMission(7001) != null, "the missions");
	}

	@After
	public void tearDown() {
		MainScreen.leave();
	}

	private View button(RelativeLayout screen, int id, int left, int top) {
		Button b = new Button(main);
		b.setId(id);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(120, 50);
		lp.leftMargin = left;
		lp.topMargin = top;
		screen.addView(b, lp);
		return b;
	}

	private void idle(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** A finger put down on v's middle (or beside it) as the screen's touch layer passes it on. */
	private void touch(View v, boolean beside) {
		int[] loc = new int[2];
		v.getLocationOnScreen(loc);
		// For a 120-pixel button at screen x X, the middle is X+60 and beside is X+150, 30 past
		// the right edge.
		float x = beside ? loc[0] + v.getWidth() + 30 : loc[0] + v.getWidth() / 2f;
		float y = loc[1] + v.getHeight() / 2f;
		// Only the touch layer gets these events, never the button, so no click follows; where a
		// step needs the press, the test makes it itself.
		touches.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		touches.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** The guide's pointer, if one shows. */
	private TextView pointer() {
		ViewGroup layer = PopupViewMgr.getInstance().getTopWindowEffectLayer();
		for (int i = 0; i < layer.getChildCount(); i++) {
			View v = layer.getChildAt(i).findViewById(R.id.guideTV);
			if (v != null) {
				return (TextView) v;
			}
		}
		return null;
	}

	/** Which view the pointer stands under. */
	private View pointedAt() {
		idle(50);
		TextView p = pointer();
		if (p == null || ((View) p.getParent()).getVisibility() != View.VISIBLE) {
			return null;
		}
		// The pointer stands under a view when its top margin equals the view's bottom on screen:
		// a 50-high button at screen y 40 is matched by a margin of 90.
		int top = ((RelativeLayout.LayoutParams) p.getLayoutParams()).topMargin;
		for (View v : new View[] { cityArea, district1 }) {
			int[] loc = new int[2];
			v.getLocationOnScreen(loc);
			if (v.isShown() && top == loc[1] + v.getMeasuredHeight()) {
				return v;
			}
		}
		// A visible pointer under neither button is returned itself, so it fails both assertSame
		// and assertNull.
		return p;
	}

	@Test
	public void aMissionsStepsAreLedOneTouchAtATime() throws Exception {
		// Type 1 is a main mission; the second argument names the just-rewarded mission, 0 here.
		guide.showHaveGuide(1, 0);
		assertSame(cityArea, pointedAt());
		assertEquals("the mission's title", "Move to the Construction district", pointer().getText().toString());

		touch(cityArea, true);
		assertSame("a touch beside the step's view does not lead on", cityArea, pointedAt());

		touch(cityArea, false);
		// The right touch hides the pointer until the next step's view appears.
		assertNull(pointedAt());
		cityArea.performClick();
		idle(300);
		assertSame("the next step: district 1 in the window the press opened", district1, pointedAt());

		touch(district1, false);
		idle(300);
		assertNull("the last step done, the guide ends", pointedAt());
		touch(cityArea, false);
		idle(300);
		assertNull(pointedAt());
	}

	@Test
	public void theGuideWaitsWhileTheSecretaryTalksAndLeadsOnlyToListedMissions() throws Exception {
		guide.showHaveGuide(1, 0);
		guide.setInTalking(true);
		assertNull("no pointer during a talk", pointedAt());
		touch(cityArea, false);
		guide.setInTalking(false);
		assertSame("the touch during the talk led nowhere", cityArea, pointedAt());

		// An empty Main list; turning talk on and off makes the guide look again and find nothing.
		guide.gMissionList = new GuideMgrEx.MissionList(new JSONObject("{\"Main\": []}"));
		guide.setInTalking(true);
		guide.setInTalking(false);
		assertNull("a mission no longer listed is not led to", pointedAt());

		Client.getInstance().sendRequest(20480, "MissionUI.MissonList", null);
		waitFor(() -> guide.gMissionList.getMainMission(7001) != null, "the missions");
		// By the assertion, 7001 is passed over as just rewarded and 2001 has no guide.
		guide.showHaveGuide(1, 7001);
		assertNull("the mission just rewarded is passed over; 2001 has no guide", pointedAt());
		guide.showHaveGuide(2, 0);
		assertNull("only main missions (type 1) have guides", pointedAt());
		// Ending a talk alone brings back the main mission's pointer from the reloaded list.
		guide.setInTalking(false);
		assertSame("a talk's end leads to the main mission's guide", cityArea, pointedAt());
	}

	@Test
	public void theSecretaryTalksLineByLineAndSaysWhenDone() throws Exception {
		final List<Object> ended = new ArrayList<Object>();
		final GuideDialog dialog = GuideDialog.getInstance();
		// as MainBtnLayerView answers the dialog
		dialog.init(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					dialog.showNextIco();
				} else if (msg.what == 1) {
					dialog.hide();
				} else if (msg.what == 2) {
					ended.add(msg.obj);
				}
			}
		});
		assertTrue(dialog.containId(999));
		assertTrue(dialog.containId(1001));
		assertFalse(dialog.containId(7001));
		((FrameLayout) main.findViewById(R.id.main)).addView(dialog);
		dialog.play(999);
		idle(10);
		TextView line = (TextView) dialog.findViewById(R.id.guide_content);
		String[] lines = main.getResources().getStringArray(R.array.guide_drama_999);
		assertEquals(lines[0], line.getText().toString());
		dialog.performClick();
		assertEquals("a tap before the next sign shows is not taken", lines[0], line.getText().toString());
		// 700 ms passes the wait before the next sign shows; taps count only after that.
		idle(700);
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.guideNextLL).getVisibility());
		AppDriver.png(main, "main-guide-dialog");
		for (int i = 1; i < lines.length; i++) {
			dialog.performClick();
			// Two taps in a row advance one line: the second comes before the next sign and is
			// dropped.
			dialog.performClick();
			idle(10);
			assertEquals("a second quick tap does not skip a line", lines[i], line.getText().toString());
			assertEquals(View.INVISIBLE, dialog.findViewById(R.id.guideNextLL).getVisibility());
			idle(700);
		}
		assertTrue(ended.isEmpty());
		dialog.performClick();
		idle(10);
		// The drama's id arrives as message 2's obj.
		assertEquals("after the last line the drama's id is handed on", 999, ended.get(0));
	}
}
