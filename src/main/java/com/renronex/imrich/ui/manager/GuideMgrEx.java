package com.renronex.imrich.ui.manager;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.renronex.imrich.animationmanage.MoveEffectWithText;
import com.renronex.imrich.data.Global;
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
 * and after the last the guide ends. While the secretary talks (GuideDialog) the guide waits,
 * its pointer hidden.
 */
public class GuideMgrEx {
	private static GuideMgrEx instance;

	/** The guides, by main mission: the ids of the views to press, in order. */
	private static final Map<Integer, int[]> GUIDES = new HashMap<Integer, int[]>();
	static {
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
		View v = ((Activity) Global.context).getWindow().getDecorView().findViewById(GUIDES.get(missionId)[step]);
		if (v != null && v.isShown()) {
			target = v;
			pointer = new MoveEffectWithText(Global.context, mission.optString("Title"), "BOTTOM", 0, v);
		}
	}

	private void hidePointer() {
		if (pointer != null) {
			pointer.destory();
			pointer = null;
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
