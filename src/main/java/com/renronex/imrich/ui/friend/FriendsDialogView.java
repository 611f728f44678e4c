/*
 * Shows a popup in one of two modes, chosen by getId(). With id 16 it loads the current
 * friend-request reply setting with request 515, checks the matching radio button, and the confirm
 * button sends the chosen value 0, 1 or 2 with request 517. With any other id it is a gift form:
 * the user picks a nickname from friends or club members (second radio group) through a drop-down
 * list, or types one with server autocomplete (983056), and confirm sends request 2041 with the
 * nickname and the code id. init(Context, int, int) must run before show(), which registers this
 * observer; close() unregisters it and clears the cached VerifyInfo and MemberList on Client.
 */
package com.renronex.imrich.ui.friend;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.PlayerInfo;
import com.renronex.imrich.info.friend.FriendCheckInfo;
import com.renronex.imrich.info.friend.FriendGiftBoxClubUserInfo;
import com.renronex.imrich.info.friend.FriendListData;
import com.renronex.imrich.info.friend.FriendListInfo;
import com.renronex.imrich.ui.adapter.CommonPopupListAdapter;
import com.renronex.imrich.ui.components.PopupList;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Both modes share one inflated layout; init() only makes the parts for the current mode visible.
 */
public class FriendsDialogView extends IPopupView implements IObserver {
	private View _view;
	private RadioGroup _RadioGroup;
	private RadioGroup _RadioGroup2;
	private RadioButton _RadioBtn1;
	private RadioButton _RadioBtn2;
	private RadioButton _RadioBtn3;
	private RadioButton _RadioBtn4;
	private RadioButton _RadioBtn5;
	private Button _confirmBtn;
	private ArrayAdapter<Object> arrayAdapter;
	private AutoCompleteTextView _editAuto;
	private ImageView _comboBoxIV;
	private LinearLayout _givingLL;
	/**
	 * Number of rows the drop-down list shows before it scrolls; also used to size its height.
	 */
	private final int ITEMNUM = 3;
	private PopupList _popupList;
	/**
	 * Nicknames for the drop-down list, rebuilt on every radio change in the gift group.
	 */
	private List<String> _names = new ArrayList<String>();
	private CommonPopupListAdapter _popupListAdapter;
	/**
	 * Gift code passed in through getData() in giftInit() and echoed back as "CodeId" on confirm.
	 */
	private int _codeId;
	/**
	 * Set when a drop-down row fills the text box, so the text watcher skips one search request
	 * for that programmatic change.
	 */
	private boolean isClick = false;

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void init(Context context, int w, int h) {
		_view = LayoutInflater.from(context).inflate(R.layout.friends_osw_view,null, false);

		_givingLL = (LinearLayout)_view.findViewById(R.id.content);
		_confirmBtn = (Button)_view.findViewById(R.id.friends_osw_confirmBtn);
		// 拒绝申请设置单选组
		_RadioGroup = (RadioGroup) _view.findViewById(R.id.friends_osw_radiogroup);
		_RadioBtn1 = (RadioButton) _view.findViewById(R.id.friends_osw_radioBtn1);
		_RadioBtn2 = (RadioButton) _view.findViewById(R.id.friends_osw_radioBtn2);
		_RadioBtn3 = (RadioButton) _view.findViewById(R.id.friends_osw_radioBtn3);
		// 我是有爱派单选组
		_RadioGroup2 = (RadioGroup) _view.findViewById(R.id.friends_gift_radiogroup);
		_RadioBtn4 = (RadioButton) _view.findViewById(R.id.friends_gift_radioBtn1);
		_RadioBtn5 = (RadioButton) _view.findViewById(R.id.friends_gift_radioBtn2);

		_comboBoxIV = (ImageView)_view.findViewById(R.id.comboBox);
		_editAuto = (AutoCompleteTextView)_view.findViewById(R.id.editAuto);
		// Runs after every view is looked up, because the mode setup touches the button, group and
		// text box.
		init();
		setEventListener();
	}

	private void init() {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) _confirmBtn.getLayoutParams();

