/*
 * Shows the activities menu as a single-tab popup; each entry opens another popup through
 * PopupViewMgr with a fixed popup id and the screen size. show() enables the login entry according
 * to player level and shows or hides the sharing entry from the player's ShareSend settings. It
 * then registers and requests online package info (2033). That reply is kept in the aData field,
 * decides the state of the online entry, and is passed as data to the online gift popup.
 */
package com.renronex.imrich.ui.activitymod;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.activitymod.AvtOnlineInfo;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.ui.sharing.SharingMainView;
import com.renronex.imrich.utils.GrayUtils;
import com.renronex.imrich360.R;

public class AvtMenuView extends IPopupView implements IObserver{

	private  TabHost  _host;
	private View loginView;
	private View onlineON;
	private View onlineOFF;
	private View sharingLL;
	private ImageView shaingIMG;
	private LinearLayout _onlineLL;
	/**
	 * Holds the last 2033 reply. It is null until that reply arrives and is handed unchanged to
	 * AvtOnlineGift when the online entry is clicked.
	 */
	private Object aData;
	
	/**
	 * One listener serves every entry, dispatched by view id. The two code entries open the same
	 * AvtGetCode class and pass a Character whose value equals their popup id, 20 or 21.
	 */
	private View.OnClickListener AvtMenuViewItemCilck = new View.OnClickListener() {
		@Override
		public void onClick(View layout) {
			switch ( layout.getId()) {
			case R.id.avt_gift_login:
				PopupViewMgr.getInstance().popupView(22, AvtLoginGift.class, null, Global.screenWidth, Global.screenHeight, -1,true,true,false);
				break;
			case R.id.avt_gift_online:
				PopupViewMgr.getInstance().popupView(23, AvtOnlineGift.class, aData, Global.screenWidth, Global.screenHeight, -1,true,true,false);
				break;
			case R.id.avt_gift_reputably:
				PopupViewMgr.getInstance().popupView(12547, SharingMainView.class, null, Global.screenWidth, Global.screenHeight, -1,true,true,false);
			break;
			case R.id.avt_activation_key:
				PopupViewMgr.getInstance().popupView(19, AvtActivationCode.class, null, Global.screenWidth, Global.screenHeight, -1,true,true,false);
				break;
			case R.id.avt_friend_code:
				PopupViewMgr.getInstance().popupView(20, AvtGetCode.class, Character.valueOf((char) 20), Global.screenWidth, Global.screenHeight, -1,true,true,false);
				break;
			case R.id.avt_gift_code:
				PopupViewMgr.getInstance().popupView(21, AvtGetCode.class, Character.valueOf((char) 21), Global.screenWidth, Global.screenHeight, -1,true,true,false);
				break;
			}
		}
	};
	
	public AvtMenuView() {
	}
	@Override
	public View getView() {
		 return _host;
		}

	@Override
	public void init(Context context, int w, int h) {
		LayoutInflater factory= LayoutInflater.from(context);
		View _view = factory.inflate(R.layout.avt_menuview_layout, null, false);
		loginView = _view.findViewById(R.id.avt_gift_login);
		onlineON = _view.findViewById(R.id.avt_online_visible);
		onlineOFF = _view.findViewById(R.id.avt_online_invisible);
		shaingIMG = (ImageView)_view.findViewById(R.id.shaingIMG);
		sharingLL = _view.findViewById(R.id.avt_gift_reputably);
		
		
		loginView.setOnClickListener(AvtMenuViewItemCilck);
		
		_view.findViewById(R.id.avt_activation_key).setOnClickListener(AvtMenuViewItemCilck);
		_view.findViewById(R.id.avt_friend_code).setOnClickListener(AvtMenuViewItemCilck);
		_view.findViewById(R.id.avt_gift_code).setOnClickListener(AvtMenuViewItemCilck);
		_view.findViewById(R.id.avt_gift_online).setOnClickListener(AvtMenuViewItemCilck);
		_view.findViewById(R.id.avt_gift_reputably).setOnClickListener(AvtMenuViewItemCilck);
		
		
		// The online entry is looked up again as a LinearLayout so that handleEvent can make it
		// visible.
		_onlineLL = (LinearLayout)_view.findViewById(R.id.avt_gift_online);
		
		setTab(context, _view);
	}
	private void setTab(Context context, View view) {
        _host = new TabHostFixedStyle(context);
        _host.setup();
        FrameLayout v = _host.getTabContentView(); 
        v.addView(view);
        String title = context.getResources().getString(R.string.main_btn_activity);
        _host.addTab(_host.newTabSpec(title) 
                .setIndicator(TabHostFixedStyle.createTabBtn(context, title)) 
                .setContent(R.id.title_bar));
    }
	
