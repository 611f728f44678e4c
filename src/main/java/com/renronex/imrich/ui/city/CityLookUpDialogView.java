/*
 * Searches the member list already held in Client.memberList for a nickname, without asking the
 * server. The button trims the typed text and calls lookUp, which closes the dialog and then
 * notifies observers with event 61462 carrying a map holding UserId. show() empties the input
 * field each time the dialog opens.
 */
package com.renronex.imrich.ui.city;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.info.city.CityMemberListInfo;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich360.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds a member of the club's list (CityMembersView) by the name typed: event 61462 tells the
 * member's UserId, "-1" when no member has that name, and the dialog closes.
 */
public class CityLookUpDialogView extends IPopupView {

	private LinearLayout _view;
	private EditText _nameEtt;

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void init(Context context, int w, int h) {
		_view = new LinearLayout(context);
		_view.setOrientation(LinearLayout.VERTICAL);
		_view.setPadding(16, 16, 16, 16);
		_nameEtt = new EditText(context);
		_nameEtt.setSingleLine(true);
		_nameEtt.setHint(R.string.city_members_input_play_name);
		_view.addView(_nameEtt, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		Button sure = new Button(context);
		sure.setText(R.string.city_members_find);
		sure.setBackgroundResource(R.drawable.pub_simple_button_selector);
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lookUp(_nameEtt.getText().toString().trim());
			}
		});
		_view.addView(sure, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	private void lookUp(String name) {
		// Stays "-1" when the list or its entries are missing or when no nickname matches.
		String userId = "-1";
		CityMemberListInfo members = Client.getInstance().memberList;
		if (members != null && members.getMemberList() != null) {
			for (CityMemberListInfo.MemberListData m : members.getMemberList()) {
				// The comparison is exact and case-sensitive, and the first match wins; each
				// member's NickName must be non-null for the call to succeed.
				if (m.NickName.equals(name)) {
					userId = m.UserId;
					break;
				}
			}
		}
		Map<String, Object> found = new HashMap<String, Object>();
		found.put("UserId", userId);
		// The dialog closes before the result goes out, so the 61462 listeners run with it already
		// gone.
		PopupViewMgr.getInstance().closeWindowById(getId());
		Client.getInstance().notifyObservers(61462, 0, found);
	}

	@Override
	public void show() {
		_nameEtt.setText("");
	}

	@Override
	public void close() {
	}
}
