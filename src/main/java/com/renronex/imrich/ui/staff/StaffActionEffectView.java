/*
 * Runs one staff action (training, further study or communication) for the staff listed in the
 * data string "count/ids". The window id, 85 to 87, becomes an index 0 to 2 that picks, from
 * parallel arrays, the action type, the server method, the done event, the process type and the
 * value that is added. show resets the dialog and asks for the cost. The cost reply (4112) fills
 * in the text and enables both pay buttons. A pay button sends the action under 4126 plus the
 * action type, and that reply closes the dialog, passes the result on to other observers and
 * starts the process display.
 */
package com.renronex.imrich.ui.staff;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.PlayerInfo;
import com.renronex.imrich.info.StaffInfos;
import com.renronex.imrich.net.handlers.ProcessHandler;
import com.renronex.imrich.ui.components.ImRichMoneyCostTV;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.utils.ComponentUtil;
import com.renronex.imrich.utils.TimeUtil;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * One staff action on the staff of the data ("count/ids"), in a dialog: training (window 85,
 * experience), further study (86, power) or communication (87, loyalty). It shows what the action
 * adds, how long it takes and what it costs (StaffUI.StaffFee), is paid in gold or silver, and
 * then the department process shows its result.
 */
public class StaffActionEffectView extends IPopupView implements IObserver {
	/** by window 85, 86, 87: the action type of StaffCommonListView, the server method and its request id */
	private static final int[] ACTION_TYPES = { StaffCommonListView.AT_TRAIN, StaffCommonListView.AT_FOSTER, StaffCommonListView.AT_COMM };
	/**
	 * In the same order as ACTION_TYPES, so the method sent always matches the request id built
	 * from the action type.
	 */
	private static final String[] METHODS = { "StaffUI.StaffTrain", "StaffUI.StaffFurEdu", "StaffUI.StaffCommunicate" };
	/** the event that tells the staff screens the action is done, and the ActionType of its process */
	private static final int[] DONE_EVENTS = { 458752, 327680, 393216 };
	/**
	 * Also indexed by index(): window 85 starts process type 4, 86 type 3 and 87 type 2.
	 */
	private static final int[] PROCESS_TYPES = { 4, 3, 2 };
	/**
	 * Used as suffixes of language keys; for example, index 1 looks up
	 * "lan_employee_type_tag_AddPower".
	 */
	private static final String[] ADDS = { "AddExperience", "AddPower", "AddLoyalty" };

	private LinearLayout _view;
	private TextView _infoTV;
	private ImRichMoneyCostTV _costTV;
	private Button _goldPayBtn;
	private Button _silverPayBtn;
	private String _ids;
	private int _count;
	/**
	 * The gold price from the last cost reply, checked by the gold button. show resets it to 0.
	 */
	private double _gold;

