/*
 * Shows a single-tab popup listing codes with their used or unused state. init reads the popup
 * data once to choose the friend or gift variant, which then fixes the title, the request sent on
 * each show, the reply id accepted and the explanation texts. The reply's List array goes to
 * CodeAdapter, which renders one row per entry; with no entries the explanation switches to a
 * no-code text.
 */
package com.renronex.imrich.ui.activitymod;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.ServiceID;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich360.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Popup listing the player's codes. Its data is its popup id as a Character: 20 lists the friend
 * codes (2038), 21 the gift codes (2039), each with whether it is used.
 */
public class AvtGetCode extends IPopupView implements IObserver {
	private TabHost _host;
	private TextView _txtExplain;
	private CodeAdapter _adapter;
	/**
	 * Set once in init: true for 20, false for any other value.
	 */
	private boolean _friend;

	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void init(Context context, int w, int h) {
		// getData must be a Character here: a null datum throws NullPointerException and any other
		// type ClassCastException.
		_friend = ((Character) getData()).charValue() == 20;
		View view = LayoutInflater.from(context).inflate(R.layout.avt_getcode_view, null, false);
		_txtExplain = (TextView) view.findViewById(R.id.avt_explain_txt);
		ListView list = (ListView) view.findViewById(R.id.mycode_list);
		_adapter = new CodeAdapter(context);
		list.setAdapter(_adapter);

		_host = new TabHostFixedStyle(context);
		_host.setup();
		FrameLayout v = _host.getTabContentView();
		v.addView(view);
		// The tab title is the variant's: friendship for 20, gift otherwise.
		String title = context.getResources().getString(_friend ? R.string.avt_code_friendship_title : R.string.avt_code_gift_title);
		_host.addTab(_host.newTabSpec(title)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, title))
				.setContent(R.id.code_title_bar));
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		if (_friend) {
			Client.getInstance().sendRequestWithWaiting(2038, ServiceID.ACTIVEFRIENDCODELIST, null);
		} else {
			Client.getInstance().sendRequestWithWaiting(2039, ServiceID.ACTIVEPRESENTCODELIST, null);
		}
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		// Only the reply for this variant's list is taken, so a 2039 reply never fills the friend
		// list and a 2038 reply never fills the gift list.
		if (iEvent == (_friend ? 2038 : 2039)) {
			JSONArray codes = ((JSONObject) aData).optJSONArray("List");
			// A missing List becomes an empty array, which the count check below turns into the
			// no-code text.
			_adapter.setData(codes == null ? new JSONArray() : codes);
			if (_adapter.getCount() == 0) {
				_txtExplain.setText(_friend ? R.string.avt_getCode_nocode_1 : R.string.avt_getCode_nocode_2);
			} else {
				_txtExplain.setText(_friend ? R.string.avt_code_friendship_explain : R.string.avt_code_gift_explain);
			}
		}
	}

	/** Rows of code and state; State 1 is a used code. */
	class CodeAdapter extends BaseAdapter {
		private final Context _context;
		/**
		 * Starts empty so getCount is 0 before the first reply.
		 */
		private JSONArray _data = new JSONArray();

		CodeAdapter(Context context) {
			_context = context;
		}

		public void setData(JSONArray data) {
			// The array is kept by reference and must be non-null, since getCount calls length on
			// it.
			_data = data;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return _data.length();
		}

		@Override
		public Object getItem(int position) {
			return _data.optJSONObject(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Rows are inflated once and reused; each call rewrites both texts and the color,
				// so a recycled row keeps nothing from its last code.
				convertView = LayoutInflater.from(_context).inflate(R.layout.avt_getcode_listitem, null, false);
			}
			JSONObject code = (JSONObject) getItem(position);
			// Any State other than 1, including a missing one (optInt gives 0), shows as unused.
			boolean used = code.optInt("State") == 1;
			((TextView) convertView.findViewById(R.id.textView1)).setText(code.optString("Code"));
			TextView state = (TextView) convertView.findViewById(R.id.textView2);
			state.setText(used ? R.string.avt_state_useed : R.string.avt_state_unuse);
			state.setTextColor(ResMgr.getInstance().getColor(used ? R.color.avt_code_state_useed : R.color.avt_code_state_unuse));
			return convertView;
		}
	}
}
