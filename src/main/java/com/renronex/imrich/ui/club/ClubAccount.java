/*
 * Shows the club fund's account in a window with one tab, built by the inner AccountPage. The page
 * lays out two totals side by side over a list. Opening it registers the page as an observer and
 * asks for the account (1825). The reply is read from Client.clubAccountInfo, filling the money
 * in, the money out and the adapter's records. Hiding the page unregisters it.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.club.ClubAccountInfo;
import com.renronex.imrich.ui.adapter.ClubAccountAdapter;
import com.renronex.imrich.ui.base.BaseTabWindow;
import com.renronex.imrich.ui.interfaces.IWindow;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.ComponentUtil;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

/**
 * The club fund's account (384, from the club's details, for its president and vice-presidents):
 * the money in and out and each record (ClubUI.AccountClub, 1825), shown by ClubAccountAdapter.
 */
public class ClubAccount extends BaseTabWindow {

	@Override
	public void init(Context context, int w, int h) {
		super.init(context, w, h);
		AccountPage page = new AccountPage();
		// The page must be initialised before addTab so that its view exists when the tab is
		// added.
		page.init(context);
		addTab(context.getString(R.string.club_account), page);
	}

	class AccountPage implements IWindow, IObserver {
		private LinearLayout _view;
		private TextView _in, _out;
		private ClubAccountAdapter _adapter;

		@Override
		public void init(Context context) {
			int pad = Utils.dip2px(context, 8);
			_view = new LinearLayout(context);
			_view.setOrientation(LinearLayout.VERTICAL);
			_view.setPadding(pad, pad, pad, pad);
			LinearLayout sums = new LinearLayout(context);
			_in = ComponentUtil.getComponents(context).getSingleTextView();
			_in.setId(R.id.tv1);
			// A width of 0 with weight 1 on both totals splits the row into two equal halves.
			sums.addView(_in, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			_out = ComponentUtil.getComponents(context).getSingleTextView();
			_out.setId(R.id.tv2);
			sums.addView(_out, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			_view.addView(sums);
			ListView list = new ListView(context);
			list.setId(R.id.list);
			// A cache colour hint of 0 (transparent) stops the list from drawing a solid colour
			// behind its rows while scrolling.
			list.setCacheColorHint(0);
			_adapter = new ClubAccountAdapter(context);
			list.setAdapter(_adapter);
			// A height of 0 with weight 1 lets the list take all the height left under the totals.
			_view.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		}

		@Override
		public View getView() {
			return _view;
		}

		@Override
		public void onShow() {
			Client.getInstance().registerObserver(this);
			// The account is asked for again on every show, so it is fresh each time the tab
			// opens.
			Client.getInstance().sendRequestWithWaiting(1825, "ClubUI.AccountClub", null);
		}

		@Override
		public void onRefresh() {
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
			// Every event sent to observers arrives here; only 1825 is acted on.
			if (iEvent != 1825) {
				return;
			}
			ClubAccountInfo info = Client.getInstance().clubAccountInfo;
			// Without FundInfo the totals and list keep their last contents.
			if (info == null || info.FundInfo == null) {
				return;
			}
			// Each total is its label, a space and the amount passed through Utils.moneyFormat,
			// for example the in label followed by the formatted InMoney.
			_in.setText(ResMgr.getInstance().getString(R.string.lan_commerce_type_tag_commerce_account_inmon) + " "
					+ Utils.moneyFormat(info.FundInfo.InMoney));
			_out.setText(ResMgr.getInstance().getString(R.string.lan_commerce_type_tag_commerce_account_outmon) + " "
					+ Utils.moneyFormat(info.FundInfo.OutMoney));
			// The records array is handed to the adapter as it is, which replaces what the list
			// showed.
			_adapter.setArrData(info.FundInfo.Current);
		}
	}
}
