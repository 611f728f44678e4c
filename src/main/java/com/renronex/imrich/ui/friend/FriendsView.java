/*
 * Shows a popup panel with three tabs (friends, gift box, blacklist) whose lists are filled from
 * the shared Client fields FriendInfo and giftBoxInfo once the server answers. init builds the
 * views and wires the listeners. show registers this view as an observer and a timer effect, and
 * requests the friend list when getData() is null. handleEvent then refreshes the adapters or
 * sends follow-up requests, keyed by the same codes the requests were sent with. Tapping a friend
 * or blacklist row stores that row's nickname and id in _name and _userId and reveals the floating
 * action panel _clickfriends, whose chat, card, mail and remove actions read those fields. close
 * unregisters everything and clears the shared Client data.
 */
package com.renronex.imrich.ui.friend;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.ChatInfo;
import com.renronex.imrich.info.friend.FriendGiftBoxInfo;
import com.renronex.imrich.info.friend.FriendListInfo;
import com.renronex.imrich.ui.SecretaryView;
import com.renronex.imrich.ui.adapter.FriendsBlackListAdapter;
import com.renronex.imrich.ui.adapter.FriendsGiftAdapter;
import com.renronex.imrich.ui.adapter.FriendsListAdapter;
import com.renronex.imrich.ui.chat.ChatPopupWindow;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.namecard.OthersWindow;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.ui.recharge.VipPrivilegeView;
import com.renronex.imrich360.R;

import java.util.HashMap;
import java.util.Map;

public class FriendsView extends IPopupView implements IObserver {
	private TextView _launchchat,_checkcard,_sendmail,_addition;
	private TextView _removebuddy,_removeblacklist;
	private Button _addfriendsBtn,_fcooperationBtn,_gotoRecharge;
	private ImageView _jcooperationIvw,_checkIvw;
	private TextView _fNumber,_bNumber;
	private LinearLayout _clickfriends,_myfriendsTab,_myGiftboxTab,_blacklistTab;
	private ListViewFixedStyle _myfriendsTitleListLVFS;
	private ListViewFixedStyle _myGiftboxTitlelistLVFS;
	private ListViewFixedStyle _blacklistTitlelistLVFS;
	private AnimationDrawable _hornanimDrawable = null;
	private Context _context;
	/**
	 * Localized confirm and cancel labels used as message-box button texts; _deleteListener
	 * compares the clicked tag with _huntNo to tell cancel apart from confirm.
	 */
	private String _huntYes,_huntNo;
	/**
	 * True until the first list touch, which caches the action panel's width into _dialogWidth
	 * once the panel has been laid out rather than during init.
	 */
	private boolean first;
	private int _dialogWidth;

	/**
	 * Trimmed tab titles; onTabChanged compares trimmed tab ids against them, but the gift box tab
	 * id carries a "(0)" suffix, so it never matches _myGiftboxTabName and lands in the else
	 * branch.
	 */
	private String _myFriendTabName,_myGiftboxTabName,_blacklistTabName;
	
	
	/**
	 * Current row selection: null and -1 mean nothing is selected; every list touch resets them
	 * and the item click that follows fills them again.
	 */
	private String _name;
	private int _userId;
	private TabHost _host;
	private FriendsListAdapter _myfriendsListAdapter;
	private FriendsGiftAdapter _giftboxListAdapter;
	private FriendsBlackListAdapter _blacklistListAdapter;
	/**
	 * Moves the view vertically from -5 to +5 pixels; init makes it a 600 ms loop that reverses
	 * forever, used to bob the invitation icon.
	 */
	Animation animation = new TranslateAnimation(0.0f, 0.0f, -5,5);	
	public FriendsView() {
	}
 
	@Override
	public View getView() {
		return _host;
	}
 
