/*
 * Shows a two-tab popup over the player's mailbox: a list of received mails with a reader pane,
 * and a compose form. Each show registers as an observer, clears the reader and the form, picks
 * the tab from the popup data and requests the mail list. Replies come back through handleEvent,
 * which fills the list, fills the reader, or confirms a send. A row click asks for that mail's
 * text, and the submit button sends the form as typed. The mail array is shared by the adapter,
 * the click listener and the list reply.
 */
package com.renronex.imrich.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich360.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The secretary's mail desk: the mails the player got (MessageUI.MessageSouListUI, one read with
 * MessageSouInfoUI) and a form that sends one (MessageUI.InsMessage). Opened with no data, for
 * the player's own secretary (id 28), it shows the mails; opened with another player's nickname
 * (id 12, from the friends list and a name card), the form addressed to that player.
 */
public class SecretaryView extends IPopupView implements IObserver {
	private Context _context;
	private TabHostFixedStyle _tabHost;
	private View _view;
	private ListView _mailLV;
	private TextView _senderTV;
	private TextView _dateTV;
	private TextView _contentTV;
	private EditText _receiverET;
	private EditText _contentET;
	/**
	 * Starts empty so the adapter can count rows before the first list reply; each 7169 reply
	 * replaces it whole.
	 */
	private JSONArray _mails = new JSONArray();

	private BaseAdapter _mailAdapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return _mails.length();
		}

		@Override
		public Object getItem(int position) {
			return _mails.optJSONObject(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are plain TextViews built just below, so a recycled view is always one of
			// these.
			TextView row = (TextView) convertView;
			if (row == null) {
				row = new TextView(_context);
				row.setPadding(8, 8, 8, 8);
				row.setBackgroundResource(R.drawable.pub_list_cell_bg_def);
			}
			JSONObject mail = _mails.optJSONObject(position);
			// The title sits on one line with the sender and time below it; missing keys print as
			// empty strings.
			row.setText(mail.optString("Title") + "\n" + mail.optString("SendName") + "  " + mail.optString("Time"));
			// Mails not read yet (State 0) stand out.
			row.setTextColor(_context.getResources().getColor(
					mail.optInt("State") == 0 ? R.color.public_text_label : R.color.public_text_info));
			return row;
		}
	};

	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		_tabHost = new TabHostFixedStyle(context);
		_tabHost.setup();
		_view = LayoutInflater.from(context).inflate(R.layout.secretary_mail_view, null);
		// The inflated layout holds both tab bodies, and each tab shows one of its sub-layouts by
		// id.
		_tabHost.getTabContentView().addView(_view);
		String tabName1 = ResMgr.getInstance().getString(R.string.Interactive_GetBox_Title);
		_tabHost.addTab(_tabHost.newTabSpec(tabName1)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, tabName1)).setContent(R.id.mailMailListLL));
		String tabName2 = ResMgr.getInstance().getString(R.string.Interactive_SendMsg_Title);
		_tabHost.addTab(_tabHost.newTabSpec(tabName2)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, tabName2)).setContent(R.id.mailWriteMailLL));

		_mailLV = (ListView) _view.findViewById(R.id.mailBoxMailListLVFS);
		_senderTV = (TextView) _view.findViewById(R.id.mailReadSenderTV);
		_dateTV = (TextView) _view.findViewById(R.id.mailReadDateTV);
		_contentTV = (TextView) _view.findViewById(R.id.mailReadContentTV);
		_receiverET = (EditText) _view.findViewById(R.id.mailWriteReceiverET);
		_contentET = (EditText) _view.findViewById(R.id.mailWriteContentET);
		_mailLV.setAdapter(_mailAdapter);
		_mailLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Map<String, Object> obj = new HashMap<String, Object>();
				// Only the mail's id goes out; the 7170 reply fills the reader pane.
				obj.put("MessId", _mails.optJSONObject(position).optString("MessId"));
				Client.getInstance().sendRequestWithWaiting(7170, "MessageUI.MessageSouInfoUI", obj);
			}
		});
		_view.findViewById(R.id.mailWriteSubmitBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Map<String, Object> obj = new HashMap<String, Object>();
				// The fields are sent as typed, with no trimming or empty check.
				obj.put("NickName", _receiverET.getText().toString());
				obj.put("Content", _contentET.getText().toString());
				Client.getInstance().sendRequestWithWaiting(7171, "MessageUI.InsMessage", obj);
			}
		});
	}

	@Override
	public View getView() {
		return _tabHost;
	}

	@Override
	public void show() {
		// Registered here and dropped in close, so replies reach this popup only while it is
		// shown.
		Client.getInstance().registerObserver(this);
		_senderTV.setText("");
		_dateTV.setText("");
		_contentTV.setText("");
		_contentET.setText("");
		// A String datum fills the receiver and opens the write tab (index 1); any other datum
		// clears the receiver and opens the mailbox tab (index 0).
		if (getData() instanceof String) {
			_receiverET.setText((String) getData());
			_tabHost.setCurrentTab(1);
		} else {
			_receiverET.setText("");
			_tabHost.setCurrentTab(0);
		}
		// The list is requested on every show, whichever tab opens.
		Client.getInstance().sendRequestWithWaiting(7169, "MessageUI.MessageSouListUI", null);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 7169: {
			// A reply without a List array empties the mailbox rather than keeping the old rows.
			JSONArray list = ((JSONObject) aData).optJSONArray("List");
			_mails = list != null ? list : new JSONArray();
			_mailAdapter.notifyDataSetChanged();
			break;
		}
		case 7170: {
			JSONObject mail = (JSONObject) aData;
			_senderTV.setText(mail.optString("SendName"));
			_dateTV.setText(mail.optString("Time"));
			_contentTV.setText(mail.optString("Content"));
			break;
		}
		case 7171:
			PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.Interactive_SendMsg_001), 1);
			// Only the content is cleared after a send, so the receiver stays for another mail.
			_contentET.setText("");
			break;
		}
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}
}
