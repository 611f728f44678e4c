/*
 * Builds a one-tab popup with four hunt buttons and their prices, a candidate list and a hire
 * button, all driven by two server replies. show() sends a hunt request with no type (8481). Each
 * 8481 reply stores the price table, shows each hunt's price and replaces the candidates in
 * StaffRecrutListAdapter. A confirmed hunt sends 8481 with its type and keeps that type in
 * _huntType. The hire button checks the limit and the player's money, then sends the ticked
 * candidates (4127); that reply reloads the candidates and offers to open StaffIdentifyView.
 */
package com.renronex.imrich.ui.headhunting;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.PlayerInfo;
import com.renronex.imrich.info.StaffInfos;
import com.renronex.imrich.ui.adapter.StaffRecrutListAdapter;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.ui.staff.StaffIdentifyView;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The headhunting center, opened from the main menu (window 12288): four hunts, each for the gold
 * in HunterCoin, find candidates (StaffUI.StaffHunter), and the chosen ones are hired
 * (StaffUI.StaffHire) as in the staff window's recruitment, up to CanHire of them.
 */
public class HeadHuntingView extends IPopupView implements IObserver {
	/**
	 * Buttons and price texts are matched by index. Button i carries tag i + 1, which is both the
	 * hunt type and its key in the price table.
	 */
	private static final int HUNTS = 4;

	private TabHostFixedStyle _mainHost;
	private ImageButton[] _huntBtns;
	private TextView[] _huntTVs;
	private TextView _canHireTV;
	private Button _hireBtn;
	private StaffRecrutListAdapter _adapter;
	private StaffInfos.tagStaffStageList _candidates;
	private JSONObject _hunterCoin;
	private int _huntType;
	/**
	 * This holds the last hire selection split on "/". Element 0 is the count ticked, and element
	 * 1 is passed to StaffIdentifyView after hiring.
	 */
	private String[] _paramArr;

	@Override
	public View getView() {
		return _mainHost;
	}

