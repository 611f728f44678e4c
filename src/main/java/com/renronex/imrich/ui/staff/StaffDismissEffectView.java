/*
 * Dismisses the staff listed in the data string "count/ids" after showing the severance they are
 * owed. show resets the dialog, disables OK and asks for the dismissal cost. The cost reply (4112)
 * stores the cost, shows the count and the summed severance, and enables OK. OK checks the count
 * against MaxCanFire and the company's money against the severance before sending
 * StaffUI.StaffDismiss under 4128. That reply closes this window and window 81, shows a success
 * message and passes the result on as event 131072.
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
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.ComponentUtil;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Dismissing the staff of the data ("count/ids", window 107): the severance they are owed
 * (StaffUI.StaffFee), paid from the company's money, and at most MaxCanFire at once. On
 * StaffUI.StaffDismiss the staff screens hear event 131072 and the info window of the staff closes.
 */
public class StaffDismissEffectView extends IPopupView implements IObserver {
	private TabHostFixedStyle _mainHost;
	private TextView _infoTV;
	private Button _okBtn;
	private String _ids;
	private int _count;
	/**
	 * The last cost reply, null until one arrives; severance and both OK checks read it.
	 */
	private StaffInfos.tagStaffActionCost _cost;

	@Override
	public View getView() {
		return _mainHost;
	}

	@Override
	public void init(Context context, int w, int h) {
		_mainHost = new TabHostFixedStyle(context);
		_mainHost.setup();
		LinearLayout content = new LinearLayout(context);
		// The id lets the tab's setContent(R.id.RR) find this layout.
		content.setId(R.id.RR);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setGravity(Gravity.CENTER);
		content.setBackgroundDrawable(ResMgr.getInstance().getDrawableById(R.drawable.pub_content_bg, w, h));
		_infoTV = ComponentUtil.getComponents(context).getLabelTextView();
		_infoTV.setGravity(Gravity.CENTER);
		content.addView(_infoTV);
		_okBtn = ComponentUtil.getComponents(context).getSimpleButton();
		_okBtn.setText(ResMgr.getInstance().getString(R.string.language_type_tag_okbtn));
		_okBtn.setOnClickListener(okClick);
		content.addView(_okBtn, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		_mainHost.getTabContentView().addView(content);
		String tabName = LanguageXmlMgr.getContent("lan_employee_type_title_dismiss", null, null);
		_mainHost.addTab(_mainHost.newTabSpec(tabName).setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
				.setContent(R.id.RR));
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		String[] data = ((String) getData()).split("/");
		_count = Integer.parseInt(data[0]);
		// With no "/" the ids are empty: "2" gives count 2 and ids "".
		_ids = data.length > 1 ? data[1] : "";
		_cost = null;
		_infoTV.setText("");
		// OK stays disabled until a cost reply arrives, so okClick never runs with the cost
		// cleared just above.
		_okBtn.setEnabled(false);
		StaffCommonListView.sendStrffActionCost(StaffCommonListView.AT_DISMISS_STAFF, _ids);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	/** The severance of all the staff to dismiss. */
	private double severance() {
		// Adds up every fee in the map: fees 100 and 250 give 350. With no cost, or no Fee map,
		// the sum is 0.
		double sum = 0;
		if (_cost != null && _cost.Fee != null) {
			for (Double fee : _cost.Fee.values()) {
				sum += fee;
			}
		}
		return sum;
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 4112:
			_cost = Utils.getObjFromeJSONObject((JSONObject) aData, StaffInfos.tagStaffActionCost.class);
			_infoTV.setText(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_selEmpNum) + _count
					+ ResMgr.getInstance().getString(R.string.lan_employee_type_tag_people) + "\n"
					+ LanguageXmlMgr.getContent("lan_employee_type_tag_severance", null, new String[] { Utils.moneyFormat(severance()) }));
			// OK is enabled only when the reply was parsed into an object, which okClick then
			// reads directly.
			_okBtn.setEnabled(_cost != null);
			break;
		case 4128:
			PopupViewMgr.getInstance().closeWindowById(getId());
			// Window 81 is closed too, so the staff info window does not stay open after the
			// dismissal.
			PopupViewMgr.getInstance().closeWindowById(81);
			PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getContent("lan_employee_type_tag_dismissSuccess", null,
					new String[] { Integer.toString(_count) }), 1);
			Client.getInstance().notifyObservers(131072, iResultCode, new StaffInfos.tagStaffActionBack((JSONObject) aData));
			break;
		}
	}

	private View.OnClickListener okClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			PlayerInfo pi = Client.getInstance().getPlayerinfo();
			// The count is checked first: dismissing 5 when MaxCanFire is 3 shows the limit
			// message and sends nothing.
			if (_count > _cost.MaxCanFire) {
				PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getContent("lan_employee_type_tag_maxFire", null,
						new String[] { Integer.toString(_cost.MaxCanFire) }), 2);
			} else if (pi.playerinfo.getUsergb() < severance()) {
				// The severance is compared with getUsergb, not with gold, and a lower balance
				// blocks the request.
				PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getContent("lan_employee_type_tag_NoGTips", null, null), 2);
			} else {
				Map<String, String> obj = new HashMap<String, String>();
				obj.put("StaffIds", _ids);
				// The reply comes back as 4128 and is handled in handleEvent.
				Client.getInstance().sendRequestWithWaiting(4128, "StaffUI.StaffDismiss", obj);
			}
		}
	};
}