	@Override
	public void show() {
		
		// The level string is parsed as an int, so a non-numeric value throws
		// NumberFormatException. Below level 20 the login entry is disabled.
		int comlevel = Integer.parseInt(Client.getInstance().getPlayerinfo().playerinfo.getUserlevel());
		if (comlevel < 20) {
			this.setLoginEnable(false); 
		} else {
			this.setLoginEnable(true); 
		}
		
		// The sharing entry appears only when ShareSend is present, IsShare is 1 and
		// OpenShare.get(1) is 1. Below level 5 it is then grayed and disabled: a level 3 player
		// sees it gray, while a level 8 player gets the colored icon.
		if(Client.getInstance().getPlayerinfo().playerinfo.ShareSend!=null && Client.getInstance().getPlayerinfo().playerinfo.ShareSend.IsShare == 1){
			if(Client.getInstance().getPlayerinfo().playerinfo.ShareSend.OpenShare.get(1) == 1){
				sharingLL.setVisibility(View.VISIBLE);
				if (comlevel < 5) {
					GrayUtils.setGray(shaingIMG);
					sharingLL.setEnabled(false);
				}else{
					shaingIMG.setBackgroundResource(R.drawable.avt_gift_sharing);
					sharingLL.setEnabled(true);
				}
				
			}else{
				sharingLL.setVisibility(View.GONE);
			}
		}else{
			sharingLL.setVisibility(View.GONE);
		}
		
		// Registers before sending so that the 2033 reply reaches handleEvent.
		Client.getInstance().registerObserver(this);
		Client.getInstance().sendRequestWithWaiting(2033, "OnlineUI.getOnlinePackage", null);
	}
	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}
	
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch(iEvent) {
		// online package info
		case 2033:
			AvtOnlineInfo aoi = (AvtOnlineInfo)aData;
			this.aData = aData;
			// A reply whose OnlineList has an isdraw other than 2 makes the online entry visible.
			// A null reply, a null OnlineList or an isdraw of 2 instead switches the entry's inner
			// views to their off state.
			if (null != aoi && null != aoi.OnlineList && 2 != aoi.OnlineList.isdraw) {
				_onlineLL.setVisibility(View.VISIBLE);
			} else {
				this.setOnlineShowable(false);
			}
			break;
		}
	}
	
	
	/**
	 * Changes only the login entry's enabled state, not its visibility.
	 */
	public	void setLoginEnable(boolean visiblity) {
		loginView.setEnabled(visiblity);
	}
	
	/**
	 * With true, onlineON is shown and onlineOFF is set to GONE. With false, onlineON is set to
	 * GONE and, if onlineOFF was GONE, it becomes INVISIBLE, which keeps its space without drawing
	 * it. Each setVisibility call runs only when the state differs.
	 */
	public	void setOnlineShowable(boolean visiblity) {
		if (visiblity) {
			if (onlineON.getVisibility() != View.VISIBLE) onlineON.setVisibility(View.VISIBLE);
			if (onlineOFF.getVisibility() != View.GONE) onlineOFF.setVisibility(View.GONE);
		} else {
			if (onlineON.getVisibility() ==  View.VISIBLE) onlineON.setVisibility(View.GONE);
			if (onlineOFF.getVisibility() == View.GONE ) onlineOFF.setVisibility(View.INVISIBLE);
		}
	}
}
