/*
 * Shows a window with one tab, DailyPage, which lists the daily tasks on the left and the chosen
 * task's details on the right. onShow registers the page as an observer and asks for the list.
 * Event 20483 stores the tasks and calls onRefresh, which keeps the selection in range and redraws
 * the detail through showTask. The reward button sends a claim for a finished task and remembers
 * it. Event 20484 shows that task's award and asks for the list again, so the states on screen
 * follow the server. onHide unregisters, matching onShow.
 */
package com.renronex.imrich.ui.task;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.task.TaskInfo;
import com.renronex.imrich.ui.adapter.TaskAdapter;
import com.renronex.imrich.ui.base.BaseTabWindow;
import com.renronex.imrich.ui.interfaces.IWindow;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import java.util.HashMap;

/**
 * The task window (4865): the daily tasks, what the chosen one asks and gives, its reward to
 * take, and the cars that daily diligence buys (TaskVehicle).
 */
public class TaskView extends BaseTabWindow {
	/** the window of the cars that diligence buys */
	public static final int VEHICLE_WINDOW_ID = 4866;

	@Override
	public void init(Context context, int w, int h) {
		super.init(context, w, h);
		// The page is initialised before addTab so that its view already exists when the tab takes
		// it.
		DailyPage page = new DailyPage();
		page.init(context);
		addTab(context.getString(R.string.task_daily), page);
	}

	/** The daily tasks (MissionDayUI.MissionDayList) and their rewards (MissionDayUI.MissionAward). */
	class DailyPage implements IWindow, IObserver {
		private LinearLayout _view;
		private ListView _list;
		private TaskAdapter _adapter;
		private TextView _title;
		private TextView _target;
		private TextView _award;
		private Button _reward;
		/**
		 * Set only by event 20483; it stays null until the first list arrives, and selected() and
		 * onRefresh check for that.
		 */
		private TaskInfo[] _tasks;
		/** the task whose reward was asked for */
		private TaskInfo _awarding;

		@Override
		public void init(Context context) {
			int pad = Utils.dip2px(context, 8);
			_view = new LinearLayout(context);
			_view.setPadding(pad, pad, pad, pad);
			_view.setBackgroundResource(R.drawable.pub_content_bg);
			_list = new ListView(context);
			_list.setId(R.id.list);
			_list.setCacheColorHint(0);
			_list.setDivider(null);
			_adapter = new TaskAdapter(context);
			_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					// The selection lives in the adapter; selected() reads it back from there.
					_adapter.setCurSelPos(position);
					showTask();
				}
			});
			// Weights 2 and 3 give the list two fifths of the width and the detail three fifths.
			_view.addView(_list, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2));

			LinearLayout detail = new LinearLayout(context);
			detail.setOrientation(LinearLayout.VERTICAL);
			detail.setPadding(pad * 2, 0, 0, 0);
			_title = text(context, detail, R.color.public_text_title);
			text(context, detail, R.color.public_text_label).setText(R.string.task_target);
			_target = text(context, detail, R.color.public_text_info);
			text(context, detail, R.color.public_text_label).setText(R.string.task_text_reward);
			_award = text(context, detail, R.color.public_text_info);
			_reward = button(context, detail, R.id.button1, R.string.task_get_reward);
			_reward.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TaskInfo task = selected();
					// Only a finished, unclaimed task is claimed; this repeats the enabled rule
					// from showTask in case of a stale tap.
					if (task != null && task.State == TaskInfo.STATE_DONE) {
						// Remembered because the 20484 handler never reads the answer's data; the
						// message takes the award text from this task.
						_awarding = task;
						HashMap<String, Integer> map = new HashMap<String, Integer>();
						map.put("MissionId", task.MissionId);
						Client.getInstance().sendRequestWithWaiting(20484, "MissionDayUI.MissionAward", map);
					}
				}
			});
			button(context, detail, R.id.button2, R.string.task_diligent_vehicles).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the diligence vehicle window at full screen size.
					PopupViewMgr.getInstance().popupView(VEHICLE_WINDOW_ID, TaskVehicle.class, null, Global.screenWidth,
							Global.screenHeight, 0, true, true, false);
				}
			});
			_view.addView(detail, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 3));
		}

		private TextView text(Context context, LinearLayout parent, int color) {
			TextView t = new TextView(context);
			t.setTextColor(ResMgr.getInstance().getColor(color));
			t.setPadding(0, Utils.dip2px(context, 4), 0, 0);
			parent.addView(t);
			return t;
		}

		private Button button(Context context, LinearLayout parent, int id, int text) {
			Button b = new Button(context);
			b.setId(id);
			b.setText(text);
			b.setTextColor(ResMgr.getInstance().getColor(R.color.public_button_label));
			b.setBackgroundResource(R.drawable.pub_simple_button_selector);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.topMargin = Utils.dip2px(context, 10);
			parent.addView(b, lp);
			return b;
		}

		private TaskInfo selected() {
			int pos = _adapter.getCurSelPos();
			// Returns null before any list has arrived and for a position outside the array, such
			// as -1, so callers only need a null check.
			return _tasks != null && pos >= 0 && pos < _tasks.length ? _tasks[pos] : null;
		}

		private void showTask() {
			TaskInfo task = selected();
			_title.setText(task == null ? "" : task.getTitle());
			_target.setText(task == null ? "" : task.Target);
			_award.setText(task == null ? "" : task.Award);
			// A claimed task shows the "received" text. The button is enabled only for STATE_DONE,
			// so unfinished tasks and claimed tasks both show a disabled button.
			_reward.setText(task != null && task.State == TaskInfo.STATE_TAKEN ? R.string.task_received : R.string.task_get_reward);
			_reward.setEnabled(task != null && task.State == TaskInfo.STATE_DONE);
		}

		@Override
		public View getView() {
			return _view;
		}

		@Override
		public void onShow() {
			Client.getInstance().registerObserver(this);
			Client.getInstance().sendRequestWithWaiting(20483, "MissionDayUI.MissionDayList", null);
		}

		@Override
		public void onRefresh() {
			if (_tasks == null) {
				return;
			}
			// Keeps the selection valid when the list shrinks; for example, position 5 with only 3
			// tasks falls back to the first task.
			if (_adapter.getCurSelPos() >= _tasks.length) {
				_adapter.setCurSelPos(0);
			}
			_adapter.setData(_tasks);
			// The adapter is attached only once there is data, so the list stays empty until the
			// first answer arrives.
			if (_list.getAdapter() == null) {
				_list.setAdapter(_adapter);
			}
			showTask();
		}

		@Override
		public void onHide() {
			Client.getInstance().unRegisterObserver(this);
		}

		@Override
		public Rect[] getRects() {
			return null;
		}

		@Override
		public void handleEvent(int iEvent, int iResultCode, Object aData) {
			switch (iEvent) {
			case 20483:
				// The answer's data is expected to be the parsed TaskInfo array; an answer of
				// another type would fail this cast.
				_tasks = (TaskInfo[]) aData;
				onRefresh();
				break;
			case 20484:
				// Cleared after the message so that a later 20484 not started by a tap shows
				// nothing.
				if (_awarding != null) {
					PopupViewMgr.getInstance().showMessage(
							ResMgr.getInstance().getString(R.string.task_text_reward) + " " + _awarding.Award, 1);
					_awarding = null;
				}
				// Asks for the list again so that the claimed task's new state and the button come
				// from the server.
				Client.getInstance().sendRequestWithWaiting(20483, "MissionDayUI.MissionDayList", null);
				break;
			}
		}
	}
}