	@Override
	public void init(Context context,int w,int h) {
		_context = context;
		_host = new TabHostFixedStyle(context);
		// A TabHost created outside a TabActivity needs setup() before addTab can be called.
		_host.setup();
		RelativeLayout rl = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.friends_view, null, false);
		_myfriendsTab = (LinearLayout)rl.findViewById(R.id.myfriendsTab);
		_myGiftboxTab = (LinearLayout)rl.findViewById(R.id.myGiftboxTab);
		_blacklistTab = (LinearLayout)rl.findViewById(R.id.blacklistTab);
		
		// The whole inflated layout is added once; each tab's setContent then selects one child by
		// id, so the three tabs share this single view tree.
		_host.getTabContentView().addView(rl);
		_myFriendTabName = ResMgr.getInstance().getString(R.string.friend_type_title_friendList).trim();
		// Tabs are added in the order friends, gift box, blacklist; the updateTabTxt(1, ...) calls
		// rely on the gift box tab sitting at index 1.
		_host.addTab(_host.newTabSpec(_myFriendTabName).setIndicator(TabHostFixedStyle.createTabBtn(context, _myFriendTabName,142)).setContent(R.id.myfriendsTab));
		_myGiftboxTabName =ResMgr.getInstance().getString(R.string.friend_type_title_myGiftBox).trim();
		_host.addTab(_host.newTabSpec(_myGiftboxTabName+ "(0)").setIndicator(TabHostFixedStyle.createTabBtn(context, _myGiftboxTabName+ "(0)",142)).setContent(R.id.myGiftboxTab));
		_blacklistTabName = ResMgr.getInstance().getString(R.string.friend_type_tag_listItem99).trim();
		_host.addTab(_host.newTabSpec(_blacklistTabName).setIndicator(TabHostFixedStyle.createTabBtn(context, _blacklistTabName,142)).setContent(R.id.blacklistTab));
		_launchchat = (TextView)rl.findViewById(R.id.launchchat);
		_checkcard  = (TextView)rl.findViewById(R.id.checkcard);
		_sendmail   = (TextView)rl.findViewById(R.id.sendmail);
		_removebuddy = (TextView)rl.findViewById(R.id.removebuddy);
		_removeblacklist =(TextView) rl.findViewById(R.id.removeblacklist);
		_addfriendsBtn = (Button)_myfriendsTab.findViewById(R.id.friends_myfriends_content_btn_addfriends);
		_fcooperationBtn = (Button)_myfriendsTab.findViewById(R.id.friends_btn_fcooperation);
		_fNumber = (TextView)_myfriendsTab.findViewById(R.id.friend_myfriends_number);
		_jcooperationIvw = (ImageView)_myfriendsTab.findViewById(R.id.myfriends_jcooperationBtn);
		_checkIvw = (ImageView)_myfriendsTab.findViewById(R.id.friends_myfriends_content_horn);
		// The cast requires the horn image's background to be an AnimationDrawable; showAnimation
		// starts and stops it.
		_hornanimDrawable = (AnimationDrawable) _checkIvw.getBackground();
		_huntYes =context.getString(R.string.lan_employee_type_tag_sureBtn);
		_huntNo =context.getString(R.string.lan_employee_type_tag_cancelBtn);
		animation.setDuration(600);
		animation.setFillAfter(true);
		animation.setRepeatMode(Animation.REVERSE);
		animation.setRepeatCount(Animation.INFINITE);
		_myfriendsTitleListLVFS  = (ListViewFixedStyle) _myfriendsTab.findViewById(R.id.myfriendsListLVFS);
		_clickfriends=(LinearLayout) rl.findViewById(R.id.clickfriednsLL);
		_addition = (TextView)rl.findViewById(R.id.friends_additionTxt);//显示加成信息
		_myGiftboxTitlelistLVFS = (ListViewFixedStyle) _myGiftboxTab.findViewById(R.id.myGiftboxListLVFS);
		_gotoRecharge = (Button)rl.findViewById(R.id.friends_mygiftboxBtn);//去充值
		_blacklistTitlelistLVFS = (ListViewFixedStyle)_blacklistTab.findViewById(R.id.blackListLVFS);
		_bNumber = (TextView)_blacklistTab.findViewById(R.id.friend_blacklist_number);
		// Listeners are wired before initData attaches the adapters and tab-change handling.
		setEventListener();
		initData();
	}
 
	private void initData() {
		first=true;
		_host.setOnTabChangedListener(onMainTabChangeListener);
		// The friends header gets onFriendListTitleSort, so clicking a column header sorts this
		// list.
		_myfriendsTitleListLVFS.setTitle(ResMgr.getInstance().getIntArray(R.array.myfriends_myfriendslist_lvfs_title_allot),
				ResMgr.getInstance().getStringArray(R.array.myfriends_myfriendslist_lvfs_title_names), "CLCCC", onFriendListTitleSort);
		_myfriendsListAdapter = new FriendsListAdapter(_context);
		_myfriendsTitleListLVFS.getContentListView().setAdapter(_myfriendsListAdapter);
		// The list's touch handler positions the action panel, and a touch on the tab layout hides
		// it.
		listViewOnTouchListener(_myfriendsTitleListLVFS);
		layoutOnTouchListener(_myfriendsTab);
		// Runs after the list's touch handler has reset the selection: stores the tapped row's
		// name and id, then reveals the panel where the touch placed it.
		_myfriendsTitleListLVFS.getContentListView().setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				FriendListInfo.tagFriendInfo fi = _myfriendsListAdapter.getItem(position);
				getFriendName(fi);
				getFriendID(fi);
				_clickfriends.setVisibility(View.VISIBLE);
			}
		});
		_host.setOnTabChangedListener(onMainTabChangeListener);
		_myGiftboxTitlelistLVFS.setTitle(ResMgr.getInstance().getIntArray(R.array.myfriends_mygiftbox_lvfs_title_allot),
				ResMgr.getInstance().getStringArray(R.array.myfriends_mygiftbox_lvfs_title_names), "CLCCC", null);
		_giftboxListAdapter = new FriendsGiftAdapter(_context);
		_myGiftboxTitlelistLVFS.getContentListView().setAdapter(_giftboxListAdapter);
		_blacklistTitlelistLVFS.setTitle(ResMgr.getInstance().getIntArray(R.array.myfriends_blacklist_lvfs_title_allot),
				ResMgr.getInstance().getStringArray(R.array.myfriends_blacklist_lvfs_title_names), "CLCCC", onBlackListTitleSort);
		_blacklistListAdapter = new FriendsBlackListAdapter(_context);
		_blacklistTitlelistLVFS.getContentListView().setAdapter(_blacklistListAdapter);
		listViewOnTouchListener(_blacklistTitlelistLVFS);
		layoutOnTouchListener(_blacklistTab);
		_blacklistTitlelistLVFS.getContentListView().setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				FriendListInfo.tagFriendInfo fi =(FriendListInfo.tagFriendInfo)_blacklistListAdapter.getItem(position);
				getFriendName(fi);
				getFriendID(fi);
				_clickfriends.setVisibility(View.VISIBLE);
			}
		});
	}
	/**
	 * Hides the action panel on any touch in the tab area; returning false lets the touch still
	 * reach child views.
	 */
	private void layoutOnTouchListener(LinearLayout layout) {
		layout.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				_clickfriends.setVisibility(View.INVISIBLE);
				return false;
			}
		});
	}
	/**
	 * Every touch event clears the selection. On ACTION_DOWN it also moves the panel next to the
	 * touch: if the space to the right of x exceeds the panel width plus 40, the panel starts at
	 * x; otherwise it is pulled left so its right edge sits 40 pixels inside panelWidth. For
	 * example, with panelWidth 800, panel width 200 and x 700, 100 is not greater than 240, so _x
	 * = 560.
	 */
	public void listViewOnTouchListener(ListViewFixedStyle listview) {
		listview.getContentListView().setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				_name=null;
				_userId = -1;
				
				if(first) {
					_dialogWidth = _clickfriends.getWidth() ;
					first = false;
				}
				
				if( event.getAction() == MotionEvent.ACTION_DOWN){ 
					int x = (int)event.getX();
					int y = (int)event.getY();
					LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
					int _x, _y;
					if( Global.panelWidth - x > _dialogWidth + 40 ) {
						_x = x;

					} else {
						_x = Global.panelWidth - _dialogWidth - 40;
					}
					// A touch in the upper three fifths of the screen (raw Y below 600 on a
					// 1000-pixel screen) places the panel below the finger with one tooltip
					// background; lower touches shift it up by two thirds of its height and use
					// the other background.
					if(event.getRawY() < ((Global.screenHeight * 3) / 5)) {
						_y = y;
						_clickfriends.setBackgroundResource(R.drawable.operation_tooltip1);
					} else {
						_y = y - _clickfriends.getHeight() * 2 / 3;
						_clickfriends.setBackgroundResource(R.drawable.operation_tooltip2);
					}
					layoutParams.setMargins(_x,_y,0,0);
					_clickfriends.setLayoutParams(layoutParams);
					// The panel stays hidden here; only an item click makes it visible, so
					// touching empty list space or scrolling never shows it.
					_clickfriends.setVisibility(View.INVISIBLE);
				}
				// Returning false leaves scrolling and item clicks to the ListView.
				return false;
			}
		});
	}
	/**
	 * A null row leaves _name at the null set by the touch handler.
	 */
	private void getFriendName(FriendListInfo.tagFriendInfo fi) {
		if (fi !=null)_name =fi.NickName;
	}
	private void getFriendID(FriendListInfo.tagFriendInfo fi) {
		if (fi !=null)_userId =fi.UserId;
	}
	/**
	 * Tick period in milliseconds for onFrame; _beginTime is reset in show.
	 */
	private final  int _interval  = 1000;
	private long _beginTime;	
	/**
	 * Each timer message runs onFrame at most once, and only after at least 1000 ms since
	 * _beginTime. _beginTime then advances by exactly one interval rather than jumping to now,
	 * which keeps ticks on a one-second grid and catches up one tick per message after a delay.
	 * For example, with _beginTime 0, a message at 2500 ticks and sets 1000, and a message at 2600
	 * ticks again and sets 2000.
	 */
	private Handler _timeHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			long time = System.currentTimeMillis();
		    if(time - _beginTime >= _interval){
		    	_beginTime += _interval;
		    	onFrame();
		    }
		}
	};
	
	private void setEventListener(){
		_addfriendsBtn .setOnClickListener(new OnClickListener() {     //添加好友
			@Override
			public void onClick(View v) {
				_clickfriends.setVisibility(View.INVISIBLE);
				PopupViewMgr.getInstance().popupView(14, FriendsAddView.class, null, Global.screenWidth, 
						Global.screenHeight, 0, true, true, false);
			}
		});
		_fcooperationBtn.setOnClickListener(new OnClickListener() {    //好友协作
			@Override
			public void onClick(View v) {
				// Ignores the click while the friend list hasn't been loaded; when the list is
				// empty it shows a message instead of opening the cooperation view.
				FriendListInfo _fi = Client.getInstance().FriendInfo;
				if (_fi != null) {
					_clickfriends.setVisibility(View.INVISIBLE);
					if (_fi.FriendCount > 0)
					{
						PopupViewMgr.getInstance().popupView(15, FriendsFCooperationView.class,
								null, Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn, true, true, false);
					}else{
						PopupViewMgr.getInstance().showMessage(
								ResMgr.getInstance().getString(R.string.friend_type_tag_noFriend),2);
					}
				}
			}
		});
		_jcooperationIvw.setOnClickListener(new OnClickListener() {     //邀请码应征
			@Override
			public void onClick(View v) {
				_clickfriends.setVisibility(View.INVISIBLE);
				PopupViewMgr.getInstance().popupView(17,FriendsJCooperationView.class , null, Global.screenWidth, 
						Global.screenHeight, 0, true, true, false);
			}
		});
		_checkIvw.setOnClickListener(new OnClickListener() {     //查询好友应征
			@Override
			public void onClick(View v) {
				_clickfriends.setVisibility(View.INVISIBLE);
				PopupViewMgr.getInstance().popupView(18,FriendsCheckView.class , null, Global.screenWidth, 
						Global.screenHeight, 0, true, true, false);
			}
		});
			_launchchat.setOnClickListener(new OnClickListener() {    //发起聊天
				@Override
				public void onClick(View v) {
					// Acts only when a row is selected; otherwise the click does nothing and the
					// panel stays open.
					if (_name != null) {
						PopupViewMgr.getInstance().popupDarkView(R.layout.chat_layout,ChatPopupWindow.class, _name, 
								Global.screenWidth, Global.screenHeight, 0, false, false, true);
						_clickfriends.setVisibility(View.INVISIBLE);
					}
				}
			});
			_checkcard.setOnClickListener(new OnClickListener() {    //查看名片
				@Override
				public void onClick(View v) {
					// -1 means no selected row, so any id of zero or more opens that user's card.
					if (_userId >= 0) {
						PopupViewMgr.getInstance().popupView(4096, OthersWindow.class, _userId, Global.panelWidth, 
								Global.panelHeight, 0, true, true, false);
						_clickfriends.setVisibility(View.INVISIBLE);
					}
				}
			});
			_sendmail.setOnClickListener(new OnClickListener() {       //发送邮件
				@Override
				public void onClick(View v) {
					if (_name != null) {
						PopupViewMgr.getInstance().popupView(12, SecretaryView.class,
								_name, Global.screenWidth, Global.screenHeight,0, true, true, false);
						_clickfriends.setVisibility(View.INVISIBLE);
					}
				}
			});
			_removebuddy.setOnClickListener(new OnClickListener() {   //删除好友
				@Override
				public void onClick(View v) {
					// Asks for confirmation first; the delete request is sent from
					// _deleteListener, which reads _userId when the user answers.
					_clickfriends.setVisibility(View.INVISIBLE);
					String title = _context.getString(R.string.friend_type_tag_tip);
					String content = _context.getString(R.string.friend_type_tag_removeFriendTip);
					// Fills placeholders matching {S1}, {s2} and similar in the tip text with the
					// literal text "50000C".
					content = LanguageXmlMgr.replaceRegex(content,"\\{[Ss]{1}(\\d+)\\}", String.valueOf(50000) + "C");
					// Each button is a label plus a drawable resource id as a string; the label
					// also serves as the tag that _deleteListener checks.
					String[][] buttonArray = { { _huntYes, String.valueOf(R.drawable.pub_ico_accept) },
							{ _huntNo, String.valueOf(R.drawable.pub_ico_reject) } };
					PopupViewMgr.getInstance().messageBox(title,2, content, 0, 0, buttonArray,
							_deleteListener);
				}
			});
			_removeblacklist.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Sends the selected id with request code 527; handleEvent case 527 handles
					// the answer.
					Map<String, String> data = new HashMap<String, String>();
					data.put("UserId", String.valueOf(_userId));
					Client.getInstance().sendRequestWithWaiting(527,"FriendUI.DelBlackList", data);
					_clickfriends.setVisibility(View.INVISIBLE);
				}
			});
		  
			_gotoRecharge.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					PopupViewMgr.getInstance().popupView(4097, VipPrivilegeView.class, null, 
							Global.screenWidth, Global.screenHeight, -1, false, true, true);
				}
			});
	}

		/**
		 * One sortUp flag is shared by every column and flips on each header click, so switching
		 * columns continues the alternation rather than restarting. The header's tag gives the
		 * column index, and only columns 1 to 3 sort. For example, the first click on column 1
		 * sets sortUp to true, sorts by NickName and shows the "Desc" icon. With an empty list
		 * only the icon changes.
		 */
		private View.OnClickListener onFriendListTitleSort = new View.OnClickListener() {
			private boolean sortUp = false;
			@Override
			public void onClick(View v) {
				_clickfriends.setVisibility(View.INVISIBLE);
				sortUp = !sortUp;
				int index = (Integer) v.getTag();
				if (index == 1) {
					if (_myfriendsListAdapter.isEmpty() == false)_myfriendsListAdapter.setDataSort("NickName", sortUp);
					_myfriendsTitleListLVFS.showSortIcon(index, sortUp ? "Desc" : "Asc");
				} else if (index == 2) {
					if (_myfriendsListAdapter.isEmpty() == false)_myfriendsListAdapter.setDataSort("Level", sortUp);
					_myfriendsTitleListLVFS.showSortIcon(index, sortUp ? "Desc" : "Asc");
				} else if (index == 3) {
					if (_myfriendsListAdapter.isEmpty() == false)_myfriendsListAdapter.setDataSort("Club", sortUp);
					_myfriendsTitleListLVFS.showSortIcon(index, sortUp ? "Desc" : "Asc");
				}
			}
		};
		/**
		 * Same toggling scheme as the friend header, with a fourth column that sorts by Status.
		 */
		private View.OnClickListener onBlackListTitleSort = new View.OnClickListener() {
			private boolean sortUp = false;
			@Override
			public void onClick(View v) {
				_clickfriends.setVisibility(View.INVISIBLE);
				sortUp = !sortUp;
				int index = (Integer) v.getTag();
				if (index == 1) {
					if (_blacklistListAdapter.isEmpty() == false)_blacklistListAdapter.setDataSort("NickName", sortUp);
					_blacklistTitlelistLVFS.showSortIcon(index, sortUp ? "Desc" : "Asc");
				} else if (index == 2) {
					if (_blacklistListAdapter.isEmpty() == false)_blacklistListAdapter.setDataSort("Level", sortUp);
					_blacklistTitlelistLVFS.showSortIcon(index, sortUp ? "Desc" : "Asc");
				} else if (index == 3) {
					if (_blacklistListAdapter.isEmpty() == false)_blacklistListAdapter.setDataSort("Club", sortUp);
					_blacklistTitlelistLVFS.showSortIcon(index, sortUp ? "Desc" : "Asc");
				} else if (index == 4) {
					if (_blacklistListAdapter.isEmpty() == false)_blacklistListAdapter.setDataSort("Status", sortUp);
					_blacklistTitlelistLVFS.showSortIcon(index, sortUp ? "Desc" : "Asc");
				}
			}
		};

		/**
		 * Closes the message box first. Any tag other than the cancel label sends the delete
		 * request for _userId with code 522, which handleEvent answers.
		 */
		private View.OnClickListener _deleteListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupViewMgr.getInstance().closeTopWindow();
				String btn = (String) v.getTag();
				if (!_huntNo.equals(btn)) {
					Map<String, String> data = new HashMap<String, String>();
					data.put("FriendUserId",String.valueOf(_userId));
					Client.getInstance().sendRequestWithWaiting(522,"FriendUI.DelFriend", data);
					_clickfriends.setVisibility(View.INVISIBLE);
				}
			}
		};

		/**
		 * Shows the remove-friend action only on the friends tab and the remove-from-blacklist
		 * action only on the blacklist tab. Every other tab id, the gift box included, hides both
		 * and requests the gift box list.
		 */
		private TabHost.OnTabChangeListener onMainTabChangeListener = new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				String tabName = tabId.trim();
				_clickfriends.setVisibility(View.INVISIBLE);
				if (tabName.equals(_blacklistTabName)) {
					showBlackListData();
					_removeblacklist.setVisibility(View.VISIBLE);
					_removebuddy.setVisibility(View.GONE);
				} else if(tabName.equals(_myFriendTabName)){
					showFriendListData();
					_removebuddy.setVisibility(View.VISIBLE);
					_removeblacklist.setVisibility(View.GONE);
				} else {
					_removeblacklist.setVisibility(View.GONE);
					_removebuddy.setVisibility(View.GONE);
					sendGiftBoxListRequest();
				}
			}
		};
		/**
		 * Event codes match the codes the requests were sent with: 513 friend list, 529 gift box
		 * list, 527 blacklist removal, 522 friend deletion. Removal and deletion refetch the
		 * friend list, and its 513 answer redraws the friends tab.
		 */
		@Override
		public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 513:
			showFriendListData();
			// The blacklist is redrawn only when its adapter's getList() is non-null.
			if(_blacklistListAdapter.getList() !=null){
				showBlackListData();
			}
			break;
		case 529:
			showGiftBoxData();
			break;
		case 527:
			// Drops the user from ChatInfo's blacklist using the current _userId before refetching
			// the list.
			ChatInfo.delBlackList(_userId);
			sendFriendListRequest();
			PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.friend_type_tag_cancelBlacklistSuccess),
					1);
			break;
		case 522:
			sendFriendListRequest();
			PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.friend_type_tag_removeSucceed),
					1);
			break;
		case 2041:
			sendGiftBoxListRequest();
			PopupViewMgr.getInstance().showMessage(Global.context.getString(R.string.avt_sendchenggong), 1);
			break;
		case 311:
			sendGiftBoxListRequest();
			PopupViewMgr.getInstance().showMessage(_context.getString(R.string.friend_mygiftbox_useaction), 0);
			break;
		case 983057:
			sendFriendListRequest();
			break;
		default:
			break;
		}
	}

		/**
		 * Without gift box data the adapter is cleared and the tab text is left as it is;
		 * otherwise the tab at index 1 shows, for example, "name(3)".
		 */
		private void showGiftBoxData() {
			FriendGiftBoxInfo giftBoxInfo = Client.getInstance().giftBoxInfo;
			if (giftBoxInfo == null){
				_giftboxListAdapter.setArrData(null);
			}else {
				TabHostFixedStyle.updateTabTxt(1,_myGiftboxTabName+"("+giftBoxInfo.Num+")");
				_giftboxListAdapter.setArrData(giftBoxInfo.getGiftBoxInfo());
			}
		}


	/**
	 * Both requests are answered through handleEvent with the same code, 513 or 529.
	 */
	public void sendFriendListRequest() {
		Client.getInstance().sendRequestWithWaiting(513, "FriendUI.FriendList", null);
	}
	public void sendGiftBoxListRequest() {
		Client.getInstance().sendRequestWithWaiting(529, "ActiveCodeUI.CodeList", null);
	}

	/**
	 * Without friend data only the adapter is cleared; the count text, icons and animations keep
	 * their previous state.
	 */
	public void showFriendListData() {
		FriendListInfo _fi = Client.getInstance().FriendInfo;
		if (_fi == null){
			_myfriendsListAdapter.setArrData(null);
		}else {
			// When popup 13 is on top, the gift box tab first shows CodeNum, but loaded gift box
			// data then overrides it with its own Num.
			if(PopupViewMgr.getInstance().checkTop(13)) {
				TabHostFixedStyle.updateTabTxt(1,_myGiftboxTabName+"("+_fi.CodeNum+")");
			}
            FriendGiftBoxInfo giftBoxInfo = Client.getInstance().giftBoxInfo;
			if (giftBoxInfo != null) {
				TabHostFixedStyle.updateTabTxt(1,_myGiftboxTabName + "(" + giftBoxInfo.Num + ")");
			}
			_myfriendsListAdapter.setArrData(_fi.getFriendInfo());
			// Shows the friend count against the limit, for example "12/50" followed by the
			// localized suffix.
			_fNumber.setText(_fi.FriendCount+ "/"+ _fi.FriendCountLimit+ _context.getString(R.string.friend_type_tag_Numtitle));
			showAnimation(_fi);
			_name = null;
			// With neither a verification nor any invitation, observers are notified with event
			// 983039.
			if(_fi.HaveVerify == false && _fi.InviteCount == 0) {
				Client.getInstance().notifyObservers(983039,0,0);
			}
			// Resets the header's sort icon with index -1 and an empty direction, since freshly
			// loaded data arrives unsorted.
			_myfriendsTitleListLVFS.showSortIcon(-1, "");
		}
	}
	/**
	 * The blacklist adapter gets the same array as the friend list. The blacklisted count is taken
	 * as the array length minus FriendCount against a fixed limit of 100; for example, 15 entries
	 * and 12 friends give "3/100".
	 */
	private void showBlackListData() {
		FriendListInfo _fi = Client.getInstance().FriendInfo;
		if(_fi == null) {
			_bNumber.setText("0"+"/"+"100" + _context.getString(R.string.friend_type_tag_Numtitle));
			_blacklistListAdapter.setArrData(null);
		} else {
			_name = null;
			_blacklistListAdapter.setArrData(_fi.getFriendInfo());
			_bNumber.setText((_fi.getFriendInfo().length-_fi.FriendCount)+ "/"+ 100 +_context.getString(R.string.friend_type_tag_Numtitle));
			FriendGiftBoxInfo giftBoxInfo = Client.getInstance().giftBoxInfo;
			if (giftBoxInfo != null){
				TabHostFixedStyle.updateTabTxt(1,_myGiftboxTabName+"("+giftBoxInfo.Num+")");
			}
		}
	}
	
	/**
	 * Called once per second by the timer handler to let the friend list adapter update time-based
	 * content.
	 */
	private void onFrame() {
		if (_myfriendsListAdapter != null) {
			_myfriendsListAdapter.onTick();
		}
	}
	
	/**
	 * The horn animation runs only while HaveVerify is set. With pending invitations the bobbing
	 * icon replaces the bonus text; otherwise the text shows PercentInvitee and 5% per friend, for
	 * example 4 friends give "(x%/20%)", and the icon's animation is cleared and the icon hidden.
	 */
	public void showAnimation (FriendListInfo fli) {
		if (fli.HaveVerify) {
			_hornanimDrawable.start();
		} else {
			_hornanimDrawable.stop();
		}
		if (fli.InviteCount > 0) {
			_addition.setVisibility(View.GONE);
			_jcooperationIvw.setVisibility(View.VISIBLE);
			_jcooperationIvw.startAnimation(animation);
		} else {
			int PercentCoop = fli.FriendCount*5;
			_addition.setText( _context.getString(R.string.friends_myfriends_addition) +
					"("+fli.PercentInvitee+"%/"+PercentCoop+"%)");
			_addition.setVisibility(View.VISIBLE);
			_jcooperationIvw.setAnimation(null);
			_jcooperationIvw.setVisibility(View.GONE);
		}
	}

	@Override
	public void show() {
		// Registering before the request ensures the 513 answer reaches handleEvent.
		Client.getInstance().registerObserver(this);
		// Resetting the start time makes the first onFrame tick come about one second after
		// opening.
		_beginTime = System.currentTimeMillis();
		Client.gTimerThread.addEffect(_timeHandler);
		if (getData() == null) {
			sendFriendListRequest();
		}
	}
	
	@Override
	public void close() {
		// Stops events and ticks, then clears the shared friend and gift box data so the next
		// opening starts from null rather than from stale lists.
		Client.getInstance().unRegisterObserver(this);
		Client.gTimerThread.removeEffect(_timeHandler);
		PopupViewMgr.getInstance().removeCachePopupViewById(getId());
		//clear FriendInfo
		Client.getInstance().FriendInfo = null;
		Client.getInstance().giftBoxInfo = null;
		
		// Drops the static tab buttons that updateTabTxt indexes into, so a new init can create a
		// fresh set.
		TabHostFixedStyle.removeBtns();
	}
}
