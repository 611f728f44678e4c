/*
 * Dialog that sends a new staff group name to the server and, once the server answers, asks for
 * the refreshed group list and closes itself. The click handler shows a message for an empty name
 * and otherwise sends request 30726. handleEvent reacts to the 30726 reply by sending request
 * 30728 with Action set to Defined, the same request StaffCustomGroup sends in show and handles as
 * group info. Replies only reach this dialog between show and close.
 */
package com.renronex.imrich.ui.staff;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich360.R;

import java.util.HashMap;
import java.util.Map;

public class StaffCreateGroupDialog extends IPopupView implements IObserver {

	private Context _context;
	private View view;

	private EditText groupED;
	private Button createBtn;

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 30726: // 新建分组返回，刷新分组信息并关闭窗口
			Map<String, Object> obj = new HashMap<String, Object>();
			
			obj.put("Action", "Defined");
			Client.getInstance().sendRequestWithWaiting(
					30728,
					"StaffUI.StaffGroupInfo", obj);
			// This dialog has no case for 30728, so the refreshed group info is picked up by other
			// registered observers such as StaffCustomGroup.
			PopupViewMgr.getInstance().closeWindowById(getId());
	
			break;
		}

	}

	@Override
	public View getView() {
		return view;
	}

	@Override
	public void init(Context context, int w, int h) {
		this._context = context;
		view = LayoutInflater.from(_context).inflate(R.layout.creat_new_group,
				null);

		groupED = (EditText) view.findViewById(R.id.groupED);
		createBtn = (Button) view.findViewById(R.id.createBtn);

		createBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String groupName = groupED.getText().toString();
				// Only the exact empty string is rejected; a name made of spaces passes and is
				// sent as it is.
				if (groupED.getText().toString().equals("")) {
					PopupViewMgr.getInstance().showMessage(
							ResMgr.getInstance().getString(
									R.string.lan_type_title_share_empty),
							2);
				} else{
					Map<String, Object>obj = new HashMap<String, Object>();
					obj.put("NewGroupName", groupName);
					Client.getInstance().sendRequestWithWaiting(
							30726,
							"StaffUI.AddGroup", obj);
				}

			}
		});
		

	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);

	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);

	}

}