		// Only the reply-setting mode skips creating the adapter and popup list, so those stay
		// null in that mode.
		if (getId() == 16) {// 拒绝申请设置单选组
			_confirmBtn.setText(R.string.common_confirm);
			_confirmBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pub_ico_accept, 0, 0, 0);
			_RadioGroup.setVisibility(View.VISIBLE);
		} else {
			// 我是有爱派
			_popupListAdapter = new CommonPopupListAdapter(Global.context);
			_confirmBtn.setText(R.string.friend_mygiftbox_givingbtn);
			_confirmBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.avt_btn_present, 0, 0, 0);
			_givingLL.setVisibility(View.VISIBLE);
			// With a threshold of 1, autocomplete suggestions can appear after a single typed
			// character.
			_editAuto.setThreshold(1);
			_editAuto.addTextChangedListener(new searchUserEditTextWatcher());
			_editAuto.setHint(Global.context.getString(R.string.persona_type_tag_inputNickName));
			_popupList = new PopupList(Global.context);
			_popupList.setMaxRows(ITEMNUM);
			_popupList.setBg(R.drawable.com_bo_box_above);
			_popupList.drawLine();
			_popupList.setAdapter(_popupListAdapter);
			_popupList.setOnItemListener(new PopupList.OnItemListener() {
				@Override
				public void itemClick(AdapterView<?> parent, View view, int position, long id) {
					isClick = true;
					_editAuto.setText(parent.getItemAtPosition(position).toString());
				}
			});
		}
		// Reapplies the button's original layout parameters after the text and icon changes.
		_confirmBtn.setLayoutParams(params);
	}

	private void setEventListener() {
		_comboBoxIV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int[] location = new int[2];
				int itemHeight;
				int tem = Utils.dip2px(Global.context, 35);
				// Height is about tem times (rows + 0.5) when capped at ITEMNUM rows, else tem
				// times (names + 0.4); if tem is 70 px, 3 or more names give 245 and 2 names give
				// 168.
				if (_names.size() >= ITEMNUM) {
					itemHeight = (int) (tem * (ITEMNUM + 0.5));
				} else {
					// With no names it shows a hint that fits the selected source and opens
					// nothing.
					if (_names.size() == 0) {
						int _id = _RadioGroup2.getCheckedRadioButtonId();
						if (_id == _RadioBtn4.getId()) {
							PopupViewMgr.getInstance().showMessage(
									Global.context.getString(R.string.friend_mygiftbox_nofriend_tip), 0);
						} else if (_id == _RadioBtn5.getId()) {
							PopupViewMgr.getInstance().showMessage(
							 Global.context.getString(R.string.friend_mygiftbox_nomemberList_tip), 0);
						}
						return;
					}
					itemHeight = (int) (tem * (_names.size() + 0.4));
				}
				_editAuto.getLocationOnScreen(location);
				_popupList.setWidth(_editAuto.getWidth());
				// Subtracting the height places the list directly above the text box rather than
				// over it.
				_popupList.showAtLocation(PopupViewMgr.getInstance().getPopRootView(), Gravity.NO_GRAVITY, location[0],
						location[1] - itemHeight);
			}
		});

		_confirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getId() == 16) {
					int _id = _RadioGroup.getCheckedRadioButtonId();
					Map<String, Object> obj = new HashMap<String, Object>();
					// Any other checked id, including none, falls through to "2".
					if (_id == _RadioBtn1.getId()) {// 允许所有人申请
						obj.put("ReplySetValue", "0");
					} else if (_id == _RadioBtn2.getId()) {// 禁止所有人申请
						obj.put("ReplySetValue", "1");
					} else {// 需要我的审核
						obj.put("ReplySetValue", "2");
					}
					Client.getInstance().sendRequestWithWaiting(517, "FriendUI.ReplySet", obj);
				} else {
					// Empty or blank input and input equal to the hint text are both rejected with
					// the same message.
					if (_editAuto.getText().toString().trim().length() > 0) {
						if (_editAuto.getText().toString()
								.equals(Global.context.getString(R.string.persona_type_tag_inputNickName))) {
							PopupViewMgr.getInstance().showMessage(
									Global.context.getString(R.string.persona_type_tag_inputNickName),
									0);
						} else {
							HashMap<String, String> params = new HashMap<String, String>();
							params.put("NickName", _editAuto.getText().toString());
							// Sends the code id as a string built by concatenation.
							params.put("CodeId", "" + _codeId);
							Client.getInstance().sendRequestWithWaiting(2041, "ActiveCodeUI.PresentDo", params);
						}
					} else {
						PopupViewMgr.getInstance().showMessage(
								Global.context.getString(R.string.persona_type_tag_inputNickName), 0);
						_editAuto.setHint(Global.context.getString(R.string.persona_type_tag_inputNickName));
					}
				}
			}
		});

		_RadioGroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int _id = _RadioGroup2.getCheckedRadioButtonId();
				// Clears the list in place, so the adapter below gets the same list object
				// refilled.
				_names.removeAll(_names);
				if (_id == _RadioBtn4.getId()) {
					FriendListInfo _fi = Client.getInstance().FriendInfo;
					if (_fi != null) {
						int size = _fi.getFriendInfo().length;
						if (size >= 1) {
							for (int i = 0; i < size; i++) {
								// Friends whose GroupId is 99 are left out of the list.
								if (_fi.getFriendInfo()[i].GroupId != 99)
									_names.add(_fi.getFriendInfo()[i].NickName);
							}
						}
					}
				} else if (_id == _RadioBtn5.getId()) {
					FriendGiftBoxClubUserInfo fmLisetInfo = Client.getInstance().MemberList;
					if (fmLisetInfo != null) {
						int size = fmLisetInfo.getMenberInfo().length;
						// Members are read only when at least two exist, and the player's own
						// nickname is skipped; with two members, one being the player, one name
						// remains.
						if (size >= 2) {
							PlayerInfo.Player playInfo = Client.getInstance().getPlayerinfo().getPlayerinfo();
							String myName = playInfo.getUsernickname();
							for (int i = 0; i < size; i++) {
								if (!fmLisetInfo.getMenberInfo()[i].NickName.equals(myName))
									_names.add(fmLisetInfo.getMenberInfo()[i].NickName);
							}
						}
					}
				}
				_popupListAdapter.setData(_names);
			}
		});
	}

	@Override
	public void show() {
		// Registered before any request is sent, so the reply event reaches handleEvent.
		Client.getInstance().registerObserver(this);
		if (getId() == 16) {
			sendCheckRequest();
		}else{
			giftInit();
		}
	}
	
	private void giftInit(){
		// getData() must hold an Integer here; this mode relies on it.
		_codeId = (Integer)getData();
		// Checking the friends button fires the group listener when the check changes, which fills
		// _names from Client.FriendInfo.
		_RadioBtn4.setChecked(true);
		PlayerInfo.Player playInfo = Client.getInstance().getPlayerinfo().getPlayerinfo();
		Map<String, String> obj = new HashMap<String, String>();
		obj.put("ClubId", playInfo.getClubId());
		Client.getInstance().sendRequestWithWaiting(797, "ActiveCodeUI.checkClubUser", obj);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
		PopupViewMgr.getInstance().removeCachePopupViewById(getId());
		Client.getInstance().VerifyInfo = null;
		Client.getInstance().MemberList = null;
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		// A saved reply setting closes the top popup window.
		case 517:
			PopupViewMgr.getInstance().closeTopWindow();
			break;
		case 515:
			showCheckData();
			break;
		// Autocomplete results replace the text box's adapter with a new one each time.
		case 983056:
			showReminderList();
			break;
		default:
			break;
		}
	}

	private void showReminderList() {
		FriendListData fl = Client.getInstance().FriendList;
		FriendListData.FriendList[] friendlist = fl.getFriendList();
		List<Object> nameObj = new ArrayList<Object>(friendlist.length);
		// The copy is read by index in the same order as the array, so names keep the server's
		// order.
		ArrayList<FriendListData.FriendList> _data = setData(friendlist);
		if (fl != null) {
			for (int i = 0; i < friendlist.length; i++) {
				FriendListData.FriendList data = _data.get(i);
				nameObj.add(data.NickName);
			}
			arrayAdapter = new ArrayAdapter<Object>(Global.context, R.layout.autocompletetextview_association,
					nameObj);
			_editAuto.setAdapter(arrayAdapter);
			arrayAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Copies the array into a new list of the same length, element by element.
	 */
	public ArrayList<FriendListData.FriendList> setData(FriendListData.FriendList[] list) {
		ArrayList<FriendListData.FriendList> addarr = new ArrayList<FriendListData.FriendList>(list.length);
		for (FriendListData.FriendList t : list) {
			addarr.add(t);
		}
		return addarr;

	}

	public void sendCheckRequest() {// 发送查询我的审核类型请求
		Client.getInstance().sendRequestWithWaiting(515, "FriendUI.FriendVerifyList",
				null);
	}

	public void showCheckData() {// 处理需要我的审核类型请求结果
		FriendCheckInfo fi = Client.getInstance().VerifyInfo;
		int i = fi.ReplySetValue;
		// Values other than 0 and 1 select the third option.
		if (i == 0) {
			// 默认同意所有申请
			_RadioBtn1.setChecked(true);
		} else if (i == 1) {
			// 默认拒绝所有申请
			_RadioBtn2.setChecked(true);
		} else {
			// 需要我的审核
			_RadioBtn3.setChecked(true);
		}
	}

	class searchUserEditTextWatcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}

		@Override
		public void afterTextChanged(Editable txt) {
			// Every real edit sends a search with the trimmed text; a change coming from a
			// drop-down click is skipped once, and the flag is reset either way.
			if(!isClick){
				String s = txt.toString().trim();
				Map<String, String> obj = new HashMap<String, String>();
				obj.put("NickName", s);
				Client.getInstance().sendRequestWithWaiting(983056,
						"FriendUI.AutoSearchFriend", obj, -1);
			}
			isClick = false;
		}
	}
}
