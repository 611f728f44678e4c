/*
 * Builds a one-tab popup around an auto-complete field and an add button, and works with the
 * server through Client. Typing sends a search whose reply (983056) refills the suggestions, and
 * the button sends an add request whose reply (523) shows an outcome message. Replies reach
 * handleEvent only between show(), which registers this view as an observer, and close(), which
 * unregisters it and clears the add result and found list kept on Client.
 */
package com.renronex.imrich.ui.friend;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.friend.FriendAddInfo;
import com.renronex.imrich.info.friend.FriendListData;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adds a friend by nickname (window 14 of the friends list): what is typed is looked up as it is
 * typed (FriendUI.AutoSearchFriend, the names found offered under the field) and sent with the add
 * button (FriendUI.AddFriend, 523). An empty name is refused before any request. The reply says
 * whether the player went straight into the friend list, which is then asked for again, or a
 * friend request was sent.
 */
public class FriendsAddView extends IPopupView implements IObserver {
	private TabHost _host;
	private AutoCompleteTextView _editAuto;
	private Button _addBtn;
	/** set while the field is filled from a name picked, which is not looked up again */
	private boolean _isPick;

	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void init(Context context, int w, int h) {
		_host = new TabHostFixedStyle(context);
		_host.setup();
		RelativeLayout rl = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.friends_add_view, null, false);
		_editAuto = (AutoCompleteTextView) rl.findViewById(R.id.editAuto);
		_addBtn = (Button) rl.findViewById(R.id.addfriendsBtn);
		_host.getTabContentView().addView(rl);
		String tabName = ResMgr.getInstance().getString(R.string.friend_type_title_addFriend);
		_host.addTab(_host.newTabSpec(tabName).setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
				.setContent(R.id.addfriendsTab));
		// A threshold of 1 lets suggestions drop down after a single character, which matches the
		// search being sent for any non-empty text.
		_editAuto.setThreshold(1);
		_editAuto.setHint(R.string.persona_type_tag_inputNickName);
		_editAuto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				_isPick = true;
			}
		});
		_editAuto.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable txt) {
				String s = txt.toString().trim();
				// isPerformingCompletion is true while the widget writes in a picked suggestion,
				// so that change sends no new search. The flag is cleared afterwards so the next
				// typed change searches again.
				_isPick = _editAuto.isPerformingCompletion();
				if (!_isPick && s.length() > 0) {
					Map<String, String> obj = new HashMap<String, String>();
					obj.put("NickName", s);
					// Each change with non-empty trimmed text sends its own search; for example,
					// typing "ab" sends one search for "a" and another for "ab".
					Client.getInstance().sendRequestWithWaiting(983056, "FriendUI.AutoSearchFriend", obj, -1);
				}
				_isPick = false;
			}
		});
		_addBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The emptiness check uses the trimmed text, but the name is sent untrimmed, so "
				// bob " goes out with its spaces.
				String name = _editAuto.getText().toString();
				if (name.trim().length() == 0) {
					PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.persona_type_tag_inputNickName), 0);
					return;
				}
				Map<String, String> params = new HashMap<String, String>();
				params.put("NickName", name);
				Client.getInstance().sendRequestWithWaiting(523, "FriendUI.AddFriend", params);
			}
		});
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 523: {
			// The result is read from Client.addInfo, not from aData. Wait 0 shows the success
			// text and asks for the friend list again (513), Wait 1 shows the request-sent text,
			// and null or any other value shows nothing.
			FriendAddInfo info = Client.getInstance().addInfo;
			if (info != null && info.Wait == 0) {
				PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.friend_type_tag_addSucceed), 1);
				Client.getInstance().sendRequest(513, "FriendUI.FriendList", null);
			} else if (info != null && info.Wait == 1) {
				PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.friend_type_tag_applyForSucced), 1);
			}
		}
			break;
		case 983056: {
			// Suggestions come from Client.FriendList. A null result or a null entries array gives
			// an empty adapter, and a new adapter replaces the old suggestions on every reply.
			FriendListData found = Client.getInstance().FriendList;
			List<String> names = new ArrayList<String>();
			if (found != null && found.getFriendList() != null) {
				for (FriendListData.FriendList f : found.getFriendList()) {
					names.add(f.NickName);
				}
			}
			_editAuto.setAdapter(new ArrayAdapter<String>(Global.context, R.layout.autocompletetextview_association, names));
		}
			break;
		default:
			break;
		}
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
		// The popup is also dropped from the manager's cache, and the shared add result and search
		// list on Client are nulled, so a reopened view starts without an earlier reply.
		PopupViewMgr.getInstance().removeCachePopupViewById(getId());
		Client.getInstance().addInfo = null;
		Client.getInstance().FriendList = null;
	}
}
