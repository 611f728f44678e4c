package com.renronex.imrich.ui.manager;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.renronex.imrich.MainActivity;
import com.renronex.imrich.animationmanage.AnimationController;
import com.renronex.imrich.animationmanage.MoveEffectWithText;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.map.bigmap.AreaTile;
import com.renronex.imrich.map.bigmap.MapLevel;
import com.renronex.imrich360.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The new player's guide. It knows the player's main missions (MissionUI.MissonList) and, for the
 * missions that have one, the guide: the views the player is led to press, one after another. A
 * pointer with the mission's title shows at the view of the step reached; a touch on that view
 * (every touch passes through the screen's ImRichTouchEffect) moves the guide to the next step,
 * and after the last the guide ends. A step can also be a place on the city map (MapLevel): a free
 * plot, which the map brings to the middle, then the buy button of the plot's panel; a mark laid
 * over it stands for a view there. While the secretary talks (GuideDialog) the guide waits, its
 * pointer hidden.
 */
public class GuideMgrEx {
	private static GuideMgrEx instance;

	/** Steps on the map: a free plot (MapLevel.setGuideBuyLoad), the buy button of its panel (setGuideForPieceMsg). */
	private static final int FREE_PLOT = -1;
	private static final int PIECE_BUY = -2;

	/** The guides, by main mission: the ids of the views to press, in order. */
	private static final Map<Integer, int[]> GUIDES = new HashMap<Integer, int[]>();
	static {
		// buying a plot (the first mission, after the secretary's talks 999 and 1001): a free plot
		// on the map, then Buy in the plot's panel
		GUIDES.put(1001, new int[] { FREE_PLOT, PIECE_BUY });
		// reaching district 1 (the city area window finishes mission 7001 there): the city area
		// button, then district 1 in that window
		GUIDES.put(7001, new int[] { R.id.cityareaRL, R.id.areas_construction });
	}

	/** The player's missions, as MissionUI.MissonList last gave them. */
	public MissionList gMissionList = new MissionList();

	private boolean inTalking;
	/** the mission guided, 0 for none, and the step reached */
	private int missionId;
	private int step;
	private View target;
	/** the mark over a place on the map that the pointer points at */
	private View mark;
	private MoveEffectWithText pointer;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static GuideMgrEx getInstance() {
		if (instance == null) {
			instance = new GuideMgrEx();
		}
		return instance;
	}

	/**
	 * Shows the guide of the player's main mission (type 1; the others have none): the first
	 * listed main mission with a guide other than missionId, the mission just rewarded (0 for
	 * none).
	 */
	public void showHaveGuide(int type, int missionId) {
		if (type != 1) {
			return;
		}
		for (int id : gMissionList.mainIds()) {
			if (id != missionId && GUIDES.containsKey(id)) {
				hidePointer();
				this.missionId = id;
				step = 0;
				showStep();
				return;
			}
		}
	}

	/** While the secretary talks the guide waits; when the talk ends the guide shows (again). */
	public void setInTalking(boolean talking) {
		inTalking = talking;
		if (talking) {
			hidePointer();
		} else if (missionId != 0) {
			showStep();
		} else {
			showHaveGuide(1, 0);
		}
	}

	/** A touch on the screen: on the view of the step reached, the guide goes on to the next step. */
	public void stepOnTouch(View v, MotionEvent event) {
		if (missionId == 0 || inTalking || event.getAction() != MotionEvent.ACTION_DOWN) {
			return;
		}
		if (target == null) {
			// the view was not there yet when the step came: look again
			showStep();
			return;
		}
		int[] loc = new int[2];
		target.getLocationOnScreen(loc);
		Rect rect = new Rect(loc[0], loc[1], loc[0] + target.getWidth(), loc[1] + target.getHeight());
		if (!rect.contains((int) event.getRawX(), (int) event.getRawY())) {
			return;
		}
		hidePointer();
		step++;
		if (step >= GUIDES.get(missionId).length) {
			missionId = 0;
			return;
		}
		// the press opens what the next step points at: look for it once it is up
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (target == null && !inTalking) {
					showStep();
				}
			}
		}, 300);
	}

	/** The pointer at the view of the step reached, if it is on the screen now. */
	private void showStep() {
		hidePointer();
		if (missionId == 0 || inTalking) {
			return;
		}
		JSONObject mission = gMissionList.getMainMission(missionId);
		if (mission == null) {
			// done or given up: nothing to lead to
			missionId = 0;
			return;
		}
		int id = GUIDES.get(missionId)[step];
		View v = id < 0 ? markOnMap(id) : ((Activity) Global.context).getWindow().getDecorView().findViewById(id);
		if (v != null && v.isShown()) {
			target = v;
			pointer = new MoveEffectWithText(Global.context, mission.optString("Title"), "BOTTOM", 0, v);
		}
	}

	/** A mark over step's place on the map (in the main screen), else null: no such place shown. */
	private View markOnMap(int step) {
		if (!(Global.context instanceof MainActivity)) {
			return null;
		}
		MapLevel map = ((MainActivity) Global.context).getMapLevel();
		Rect rect;
		if (step == FREE_PLOT) {
			AreaTile at = map.setGuideBuyLoad(missionId, 1);
			rect = at == null ? null : new Rect((int) at.x, (int) (at.y - at.h / 2), (int) at.x + at.w, (int) (at.y + at.h / 2));
		} else {
			rect = map.setGuideForPieceMsg(1);
		}
		if (rect == null) {
			return null;
		}
		FrameLayout layer = AnimationController.getInstance().getEffectAnimationContain();
		int[] mapLoc = new int[2];
		int[] layerLoc = new int[2];
		map.getLocationOnScreen(mapLoc);
		layer.getLocationOnScreen(layerLoc);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(rect.width(), rect.height());
		lp.leftMargin = rect.left + mapLoc[0] - layerLoc[0];
		lp.topMargin = rect.top + mapLoc[1] - layerLoc[1];
		mark = new View(Global.context);
		layer.addView(mark, lp);
		// laid out at once, where the pointer looks for it
		mark.measure(View.MeasureSpec.makeMeasureSpec(rect.width(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(rect.height(), View.MeasureSpec.EXACTLY));
		mark.layout(lp.leftMargin, lp.topMargin, lp.leftMargin + rect.width(), lp.topMargin + rect.height());
		return mark;
	}

	private void hidePointer() {
		if (pointer != null) {
			pointer.destory();
			pointer = null;
		}
		if (mark != null) {
			((FrameLayout) mark.getParent()).removeView(mark);
			mark = null;
		}
		target = null;
	}

	/** The player's missions: the main ones, each with its id (MissId), State and Title. */
	public static class MissionList {
		private JSONArray main = new JSONArray();

		public MissionList() {
		}

		public MissionList(JSONObject body) {
			JSONArray list = body.optJSONArray("Main");
			if (list != null) {
				main = list;
			}
		}

		/** The main mission id, while it is listed; else null. */
		public JSONObject getMainMission(int id) {
			for (int i = 0; i < main.length(); i++) {
				JSONObject mission = main.optJSONObject(i);
				if (mission != null && mission.optInt("MissId") == id) {
					return mission;
				}
			}
			return null;
		}

		int[] mainIds() {
			int[] ids = new int[main.length()];
			for (int i = 0; i < ids.length; i++) {
				ids[i] = main.optJSONObject(i).optInt("MissId");
			}
			return ids;
		}
	}
}
