/*
 * Shows one building read from Client.buildMessageInfo in a one-tab host: a picture on the left,
 * and text lines, manager buttons and the upgrade and remove buttons on the right. Each show
 * clears and rebuilds the lines from the building then held on Client and adds the picture after
 * layout; canManage decides whether the manager, upgrade and remove buttons are visible. Upgrading
 * takes two steps: the upgrade button sends BuildingUI.GetUpgradeBuilding, its reply 8451 opens a
 * yes/no box, and yes sends BuildingUI.UpgradeBuilding; replies 8486 and 8502 make the building
 * load again. Replies arrive only between show and close.
 */
package com.renronex.imrich.ui.build;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.BuildMessageInfo;
import com.renronex.imrich.info.BuildUpGradeInfo;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.net.handlers.BuildHandler;
import com.renronex.imrich.ui.common.CommonAppointmentListWindow;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.ComponentUtil;
import com.renronex.imrich360.R;

import java.util.HashMap;
import java.util.Map;

/**
 * One of the player's buildings, as BuildHandler opens it (window 145) from the reply to
 * BuildingUI.BuildInfo held on Client: its appearance (BuildAppearance), its figures and managers,
 * and buttons to upgrade it (BuildingUI.GetUpgradeBuilding, then BuildingUI.UpgradeBuilding on
 * the player's word) and to remove it (BuildRemoveView, window 4901).
 */
public class MyBuildInfoView extends IPopupView implements IObserver {
	/**
	 * Set when a manager was just appointed from the staff list; the building window that shows
	 * the staff opens the one appointed once, then clears it.
	 */
	public static boolean changeSwitch = false;

	private Context _context;
	private TabHostFixedStyle _host;
	private LinearLayout _content;
	private FrameLayout _appearance;
	private LinearLayout _lines;
	private Button _upBtn;
	private Button _removeBtn;
	/**
	 * Set from Client on each show and read by the click handlers and the delayed picture task.
	 */
	protected BuildMessageInfo.BuildInfo _build;

