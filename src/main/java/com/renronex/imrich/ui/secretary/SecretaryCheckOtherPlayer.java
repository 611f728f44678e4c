/*
 * Shows another player's secretaries as swipeable pages, or a typed-out gossip line from that
 * player's secretary when they have none. The window must be set up with init before onShow: init
 * inflates the views and creates the Handler, and setId supplies the user id that both requests
 * carry. onShow registers for events and requests the player card (306). The 306 reply triggers
 * the secretary request (30761), whose reply builds the pages; 30768 shows a success tip and
 * requests the list again, and 30770 shows the gift text that was worked out while the pages were
 * built.
 */
package com.renronex.imrich.ui.secretary;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.OtherPlayerSecretaryInfo;
import com.renronex.imrich.info.PlayerInfo;
import com.renronex.imrich.ui.ScrollLayout;
import com.renronex.imrich.ui.interfaces.IWindow;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SecretaryCheckOtherPlayer implements IWindow,IObserver{
	
	
	private Context mContext;
	private View mLayout;
	/**
	 * One page per secretary, in the same order as the sorted keys of the last 30761 reply; onHide
	 * drops it.
	 */
	private OtherSecretaryView[] mOtherView;
	
	private ScrollLayout scrollLayout;
	
	/**
	 * Page size, read from the scroll layout after it has been laid out in onShow; it stays 0
	 * until that posted runnable has run.
	 */
	protected int scrollviewWidth;
	protected int scrollviewHeight;
	
	private RelativeLayout	_RL;//秘书列表
	private String _userId;
	private RelativeLayout	_chatWithSecretaryRL;//秘书对话
	private ImageView		_secretaryImgV;
	private TextView		_chatWithSecretaryTV;
	private Button			_secretaryChatNextBtn;
	private StringBuffer	_curGossiptxt;
	private String			_gossiptxt;
	private Handler			_handler;
	private ImageButton		_rightBtn;
	private ImageButton		_leftBtn;
	/**
	 * Passed as the third value of the gossip text tag, and set from the 30761 reply when the
	 * player has no secretaries.
	 */
	private int             _sesex;
	/**
	 * Picks the portrait asset, so 3 loads "secretary/secretary3.png".
	 */
	private int				_otherSecretary;
	private int				_suggossip;
	private String giftType;
	private String coin;
	//聊天
	private Runnable		chatTextPrinter	= new Runnable() {
												@Override
												public void run() {
													// Typewriter effect: each run copies the next
													// character of _gossiptxt into the buffer and runs
													// again 100 ms later. A 12-character line therefore
													// takes about 1.2 s, and the chain stops once the
													// buffer is as long as the full text.
													int len = _curGossiptxt.length();
													if (len >= _gossiptxt.length()) {
														// 到结尾了
														_handler.removeCallbacks(this);
													} else {
														_curGossiptxt.append(_gossiptxt.charAt(len));
														_chatWithSecretaryTV.setText(_curGossiptxt);
														_handler.postDelayed(this, 100);
													}
												}
											};
	@Override
	public View getView() {
		return mLayout;
	}
	
	public SecretaryCheckOtherPlayer() {
	}
	
	// 初始化加载显示与秘书的对话
	public void setChatData(){
			// Picks the first line before the portrait and the button are set up; each later click
			// picks a new random line.
			getChatWithSecNextTxt();
			String secImgPath = "secretary/secretary" + _otherSecretary + ".png";
			_secretaryImgV.setImageBitmap(ResMgr.getInstance().getBitmapFromAssets(secImgPath));
			_secretaryChatNextBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getChatWithSecNextTxt();
				}
			});
	}
	private void getChatWithSecNextTxt() {
		PlayerInfo playerInfo = Client.getInstance().getPlayerinfo();
		if (playerInfo != null) {
			// Level sets the band: up to 8 is 1, 9–15 is 2, 16–20 is 3, and anything higher is 4.
			// For example, level 12 gives band 2. The user level must be a numeric string, or
			// parseInt throws.
			int myLevel = Integer.parseInt(playerInfo.playerinfo.getUserlevel());
			/* 随机获取秘书闲聊记录文本：
			 * {0} : 记录类型（这里是闲聊 Gossip）
			 * {1} : 等级（1~4）
			 * {2} : 秘书性别
			 * {3} : 闲聊类型id
			 * 等级1~3 随机取 0~15，等级4 随机取 0~42 */
			int chat_Level = -1;
			if (myLevel <= 8) {
				chat_Level = 1;
				_suggossip =(int) Math.round(Math.random() * 15);
			} else if (myLevel <= 15) {
				chat_Level = 2;
				_suggossip = (int) Math.round(Math.random() * 15);
			} else if (myLevel <= 20) {
				chat_Level = 3;
				_suggossip = (int) Math.round(Math.random() * 15);
			} else {
				chat_Level = 4;
				_suggossip = (int) Math.round(Math.random() * 42);
			}
			// 小于1的都默认设置为1
			_suggossip = _suggossip < 1 ? 1 : _suggossip;
			_gossiptxt=LanguageXmlMgr.getContent("lan_secretary_records_record_type_tag",new String[] { "Gossip", chat_Level + "", _sesex + "", _suggossip + "" }, null);
			
				if (_gossiptxt != null) {
					// The old buffer and any pending printer run are cleared first, so clicking
					// Next restarts from an empty line instead of running two printers over the
					// same text.
					_curGossiptxt.setLength(0);
					_handler.removeCallbacks(chatTextPrinter);
					_handler.postDelayed(chatTextPrinter, 100);
				}
		
		}
		
	}
	public void setId(String id){
		this._userId=id;
	}
	/**
	 * 监听角色30761秘书信息
	 */
	@Override
	public void handleEvent(int eventType, int code, Object value) {
		switch(eventType){
		// The card reply is used only as the trigger to ask for this user's secretaries under
		// request code 30761.
		case 306: {// 显示角色信息
			Map<String, Object> obj = new HashMap<String, Object>();
			if (null != obj) {
				obj.put("UserId",_userId);//设置对方id
			}
			Client.getInstance().sendRequest(30761, "SecretaryUI.getPlayerSecretary", obj);
			}break;
		case 30761:{
			String _otherPlayerId = Client.getInstance().nameCardInfo.getBusinessId()+"";
			String _playerId = Client.getInstance().getPlayerinfo().playerinfo.getClubId();
			final OtherPlayerSecretaryInfo mInfo = (OtherPlayerSecretaryInfo) value;
			// Old pages are cleared first, so the refresh after a gift (30768) replaces the pages
			// rather than adding to them.
			scrollLayout.removeAllViews();
			if(mInfo.List.size()>0){
			_RL.setVisibility(View.VISIBLE);
			_chatWithSecretaryRL.setVisibility(View.GONE);		
				int pageLenght = mInfo.List.size();
				mOtherView = new OtherSecretaryView[pageLenght];
				List<Integer> list = new ArrayList<Integer>();
				for (Iterator<Integer> itK = mInfo.List.keySet().iterator(); itK.hasNext();) {
					int index = itK.next();
					list.add(index);
				}
				// The keys are copied and sorted so that the page order follows the ascending
				// secretary key and not the key set's iteration order.
				Collections.sort(list); // 正序排列
				
				for (int index = 0, size = list.size(); index < size; ++index) {
					int key = list.get(index);
					mOtherView[index] = new OtherSecretaryView(mContext);
					/**IsFriend 为0 表示非好友*/
					if(mInfo.IsFriend==0){
					if(_otherPlayerId.equals(_playerId)){
						if(_userId.equals(Client.getInstance().getPlayerinfo().playerinfo.getUserid()+"")){
							//自己看自己
							mOtherView[index].setSendBtnVisiblity(0);
						}else{
							//俱乐部内看其他人
							mOtherView[index].setSendBtnVisiblity(1);
						}
					}else{
						//看非俱乐部人
						mOtherView[index].setSendBtnVisiblity(0);
						}
					}else{
						//看好友
						mOtherView[index].setSendBtnVisiblity(1);
					}
					// Uses the size measured in onShow, so every page fills the scroll layout.
					mOtherView[index].setLayoutParams(new AbsListView.LayoutParams(scrollviewWidth,scrollviewHeight));
					scrollLayout.addView(mOtherView[index]);
					mOtherView[index].setCapacityDetail(mInfo.List.get(key),mInfo.Gift);
					mOtherView[index].setId(_userId);
					// Recomputed on every page from the same Gift map; the result is kept for the
					// 30770 tip.
					giftType=getGiftType(mInfo.Gift);
				}
				
			}else{//角色没有秘书 秘书显示GossipInfo闲话信息
				_sesex=mInfo.Secresex;
				_otherSecretary=mInfo.Secretary;
				_chatWithSecretaryRL.setVisibility(View.VISIBLE);
				_RL.setVisibility(View.GONE);	
				setChatData();
			}
		}break;
		case 30768:{
			PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_secretary_send_suTip), 1);
			
			//刷新秘书列表
			Map<String, Object> obj = new HashMap<String, Object>();
			if (null != obj) {
				obj.put("UserId",_userId);//设置对方id
			}
			Client.getInstance().sendRequest(30761, "SecretaryUI.getPlayerSecretary", obj);
		};break;
		case 30770:{
			PopupViewMgr.getInstance().showMessage(giftType, 2);
		}break;
		default:
			break;
		}
	}
	/**
	 * With a "Coin" entry, only the first key of the inner map counts: "1", "2" or "3" pick the
	 * gold, silver or third unit string, and any other key leaves giftType as it was. Otherwise
	 * the first "Luxury" key is appended to the tag name (key "5" gives
	 * "dailyroutine_type_tag_luxury5"), and its text is put into the gift tip. The result is
	 * stored in the field as well as returned.
	 */
	private String getGiftType(HashMap<String, HashMap<String, String>> gift) {
		if(gift.get("Coin")!=null){
			String key = gift.get("Coin").keySet().iterator().next();
			if (key.equals("1")) {
				giftType=ResMgr.getInstance().getString(R.string.process_silver_txt_gold);
			} else if (key.equals("2")) {
				giftType=ResMgr.getInstance().getString(R.string.process_silver_txt_silver);
			} else if (key.equals("3")) {
				giftType=ResMgr.getInstance().getString(R.string.uint_gbi);
			}
		}else{
			String key=gift.get("Luxury").keySet().iterator().next();
			String text = LanguageXmlMgr.getContent("dailyroutine_type_tag_luxury"+key,null, null);;
			giftType = LanguageXmlMgr.getXmlTextValue(R.string.lan_secretary_gift_tip,new String[]{text});
		}
		return giftType;
	}
	@Override
	public void init(Context context) {
		mContext = context;
		mLayout = LayoutInflater.from(context).inflate(R.layout.other_player_secretary_scroll, null, false);
		scrollLayout=(ScrollLayout) mLayout.findViewById(R.id.scrollLayout);
		_chatWithSecretaryRL = (RelativeLayout) mLayout.findViewById(R.id.chatWithSecretaryRL);
		_RL=(RelativeLayout) mLayout.findViewById(R.id.RL);
		_secretaryImgV = (ImageView) mLayout.findViewById(R.id.secretaryIV);
		_chatWithSecretaryTV = (TextView) mLayout.findViewById(R.id.chatWithSecretaryTV);
		_secretaryChatNextBtn = (Button) mLayout.findViewById(R.id.secretaryChatNextBtn);
		_rightBtn = (ImageButton) mLayout.findViewById(R.id.rightBtn);
		_leftBtn = (ImageButton) mLayout.findViewById(R.id.leftBtn);
		_curGossiptxt = new StringBuffer(100);
		// Created here, so it posts to the thread that calls init; the typewriter runnable depends
		// on it.
		_handler = new Handler();
		_rightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Paging moves one screen at a time from the current one; any bounds handling is
				// left to ScrollLayout.
				scrollLayout.snapToScreen(scrollLayout.getCurScreen()+1);
			}
		});
		_leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				scrollLayout.snapToScreen(scrollLayout.getCurScreen()-1);
			}
		});
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onShow() {
		Client.getInstance().registerObserver(this);
		//监听查看玩家操作	
				Map<String, Object> obj = new HashMap<String, Object>();
				if (null != obj) {
					obj.put("PlayerId",_userId);  //设置对方id
				}
				Client.getInstance().sendRequest(306, "PlayerUI.PlayerCard", obj);
		// Posted so the size is read after layout, when getWidth and getHeight are no longer 0.
		mLayout.post(new Runnable() {
			@Override
			public void run() {
				scrollviewWidth = scrollLayout.getWidth();
				scrollviewHeight = scrollLayout.getHeight();
			}
		});
		
		
	}

	@Override
	public void onHide() {
		mOtherView = null;
		// Unregistering stops 30761, 30768 and 30770 replies from changing this window after it is
		// hidden.
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public Rect[] getRects() {
		return null;
	}

}