	@Override
	public void init(Context context, int w, int h) {
		_mainHost = new TabHostFixedStyle(context);
		_mainHost.setup();
		View content = View.inflate(context, R.layout.headhunting_view, null);
		_mainHost.getTabContentView().addView(content);
		String tabName = ResMgr.getInstance().getString(R.string.lan_employee_type_title_huntRecruit);
		_mainHost.addTab(_mainHost.newTabSpec(tabName).setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
				.setContent(R.id.CenterTab));

		int[] btnIds = { R.id.act1IV, R.id.act2IV, R.id.act3IV, R.id.act4IV };
		int[] tvIds = { R.id.act1TV, R.id.act2TV, R.id.act3TV, R.id.act4TV };
		_huntBtns = new ImageButton[HUNTS];
		_huntTVs = new TextView[HUNTS];
		for (int i = 0; i < HUNTS; i++) {
			_huntBtns[i] = (ImageButton) content.findViewById(btnIds[i]);
			_huntBtns[i].setTag(Integer.valueOf(i + 1));
			_huntBtns[i].setOnClickListener(huntClick);
			_huntTVs[i] = (TextView) content.findViewById(tvIds[i]);
		}
		ListViewFixedStyle list = (ListViewFixedStyle) content.findViewById(R.id.curSelEmployeeRecrutLVFS);
		list.setTitle(ResMgr.getInstance().getIntArray(R.array.staff_recrut_lvfs_title_allot),
				ResMgr.getInstance().getStringArray(R.array.staff_recrut_lvfs_title_names), "CLCC", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// CanHire from the last reply is passed to selectAll. Before any
						// candidates have arrived, the click does nothing.
						if ((Integer) v.getTag() == 3 && _candidates != null) {
							_adapter.selectAll(_candidates.CanHire);
						}
					}
				});
		_adapter = new StaffRecrutListAdapter(context, null);
		list.getContentListView().setAdapter(_adapter);
		list.getContentListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				_adapter.selectItem(position);
			}
		});
		_canHireTV = (TextView) content.findViewById(R.id.curSelEmployeeRecrutCanRecTV);
		_hireBtn = (Button) content.findViewById(R.id.curSelEmployeeRecrutBtn);
		_hireBtn.setOnClickListener(hireClick);
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		requestCandidates(null);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
		_adapter.clear();
		_candidates = null;
	}

	/** The candidates found so far, or (huntType not null) a new hunt. */
	private void requestCandidates(Integer huntType) {
		// With no hunt type the params stay null, so the request has no HunterType, as when the
		// window opens or after a hire.
		Map<String, Object> obj = null;
		if (huntType != null) {
			obj = new HashMap<String, Object>();
			obj.put("HunterType", huntType);
		}
		Client.getInstance().sendRequestWithWaiting(8481, "StaffUI.StaffHunter", obj);
	}

	private int huntCost(int type) {
		// A missing table or key gives 0. For example, HunterCoin {"1":100} gives type 1 a cost of
		// 100 and types 2 to 4 a cost of 0.
		return _hunterCoin == null ? 0 : _hunterCoin.optInt(String.valueOf(type));
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 8481: {
			JSONObject data = (JSONObject) aData;
			_hunterCoin = data.optJSONObject("HunterCoin");
			for (int i = 0; i < HUNTS; i++) {
				_huntTVs[i].setText(Utils.moneyFormat(huntCost(i + 1)));
			}
			// The same reply object is parsed as the candidate list. If parsing gives null, the
			// list stays empty and the hire limit text is left unchanged.
			_candidates = Utils.getObjFromeJSONObject(data, StaffInfos.tagStaffStageList.class);
			_adapter.clear();
			if (_candidates != null) {
				_adapter.setArrData(_candidates.StaffData);
				_canHireTV.setText(LanguageXmlMgr.getContent("lan_employee_type_tag_recruitMaxPeople", null,
						new String[] { Integer.toString(_candidates.CanHire) }));
			}
			break;
		}
		case 4127: {
			String[] replaces = { ((JSONObject) aData).optString("HireNum") };
			final long hireTime = ((JSONObject) aData).optLong("HireTime");
			final String[][] btns = { { ResMgr.getInstance().getString(R.string.language_type_tag_okbtn), "0" },
					{ ResMgr.getInstance().getString(R.string.language_type_tag_canclebtn), "0" } };
			// The candidates are asked for again right away, while the message box waits for the
			// player; HireNum fills the tip and HireTime goes to StaffIdentifyView.
			requestCandidates(null);
			PopupViewMgr.getInstance().messageBox(ResMgr.getInstance().getString(R.string.language_type_tag_tip), 0,
					LanguageXmlMgr.getXmlTextValue(R.string.lan_employee_type_tag_recruitAppTip, replaces), 0, 0, btns,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							PopupViewMgr.getInstance().closeTopWindow();
							// Buttons are told apart by comparing their tag with the OK label.
							// Only OK opens window 82 with element 1 of _paramArr, the hire time
							// and "1".
							if (v.getTag().toString().equals(btns[0][0])) {
								PopupViewMgr.getInstance().popupView(82, StaffIdentifyView.class,
										new String[] { _paramArr[1], Long.toString(hireTime), "1" }, Global.screenWidth,
										Global.screenHeight, R.layout.help_tool_btn, true, true, false);
							}
						}
					});
			break;
		}
		}
	}

	/** A hunt costs gold: too little gold shows the no-gold box, else the player confirms it. */
	private View.OnClickListener huntClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			final int type = (Integer) v.getTag();
			int cost = huntCost(type);
			PlayerInfo pi = Client.getInstance().getPlayerinfo();
			// Gold is checked before confirming. With 80 gold, a hunt costing 100 opens the
			// no-gold panel and sends nothing.
			if (pi.playerinfo.getUsergold() < cost) {
				PopupViewMgr.getInstance().showNoGoldPanel(cost);
				return;
			}
			// The pattern matches placeholders such as {S1} or {s2}, and each takes the cost.
			String content = LanguageXmlMgr.replaceRegex(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_huntRecruitTips),
					"\\{[Ss]{1}(\\d+)\\}", String.valueOf(cost));
			final String yes = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_sureBtn);
			String[][] buttons = { { yes, String.valueOf(R.drawable.pub_ico_accept) },
					{ ResMgr.getInstance().getString(R.string.lan_employee_type_tag_cancelBtn), String.valueOf(R.drawable.pub_ico_reject) } };
			PopupViewMgr.getInstance().messageBox(ResMgr.getInstance().getString(R.string.lan_employee_type_title_huntRecruit), 2,
					content, 0, 0, buttons, new View.OnClickListener() {
						@Override
						public void onClick(View b) {
							PopupViewMgr.getInstance().closeTopWindow();
							// The type is stored only when the yes button is pressed, and the hire
							// request later sends it as StaffStage.
							if (yes.equals(b.getTag())) {
								_huntType = type;
								requestCandidates(type);
							}
						}
					});
		}
	};

	/** As the staff window's recruitment: the company's room, its money, then the choice. */
	private View.OnClickListener hireClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			PlayerInfo pi = Client.getInstance().getPlayerinfo();
			// Checks run in order: missing candidates or a CanHire of 0 or less shows the
			// full-company tip, and then a usergb of 0 or less shows the no-money tip.
			if (_candidates == null || _candidates.CanHire <= 0) {
				PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getContent("lan_employee_type_tag_comFullTips", null, null), 2);
				return;
			}
			if (pi.playerinfo.getUsergb() <= 0) {
				PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getContent("lan_employee_type_tag_NoGTips", null, null), 2);
				return;
			}
			List<String[]> idObj = new ArrayList<String[]>();
			// idObj is filled with the chosen candidates, and the returned string's first "/" part
			// is the count. With CanHire 3, a return starting "2/" sends the hire, while "4/"
			// shows the too-many tip.
			_paramArr = _adapter.getSelItems(idObj).split("/");
			int count = Integer.parseInt(_paramArr[0]);
			if (count == 0) {
				PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getContent("lan_employee_type_tag_noSelectPeo", null, null), 2);
			} else if (count > _candidates.CanHire) {
				PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getContent("lan_employee_type_tag_moreSelectPeo", null,
						new String[] { Integer.toString(_candidates.CanHire) }), 2);
			} else {
				Map<String, Object> post = new HashMap<String, Object>();
				post.put("StaffStage", Integer.toString(_huntType));
				// Hunter "1" marks this as a headhunted hire, and the candidates chosen go in
				// StaffNewObj.
				post.put("Hunter", "1");
				post.put("StaffNewObj", idObj);
				Client.getInstance().sendRequestWithWaiting(4127, "StaffUI.StaffHire", post);
			}
		}
	};
}