	private int index() {
		// Window 85 gives 0, 86 gives 1 and 87 gives 2; the view must be opened under one of these
		// ids for the arrays to line up.
		return getId() - 85;
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void init(Context context, int w, int h) {
		_view = new LinearLayout(context);
		_view.setOrientation(LinearLayout.VERTICAL);
		_view.setGravity(Gravity.CENTER);
		_infoTV = ComponentUtil.getComponents(context).getLabelTextView();
		_infoTV.setGravity(Gravity.CENTER);
		_view.addView(_infoTV);
		_costTV = new ImRichMoneyCostTV(context);
		_costTV.setGravity(Gravity.CENTER);
		_view.addView(_costTV);
		LinearLayout row = new LinearLayout(context);
		_goldPayBtn = ComponentUtil.getComponents(context).getSimpleButton();
		_goldPayBtn.setText(LanguageXmlMgr.getContent("lan_employee_type_tag_goldPay", null, null));
		// The tag is the CoinType sent to the server, 1 for gold and 2 for silver. Both buttons
		// share one listener that reads it back.
		_goldPayBtn.setTag(Integer.valueOf(1));
		_goldPayBtn.setOnClickListener(payClick);
		row.addView(_goldPayBtn);
		_silverPayBtn = ComponentUtil.getComponents(context).getSimpleButton();
		_silverPayBtn.setText(LanguageXmlMgr.getContent("lan_employee_type_tag_silverPay", null, null));
		_silverPayBtn.setTag(Integer.valueOf(2));
		_silverPayBtn.setOnClickListener(payClick);
		row.addView(_silverPayBtn);
		_view.addView(row);
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		String[] data = ((String) getData()).split("/");
		_count = Integer.parseInt(data[0]);
		// With no "/" the ids are empty: "3" gives count 3 and ids "".
		_ids = data.length > 1 ? data[1] : "";
		_gold = 0;
		_infoTV.setText("");
		_costTV.setMoneyText("0", null);
		// Both buttons stay disabled until a cost arrives, so nothing can be paid at the price
		// left from an earlier opening.
		_goldPayBtn.setEnabled(false);
		_silverPayBtn.setEnabled(false);
		// The cost reply comes back to handleEvent as event 4112.
		StaffCommonListView.sendStrffActionCost(ACTION_TYPES[index()], _ids);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		if (iEvent == 4112) {
			StaffInfos.tagStaffActionCostUL cost = Utils.getObjFromeJSONObject((JSONObject) aData, StaffInfos.tagStaffActionCostUL.class);
			// Only a reply that carries a Need part updates the dialog; otherwise the buttons stay
			// disabled.
			if (cost != null && cost.Need != null) {
				bindCost(cost.Need);
			}
		} else if (iEvent == 4126 + ACTION_TYPES[index()]) {
			PopupViewMgr.getInstance().closeWindowById(getId());
			// The staff screens learn that the action is done through this window's done event,
			// with the reply wrapped as an action-back object.
			Client.getInstance().notifyObservers(DONE_EVENTS[index()], iResultCode, new StaffInfos.tagStaffActionBack((JSONObject) aData));
			ProcessHandler.showADProcess(PROCESS_TYPES[index()]);
		}
	}

	private void bindCost(StaffInfos.tagStaffActionCostUL.tagNeed need) {
		// Picks the field that matches the window: experience for 85, power for 86, and loyalty
		// for 87.
		double add = index() == 0 ? need.AddExperience : index() == 1 ? need.AddPower : need.AddLoyalty;
		// Time is cast to a long and split into hour, minute and second for the watch text.
		Map<String, String> time = TimeUtil.formatDate((long) need.Time, true);
		String[] hms = { time.get("hour"), time.get("minute"), time.get("second") };
		_infoTV.setText(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_selEmpNum) + _count
				+ ResMgr.getInstance().getString(R.string.lan_employee_type_tag_people) + "\n"
				+ LanguageXmlMgr.getContent("lan_employee_type_tag_" + ADDS[index()], null, new String[] { Utils.moneyFormat(add) })
				+ "\n" + LanguageXmlMgr.getXmlTextValue(R.string.language_type_tag_digital_watch, hms));
		// Cost is keyed by coin type, 1 for gold and 2 for silver, and a missing map or entry
		// counts as 0. For example, Cost {1: 20} shows "20 / 0".
		_gold = need.Cost == null || need.Cost.get(1) == null ? 0 : need.Cost.get(1);
		double silver = need.Cost == null || need.Cost.get(2) == null ? 0 : need.Cost.get(2);
		_costTV.setMoneyText(Utils.moneyFormat(_gold), " / " + Utils.moneyFormat(silver));
		_goldPayBtn.setEnabled(true);
		_silverPayBtn.setEnabled(true);
	}

	/** Gold is checked here against the player's; silver is left to the server. */
	private View.OnClickListener payClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int coinType = (Integer) v.getTag();
			PlayerInfo pi = Client.getInstance().getPlayerinfo();
			// The shortfall is rounded up for the panel: a price of 12.5 with only 10 gold asks
			// for 13.
			if (coinType == 1 && pi.playerinfo.getUsergold() < _gold) {
				PopupViewMgr.getInstance().showNoGoldPanel((long) Math.ceil(_gold));
				return;
			}
			Map<String, String> obj = new HashMap<String, String>();
			obj.put("StaffIds", _ids);
			obj.put("CoinType", Integer.toString(coinType));
			Client.getInstance().sendRequestWithWaiting(4126 + ACTION_TYPES[index()], METHODS[index()], obj);
		}
	};
}
