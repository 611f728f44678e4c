package com.renronex.imrich.ui.stock;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.utils.ComponentUtil;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import java.util.ArrayList;

/**
 * The listed company's extension of its area (dialog 12599, from the company tab's extend button
 * with the reply of StockUI.ExpandInfo): the extensions made so far (CN), the plots this one adds
 * (EN), what it costs (SP), and the button that extends (StockUI.Expand, 30822); then the company
 * tab is asked for again.
 */
public class StockExtendView extends IPopupView implements IObserver {
	private LinearLayout _box;
	private TextView _numTV, _costTV;

	@Override
	public View getView() {
		return _box;
	}

	@Override
	public void init(Context context, int w, int h) {
		_box = new LinearLayout(context);
		_box.setOrientation(LinearLayout.VERTICAL);
		_box.setGravity(Gravity.CENTER);
		_numTV = ComponentUtil.getComponents(context).getLabelTextView();
		_box.addView(_numTV);
		_costTV = ComponentUtil.getComponents(context).getSingleTextView();
		_box.addView(_costTV);
		Button extendBtn = ComponentUtil.getComponents(context).getSimpleButton();
		extendBtn.setText(ResMgr.getInstance().getString(R.string.common_confirm));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.topMargin = Utils.dip2px(context, 12);
		_box.addView(extendBtn, lp);
		extendBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Client.getInstance().sendRequestWithWaiting(30822, "StockUI.Expand", null);
			}
		});
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		// CN, SP and EN of the ExpandInfo reply, in that order
		ArrayList<?> data = (ArrayList<?>) getData();
		_numTV.setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_stock_extends_num,
				new String[] { String.valueOf(data.get(0)), String.valueOf(data.get(2)) }));
		_costTV.setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_stock_extends,
				new String[] { Utils.moneyFormat(String.valueOf(data.get(1))) }));
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		if (iEvent == 30822) {
			Client.getInstance().sendRequestWithWaiting(30775, "StockUI.CompanyManager", null);
			PopupViewMgr.getInstance().closeWindowById(getId());
		}
	}
}