	/** Whether the player may upgrade and remove the building shown. */
	protected boolean canManage() {
		// OthersBuildInfoView returns false, hiding the manager, upgrade and remove buttons.
		return true;
	}

	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		_host = new TabHostFixedStyle(context);
		// A TabHost made in code needs setup before any tab is added.
		_host.setup();
		_content = new LinearLayout(context);
		// The window has no frame of its own (tool bar -1): the content draws it.
		_content.setBackgroundResource(R.drawable.outside_window_frame);
		// These paddings are raw pixels, not dip.
		_content.setPadding(6, 6, 6, 6);
		_appearance = new FrameLayout(context);
		// Width 0 with weight 1 on both halves splits the row evenly between picture and figures.
		_content.addView(_appearance, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		LinearLayout right = new LinearLayout(context);
		right.setOrientation(LinearLayout.VERTICAL);
		right.setPadding(16, 16, 16, 16);
		_lines = new LinearLayout(context);
		_lines.setOrientation(LinearLayout.VERTICAL);
		right.addView(_lines, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		LinearLayout buttons = new LinearLayout(context);
		_upBtn = ComponentUtil.getComponents(context).getSimpleButton();
		_upBtn.setText(R.string.build_upgrade);
		_removeBtn = ComponentUtil.getComponents(context).getSimpleButton();
		_removeBtn.setText(R.string.build_remove_titile);
		buttons.addView(_upBtn);
		buttons.addView(_removeBtn);
		right.addView(buttons);
		_content.addView(right, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		// One listener serves both buttons and tells them apart by identity.
		_upBtn.setOnClickListener(clickHandle);
		_removeBtn.setOnClickListener(clickHandle);
		_host.getTabContentView().addView(_content);
		// The single info tab's content is _content.
		_host.addTab(_host.newTabSpec("info").setIndicator(TabHostFixedStyle.createTabBtn(context,
				ResMgr.getInstance().getString(R.string.build_message))).setContent(new TabHost.TabContentFactory() {
			@Override
			public View createTabContent(String tag) {
				return _content;
			}
		}));
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		// Read afresh on each show, so showing again after a reload displays the new building.
		_build = Client.getInstance().buildMessageInfo.BuildInfo;
		// Cleared so repeated shows do not stack lines.
		_lines.removeAllViews();
		line(_build.BuildingName + "  " + MapConfig.getMapLoc(_build.Area, _build.Row1, _build.Col1));
		line(_build.CompanyName);
		// The type's text key is built from BuildingType: type "3" looks up
		// language_type_tag_build3.
		line(R.string.build_type, LanguageXmlMgr.getContent("language_type_tag_build" + _build.BuildingType, null, null));
		// Level 2 of a maximum 5 passes "2" and "5" as the text's parameters.
		line(R.string.build_current_level_detail, _build.BuildingLevel + "", _build.BuildingMaxLevel + "");
		line(R.string.build_add_person, _build.Pop + "", _build.MaxPop + "");
		line(R.string.build_radiation_block, _build.Radiate + "");
		line(R.string.build_defeng_cost, _build.Maintain + "");
		StringBuilder managers = new StringBuilder();
		// Each manager's post opens the staff who may take it (the common appointment list, 6401).
		LinearLayout posts = new LinearLayout(_context);
		// With no Manager map there are no post buttons, and the director line is empty.
		if (_build.Manager != null) {
			for (final Map.Entry<Integer, BuildMessageInfo.ManagerInfo> post : _build.Manager.entrySet()) {
				final BuildMessageInfo.ManagerInfo m = post.getValue();
				// Names are joined with ", " between them, none before the first.
				managers.append(managers.length() > 0 ? ", " : "").append(m.Name);
				Button b = ComponentUtil.getComponents(_context).getSimpleButton();
				b.setText(m.Name);
				b.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						CommonAppointmentListWindow.Data data = new CommonAppointmentListWindow.Data();
						data.unitId = _build.BuildingId;
						// BuildingType must hold a decimal integer here, or parseInt throws
						// NumberFormatException.
						data.unitType = Integer.parseInt(_build.BuildingType);
						// A null or empty StaffId is sent as 0.
						data.staffId = m.StaffId == null || m.StaffId.length() == 0 ? 0 : Integer.parseInt(m.StaffId);
						// The post's key in the Manager map becomes the list's conditionLevel.
						data.conditionLevel = post.getKey();
						PopupViewMgr.getInstance().popupView(6401, CommonAppointmentListWindow.class, data,
								Global.screenWidth, Global.screenHeight, 0, true, true, false);
					}
				});
				posts.addView(b);
			}
		}
		// Added after the loop so it holds every name; the post buttons follow it.
		line(R.string.build_director, managers.toString());
		_lines.addView(posts);
		// A cooperative building adds staff and land to the company.
		if (_build.addStaffCount > 0) {
			// Current and maximum added staff, then current and maximum added land.
			line(R.string.build_add_staff_num, _build.NowaddStaff + "", _build.addStaffCount + "");
			line(R.string.build_add_field, _build.NowaddLand + "", _build.addLandCount + "");
		}
		// One visibility for the post buttons, upgrade and remove.
		int visible = canManage() ? View.VISIBLE : View.GONE;
		posts.setVisibility(visible);
		_upBtn.setVisibility(visible);
		// Upgrade is disabled at the top level: level 5 of 5 disables it, 4 of 5 does not.
		_upBtn.setEnabled(_build.BuildingLevel < _build.BuildingMaxLevel);
		_removeBtn.setVisibility(visible);
		// The old picture goes at once; the new one is added by the task posted below.
		_appearance.removeAllViews();
		// The picture is made to the size of its frame, known once laid out.
		_host.post(new Runnable() {
			public void run() {
				// Width 0 means the frame is not laid out yet, and no picture is added on this
				// show.
				if (_build != null && _appearance.getWidth() > 0) {
					// Place 1 passes 1, and any other place passes 4.
					_appearance.addView(new BuildAppearance(_context, _appearance.getWidth(), _appearance.getHeight(),
							_build.Place == 1 ? 1 : 4, Integer.parseInt(_build.BuildingType)));
				}
			}
		});
	}

	private void line(String text) {
		TextView tv = ComponentUtil.getComponents(_context).getSingleTextView();
		tv.setText(text);
		_lines.addView(tv);
	}

	private void line(int resId, String... params) {
		line(LanguageXmlMgr.getXmlTextValue(resId, params));
	}

	private View.OnClickListener clickHandle = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == _upBtn) {
				Map<String, Object> param = new HashMap<String, Object>();
				param.put("BuildingId", _build.BuildingId);
				// The reply, event 8451, calls askUpgrade.
				Client.getInstance().sendRequestWithWaiting(8451, "BuildingUI.GetUpgradeBuilding", param);
			} else if (v == _removeBtn) {
				HashMap<String, Integer> data = new HashMap<String, Integer>();
				// buildId is always passed; addStaff and addLand only for a building whose
				// addStaffCount is above 0.
				data.put("buildId", _build.BuildingId);
				// A cooperative building says what its removal takes away.
				if (_build.addStaffCount > 0) {
					data.put("addStaff", _build.NowaddStaff);
					data.put("addLand", _build.NowaddLand);
				}
				PopupViewMgr.getInstance().popupDialog(ResMgr.getInstance().getString(R.string.build_remove_titile), 4901,
						BuildRemoveView.class, data, 0, 0, false);
			}
		}
	};

	/** Asks the player to upgrade, with what the next level gives. */
	private void askUpgrade() {
		// Reached only from event 8451, and reads the upgrade info held on Client at that moment.
		BuildUpGradeInfo.Info up = Client.getInstance().buildUpGradeInfo.Info;
		// Asks about the level after the current one: level 2 shows the NextLevel figures as level
		// 3.
		String content = LanguageXmlMgr.getXmlTextValue(R.string.build_next_level_detailA, new Object[] { up.BuildingLevel + 1,
				up.NextLevel.Pop, up.NextLevel.RadiatePop, up.NextLevel.Maintain, up.ManagerNum, up.ManagerMustNum });
		// Trimmed and final so the click handler can compare the tapped view's tag with it.
		final String yes = ResMgr.getInstance().getString(R.string.Interactive_Secretary_Ok).trim();
		String no = ResMgr.getInstance().getString(R.string.Interactive_Secretary_Cancel).trim();
		String[][] buttons = { { yes, R.drawable.pub_ico_accept + "" }, { no, R.drawable.pub_ico_reject + "" } };
		PopupViewMgr.getInstance().messageBox(ResMgr.getInstance().getString(R.string.build_upgrade), 1, content, 0, 0,
				buttons, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The box is closed whichever button is tapped; only a tag equal to yes
						// sends the upgrade.
						PopupViewMgr.getInstance().closeTopWindow();
						if (yes.equals(v.getTag())) {
							Map<String, Object> param = new HashMap<String, Object>();
							param.put("BuildingId", _build.BuildingId);
							Client.getInstance().sendRequestWithWaiting(8502, "BuildingUI.UpgradeBuilding", param);
						}
					}
				});
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 8451:
			askUpgrade();
			break;
		case 8486:
			// A manager appointed: the building is loaded again (BuildHandler shows it anew on 8454).
			BuildHandler.fhBtn = PopupViewMgr.getInstance().isShowing(144);
			// The building id is sent as the request data itself, not inside a map.
			Client.getInstance().sendRequestWithWaiting(8454, "BuildingUI.BuildInfo", _build.BuildingId);
			break;
		case 8502:
			// The building is loaded again, and this window shows it anew.
			BuildHandler.fhBtn = PopupViewMgr.getInstance().isShowing(144);
			BuildHandler.sendRequestBuildingInfo(_build.BuildingId, false);
			break;
		}
	}

	@Override
	public void close() {
		// Unregistered so replies stop, and the picture is dropped; show makes a new one.
		Client.getInstance().unRegisterObserver(this);
		_appearance.removeAllViews();
	}
}
