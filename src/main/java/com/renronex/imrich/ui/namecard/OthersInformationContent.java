/*
 * A tabbed window that shows another player's name card. Tab 0 holds the detail view, and its
 * title is filled with the player's avatar and nickname once card data arrives; tab 1 shows
 * medals. setStocksign must run before init, because init passes _sign to the detail content, and
 * setId and setServerId must run before onRefresh. onRefresh asks for the card with event 306,
 * either directly or wrapped in a cross-server call; the reply reaches handleEvent, which runs
 * onDataRefresh. Event 523 reports the result of a friend request.
 */
package com.renronex.imrich.ui.namecard;

import android.content.Context;
import android.view.View;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.character.PersonaInfo;
import com.renronex.imrich.info.friend.FriendAddInfo;
import com.renronex.imrich.ui.base.BaseSubTabWindow;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich360.R;

import java.util.HashMap;
import java.util.Map;

public class OthersInformationContent extends BaseSubTabWindow implements IObserver {
	private Context _context;
	/** 窗体信息 */
	private String _userId;
	private int _sign;
	private int _serverId;
	OthersInformationDetailContent content1;
	/*******************************************************************************************************************
	 *                                           类初始化
	 ******************************************************************************************************************/
	public void init(Context context) {
		_context = context;
		super.init(context);
		// 内容设置
		content1 = new OthersInformationDetailContent();
		OthersInformationMedalContent content2 = new OthersInformationMedalContent();
		content1.init(context);
		content2.init(context);
		// _sign is copied at init time, so a later setStocksign call does not reach the detail
		// content.
		content1.setSign(_sign);
		// Tab 0 starts with no icon and no title; both are filled in by onDataRefresh.
		addTab(0, "", content1);
		addTab(R.drawable.medal, context.getString(R.string.others_information_medal), content2);
	}
	
	/**
	 * 设置窗体信息
	 */
	public void setId(String userId) {
		_userId = userId;
	}
	
	public void setStocksign(int sign) {
		_sign = sign;
	}
	
	/**
	 * 设置窗体信息
	 */
	public void setServerId(int serverId) {
		_serverId = serverId;
	}
	/*******************************************************************************************************************
	 *                                          类实现
	 ******************************************************************************************************************/
	// -------------------- Override BaseSubTabWindow ------------------------------------------------------------------------------
	// action----------------------------------------------------------------------------------------------------------
	
	public void onShow() {
		Client.getInstance().registerObserver(this);
		super.onShow();
	}

	public void onHide() {
		// Tab 0 is reset to a blank view and title on hide, so the next player shown does not
		// briefly show the previous player's avatar and name.
		getTabInfoAt(0).updateTab(new View(_context), "");
		super.onHide();
		Client.getInstance().unRegisterObserver(this);
	}
	
	// --------------------  IObserver  ------------------------------------------------------------
	// action---------------------------------------------------------------------------------------
	public void handleEvent(int event, int iResultcode, Object object) {
		switch (event) {
		case 306: 
			// Event 306 means the name card data is ready in Client.nameCardInfo.
			onDataRefresh();
			break;
		case 523: {
			FriendAddInfo info = Client.getInstance().addInfo;
			if (info != null) {
				// Wait 0 means the player was added to the friend list at once, and 1 means an
				// application was sent; any other value shows no message.
				if(info.Wait == 0){
					// 直接添加到了好友列表
					PopupViewMgr.getInstance().showMessage(_context.getString(R.string.friend_type_tag_addSucceed), 1);
				}else if(info.Wait == 1){
					// 申请成功
					PopupViewMgr.getInstance().showMessage(_context.getString(R.string.friend_type_tag_applyForSucced), 1);
				}
			}
		}
		break;
		}
	}
	
	public void onRefresh() {
		if(_sign!=0){
			Map<String, String> params = new HashMap<String, String>();
			params.put("PlayerId", _userId);
			// The player's own server id is held as a string and parsed here, and parseInt throws
			// if it is not numeric; for _serverId 3 while the player is on server "1", the request
			// goes through the cross-server branch.
			if(_serverId!=Integer.parseInt(Client.getInstance().getPlayerinfo().playerinfo.getServerid())){
				Map<String, Object> argPanel = new HashMap<String, Object>();
				argPanel.put("UserId", _userId);
				argPanel.put("ServerId",_serverId);
				// The cross-server envelope names the target user and server under "User", the
				// call to forward under "Call", and its arguments under "Param".
				Map<String, Object> Param = new HashMap<String, Object>();
				Param.put("User", argPanel);
				Param.put("Call", "PlayerUI.PlayerCard");
				Param.put("Param", params);
				Client.getInstance().sendRequestWithWaiting(306, "PerMapUI.Call", Param);
			}else{
				Client.getInstance().sendRequest(306, "PlayerUI.PlayerCard", params);
			}
			
		}else{
			// 得到当前玩家的名片信息
			Map<String, String> params = new HashMap<String, String>();
			params.put("PlayerId", _userId);
			// With a zero sign, the request is only routed across servers when the viewer is in
			// another player's area and the card belongs to that area's owner, compared as
			// strings.
			if (Client.getInstance().getPlayerinfo().playerinfo.isOtherPlayerArea()
					&& _userId.equals(Client.getInstance().getPlayerinfo().playerinfo.OtherUID + "")) {
				Map<String, Object> argPanel = new HashMap<String, Object>();
				argPanel.put("UserId", Client.getInstance().getPlayerinfo().playerinfo.OtherUID);
				argPanel.put("ServerId", Client.getInstance().getPlayerinfo().playerinfo.OtherSID);
				
				Map<String, Object> Param = new HashMap<String, Object>();
				Param.put("User", argPanel);
				Param.put("Call", "PlayerUI.PlayerCard");
				Param.put("Param", params);
				
				Client.getInstance().sendRequestWithWaiting(306, "PerMapUI.Call", Param);
			}
			else {
				Client.getInstance().sendRequest(306, "PlayerUI.PlayerCard", params);
			}
		}
	}

	public void onDataRefresh() {
		// 得到当前玩家的名片信息
		PersonaInfo info = Client.getInstance().nameCardInfo;
		if (info != null) {
			// 更新名称和头像
			getTabInfoAt(0).updateTab(ResMgr.getInstance().getDrawableFromAssets(info.getHeadUrl()), info.getNickName());
			super.onRefresh();
		}
	}
}
