/*
 * Asks the player to confirm demolishing a building. show reads a map passed as popup data,
 * holding the building id and optional staff and land figures. The remove button sends request
 * 8452 with that id, and the 8452 reply shows a notice and closes window 4901. The view receives
 * Client events only between show and close.
 */
package com.renronex.imrich.ui.build;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich360.R;

import java.util.HashMap;

/**
 * 拆除操作界面的MVC中的View类
 *
 */
public class BuildRemoveView extends IPopupView implements IObserver {
	View view =null;
	private Button cancel_bnt;
	private Button remove_bnt;
	/**
	 * Stays 0 until show reads "buildId", and keeps its last value when show gets no data.
	 */
	private int bulidId=0;
	private HashMap<String, Integer> getDataMap;

	@Override
	public View getView() {
		return view;
	}

	@Override
	public void init(Context context, int w, int h) {
		view = LayoutInflater.from(context).inflate(R.layout.building_remove_view, null);
		cancel_bnt = (Button) view.findViewById(R.id.institute_cancel_bnt);
		remove_bnt = (Button) view.findViewById(R.id.institute_remove_bnt);
		setEventListener();
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		if(this.getData() != null){
			getDataMap = (HashMap<String, Integer>) this.getData();
			// When "addStaff" is present, it and "addLand" fill the two arguments of the longer
			// confirmation text; otherwise the plain text is used.
			if(getDataMap.get("addStaff") != null){
				((TextView) view.findViewById(R.id.menager_text)).setText(LanguageXmlMgr.getXmlTextValue(R.string.build_tip_RemoveBuildComfirmA, new Integer[]{getDataMap.get("addStaff"),getDataMap.get("addLand")}));
			}else{
				((TextView) view.findViewById(R.id.menager_text)).setText(R.string.build_tip_RemoveBuildComfirm);
			}
			// Unboxing throws a NullPointerException if the map has no "buildId".
			bulidId = getDataMap.get("buildId");
		}
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
			case  8452:	//请求数据成功
				PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.building_remove), 1);
				// Closes window 4901 by its id, while cancel closes whatever window is on top.
				PopupViewMgr.getInstance().closeWindowById(4901);
				break;
		}
		
	}
	private void setEventListener(){
		cancel_bnt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupViewMgr.getInstance().closeTopWindow();
			}
		});
		remove_bnt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The id is boxed as the request payload; the reply, event 8452, also reaches
				// BuildMainView while that view is registered.
				Client.getInstance().sendRequestWithWaiting(8452,"BuildingUI.RemoveBuilding",Integer.valueOf(bulidId));	
			}
		});
	}
}
