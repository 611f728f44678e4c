/*
 * A popup for typing a new name for a staff group and sending it to the server through the shared
 * Client. init inflates the layout and wires the confirm button. show registers the dialog as an
 * observer, takes the popup data as a list whose first element is the group id, and clears the
 * text field. close unregisters it, and handleEvent ignores every event.
 */
package com.renronex.imrich.ui.staff;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class StaffRenameDialog extends IPopupView implements IObserver{
	
	 private Context _context;

	 private EditText renameED;
	 private View view;
	 private Button confirmBtn;
	 
	 @Override
		public View getView() {
			return view;
		}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		 
	}
	
	 /**
	  * Set in show() from getData(). Element 0 is sent as the group id, so show() must run before
	  * the confirm button is clicked, and the list must hold at least one item.
	  */
	 private ArrayList<Integer> _data;

	/**
	 * 
	 * 创建界面
	 * @param context 界面加载到的Context
	 * @param w 界面宽
	 * @param h 界面高
	 */
	@Override
	public void init(Context context,int w,int h) {
		_context = context;
		view = LayoutInflater.from(_context).inflate(R.layout.staff_group_rename_dialog, null);
        renameED = (EditText) view.findViewById(R.id.renameEd);
        confirmBtn = (Button) view.findViewById(R.id.confirmBtn);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The text is sent as typed, so an empty field goes out as an empty GroupName.
				String groupName = renameED.getText().toString();
				
				//获取组ID
				Map<String, Object> obj = new HashMap<String, Object>();
				obj.put("GroupName", groupName);
				obj.put("GroupId", _data.get(0));
				Client.getInstance().sendRequest(30736, "StaffUI.StaffRenameGroup", obj);
			}
		});
       
	}

	@Override
	public void show() {
		// 绑定观察者
		Client.getInstance().registerObserver(this);
		// 获取信息
		_data = (ArrayList<Integer>)getData();
		// Clears the field on each show, so text typed during an earlier showing does not carry
		// over.
		renameED.setText("");
	}

	@Override
	public void close() {
		// 取消绑定的观察者
		Client.getInstance().unRegisterObserver(this);

	}

}
