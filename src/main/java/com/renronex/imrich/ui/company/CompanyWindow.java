/*
 * Shows the player's company on a single tab. show registers the window as an observer and then
 * requests 4609. handleEvent parses the 4609 answer into a CompanyInfo, stores it on the Client
 * and fills the five text views, and event 258 only re-sends that request. close unregisters the
 * window, so answers reach it only while it is open.
 */
package com.renronex.imrich.ui.company;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.company.CompanyInfo;
import com.renronex.imrich.ui.common.RenameDialog;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import org.json.JSONObject;

/**
 * The player's company (id 4608 from the main menu): it asks CompanyUI.GetCompanyInfo, keeps the
 * answer as Client.companyInfo and shows it. Its button opens the company's rename dialog (4624),
 * which reads companyInfo; a rename answered, the company is asked for again.
 */
public class CompanyWindow extends IPopupView implements IObserver {
	private TabHostFixedStyle _tabHost;
	private View _view;
	private TextView _nameTV;
	private TextView _levelTV;
	private TextView _vipTV;
	private TextView _incomeTV;
	private TextView _buildingTV;

	@Override
	public void init(final Context context, int w, int h) {
		_tabHost = new TabHostFixedStyle(context);
		_tabHost.setup();
		_view = LayoutInflater.from(context).inflate(R.layout.company_window, null);
		// The inflated layout must sit inside the tab content view before addTab, because
		// setContent(R.id.companyTab) looks that id up there.
		_tabHost.getTabContentView().addView(_view);
		String tabName = ResMgr.getInstance().getString(R.string.main_bottom_btn_company);
		// tabName is both the tab's tag and its label, and as the only tab it is always the
		// current one.
		_tabHost.addTab(_tabHost.newTabSpec(tabName)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, tabName)).setContent(R.id.companyTab));
		_nameTV = (TextView) _view.findViewById(R.id.companyTV);
		_levelTV = (TextView) _view.findViewById(R.id.companyLevelTV);
		_vipTV = (TextView) _view.findViewById(R.id.companyLevel);
		_incomeTV = (TextView) _view.findViewById(R.id.companyIncome);
		_buildingTV = (TextView) _view.findViewById(R.id.companyBuilding);
		_view.findViewById(R.id.companyOperate).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The rename dialog opens under id 4624 with no data of its own, so it depends on
				// Client.companyInfo having been set by an earlier 4609 answer.
				PopupViewMgr.getInstance().popupDialog(context.getString(R.string.company_rename_label), 4624,
						RenameDialog.class, null, 0, 0, false);
			}
		});
	}

	@Override
	public View getView() {
		return _tabHost;
	}

	@Override
	public void show() {
		// Registering comes before the request so that its 4609 answer reaches handleEvent.
		Client.getInstance().registerObserver(this);
		Client.getInstance().sendRequestWithWaiting(4609, "CompanyUI.GetCompanyInfo", null);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 4609: {
			CompanyInfo info = Utils.getObjFromeJSONObject((JSONObject) aData, CompanyInfo.class);
			// The answer is stored before the views are filled, so the rename dialog opened
			// afterwards reads this same data.
			Client.getInstance().companyInfo = info;
			_nameTV.setText(info.getCompanyName());
			_levelTV.setText(String.valueOf(info.getCompanyLevel()));
			_vipTV.setText(String.valueOf(info.getVipLevel()));
			_incomeTV.setText(Utils.moneyFormat(info.getYInCome()));
			_buildingTV.setText(String.valueOf(info.getBuildingNum()));
			break;
		}
		case 258:
			// Nothing is redrawn here; the views update only when the new 4609 answer arrives.
			Client.getInstance().sendRequestWithWaiting(4609, "CompanyUI.GetCompanyInfo", null);
			break;
		}
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}
}
