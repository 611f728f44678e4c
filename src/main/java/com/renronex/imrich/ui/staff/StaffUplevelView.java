/*
 * Each opening parses the count and ids, blanks the info and cost lines, disables both pay buttons
 * and asks for the cost. handleEvent fills the time and price from reply 4112, and only then
 * enables paying. A pay button sends its tag as CoinType with the same ids. Reply 4129 closes the
 * window, forwards the reply to other observers and starts the process display. Observer
 * registration spans show to close.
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
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.ComponentUtil;
import com.renronex.imrich.utils.TimeUtil;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Raising the level of the staff of the data ("count/ids", window 88): how long it takes and what
 * it costs (StaffUI.StaffFee), paid in gold or silver (StaffUI.StaffUpLevel); the department
 * process then shows its result, and event 262144 tells the staff screens.
 */
public class StaffUplevelView extends IPopupView implements IObserver {
	private TabHostFixedStyle _mainHost;
	private TextView _infoTV;
	private ImRichMoneyCostTV _costTV;
	private Button _goldPayBtn;
	private Button _silverPayBtn;
	private String _ids;
	private int _count;
	/**
	 * Gold price from the last cost reply, reset to 0 by show; compared with the player's gold
	 * when paying in gold.
	 */
	private double _gold;

	@Override
	public View getView() {
		return _mainHost;
	}

	@Override
	public void init(Context context, int w, int h) {
		_mainHost = new TabHostFixedStyle(context);
		_mainHost.setup();
		LinearLayout content = new LinearLayout(context);
		content.setId(R.id.RR);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setGravity(Gravity.CENTER);
		content.setBackgroundDrawable(ResMgr.getInstance().getDrawableById(R.drawable.pub_content_bg, w, h));
		_infoTV = ComponentUtil.getComponents(context).getLabelTextView();
		_infoTV.setGravity(Gravity.CENTER);
		content.addView(_infoTV);
		_costTV = new ImRichMoneyCostTV(context);
		_costTV.setGravity(Gravity.CENTER);
		content.addView(_costTV);
		LinearLayout row = new LinearLayout(context);
		_goldPayBtn = ComponentUtil.getComponents(context).getSimpleButton();
		_goldPayBtn.setText(LanguageXmlMgr.getContent("lan_employee_type_tag_goldPay", null, null));
		// Tags 1 and 2 are sent as CoinType and match keys 1 and 2 of the cost map read in
		// handleEvent.
		_goldPayBtn.setTag(Integer.valueOf(1));
		_goldPayBtn.setOnClickListener(payClick);
		row.addView(_goldPayBtn);
		_silverPayBtn = ComponentUtil.getComponents(context).getSimpleButton();
		_silverPayBtn.setText(LanguageXmlMgr.getContent("lan_employee_type_tag_silverPay", null, null));
		_silverPayBtn.setTag(Integer.valueOf(2));
		_silverPayBtn.setOnClickListener(payClick);
		row.addView(_silverPayBtn);
		content.addView(row);
		_mainHost.getTabContentView().addView(content);
		String tabName = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_upLevelFurther);
		_mainHost.addTab(_mainHost.newTabSpec(tabName).setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
				.setContent(R.id.RR));
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		// Data is count/ids, so "3/abc" gives count 3 and ids "abc". Without a slash, the ids are
		// empty and the whole string must parse as the count.
		String[] data = ((String) getData()).split("/");
		_count = Integer.parseInt(data[0]);
		_ids = data.length > 1 ? data[1] : "";
		_gold = 0;
		_infoTV.setText("");
		_costTV.setMoneyText("0", null);
		// Both buttons stay off until the cost reply, so no payment goes out with the reset price
		// of 0.
		_goldPayBtn.setEnabled(false);
		_silverPayBtn.setEnabled(false);
		// Asks for the cost with the AT_EDU action type and these ids; handleEvent reads the reply
		// under 4112.
		StaffCommonListView.sendStrffActionCost(StaffCommonListView.AT_EDU, _ids);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 4112:
			StaffInfos.tagStaffActionCostUL cost = Utils.getObjFromeJSONObject((JSONObject) aData, StaffInfos.tagStaffActionCostUL.class);
			// A reply without Need leaves the buttons disabled and both lines blank.
			if (cost != null && cost.Need != null) {
				Map<String, String> time = TimeUtil.formatDate((long) cost.Need.Time, true);
				// The hour, minute and second of the needed time fill the digital-watch text
				// placed after the selected count.
				String[] hms = { time.get("hour"), time.get("minute"), time.get("second") };
				_infoTV.setText(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_selEmpNum) + _count
						+ ResMgr.getInstance().getString(R.string.lan_employee_type_tag_people) + "\n"
						+ LanguageXmlMgr.getXmlTextValue(R.string.language_type_tag_digital_watch, hms));
				// Key 1 is gold and key 2 silver, and a missing map or key counts as 0. Both
				// prices show on the cost line as gold / silver.
				_gold = cost.Need.Cost == null || cost.Need.Cost.get(1) == null ? 0 : cost.Need.Cost.get(1);
				double silver = cost.Need.Cost == null || cost.Need.Cost.get(2) == null ? 0 : cost.Need.Cost.get(2);
				_costTV.setMoneyText(Utils.moneyFormat(_gold), " / " + Utils.moneyFormat(silver));
				_goldPayBtn.setEnabled(true);
				_silverPayBtn.setEnabled(true);
			}
			break;
		case 4129:
			// The window closes before the others are told, and then
			// ProcessHandler.showADProcess(1) runs.
			PopupViewMgr.getInstance().closeWindowById(getId());
			// Sent whatever the result code, carrying the whole reply.
			Client.getInstance().notifyObservers(262144, iResultCode, new StaffInfos.tagStaffActionBack((JSONObject) aData));
			ProcessHandler.showADProcess(1);
			break;
		}
	}

	/** Gold is checked here against the player's; silver is left to the server. */
	private View.OnClickListener payClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int coinType = (Integer) v.getTag();
			PlayerInfo pi = Client.getInstance().getPlayerinfo();
			// With 2.3 gold needed and 2 held, the panel asks for 3, the price rounded up.
			if (coinType == 1 && pi.playerinfo.getUsergold() < _gold) {
				PopupViewMgr.getInstance().showNoGoldPanel((long) Math.ceil(_gold));
				return;
			}
			Map<String, String> obj = new HashMap<String, String>();
			obj.put("StaffIds", _ids);
			obj.put("CoinType", Integer.toString(coinType));
			Client.getInstance().sendRequestWithWaiting(4129, "StaffUI.StaffUpLevel", obj);
		}
	};
}
