/*
 * Builds a one-tab popup holding a titled list of friend requests; the rows and their tick state
 * live in the inner CheckAdapter. show() registers for replies and asks for the list (515), and
 * each 515 reply replaces the rows from Client.VerifyInfo. The accept and reject buttons both go
 * through reply(), which sends the ticked ids (516). Each 516 reply then triggers a fresh 515
 * request and a friend list request (513).
 */
package com.renronex.imrich.ui.friend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.friend.FriendCheckInfo;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The friend requests (window 18, the friends list's horn): those who asked to be the player's
 * friend (FriendUI.FriendVerifyList, 515), ticked one by one or all from the list's last title.
 * The chosen ones are accepted or refused (FriendUI.FriendVerify, 516), after which the requests
 * and the friend list are asked for again; nothing chosen is refused with a tip. The setting
 * button opens who may ask (FriendsDialogView, window 16).
 */
public class FriendsCheckView extends IPopupView implements IObserver {
	private Context _context;
	private TabHost _host;
	private ListViewFixedStyle _checkListLVFS;
	private CheckAdapter _adapter;

	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		_host = new TabHostFixedStyle(context);
		_host.setup();
		RelativeLayout rl = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.friends_check_view, null, false);
		_checkListLVFS = (ListViewFixedStyle) rl.findViewById(R.id.checkListLVFS);
		_host.getTabContentView().addView(rl);
		String tabName = ResMgr.getInstance().getString(R.string.friend_type_title_check);
		_host.addTab(_host.newTabSpec(tabName).setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
				.setContent(R.id.checkTab));
		// Column weights and names for the title come from resources. Only a click on the title
		// tagged 3 acts, and it toggles the ticks on all rows.
		_checkListLVFS.setTitle(ResMgr.getInstance().getIntArray(R.array.myfriends_checklist_lvfs_title_allot),
				ResMgr.getInstance().getStringArray(R.array.myfriends_checklist_lvfs_title_names), "CLCC",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if ((Integer) v.getTag() == 3) {
							_adapter.selectAll();
						}
					}
				});
		_adapter = new CheckAdapter();
		_checkListLVFS.getContentListView().setAdapter(_adapter);
		// A tap anywhere on a row flips its tick and redraws, so the player need not hit the
		// checkbox itself.
		_checkListLVFS.getContentListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				FriendCheckInfo.FriendCheck fc = _adapter.getItem(position);
				fc.setSelect(!fc.isSelect());
				_adapter.notifyDataSetChanged();
			}
		});
		rl.findViewById(R.id.friends_check_content_btn_checkset).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupViewMgr.getInstance().popupDialog(ResMgr.getInstance().getString(R.string.friend_type_title_checkSet), 16,
						FriendsDialogView.class, null, 0, 0, false);
			}
		});
		((Button) rl.findViewById(R.id.friends_check_content_btn_accept)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reply(true);
			}
		});
		((Button) rl.findViewById(R.id.friends_check_content_btn_reject)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reply(false);
			}
		});
	}

	/** Accepts (agree) or refuses the requests ticked. */
	private void reply(boolean agree) {
		// Ids come as strings in list order. With none ticked, a tip shows and nothing is sent.
		List<String> ids = _adapter.getSelIds();
		if (ids.size() == 0) {
			PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.friend_type_tag_noSelectTip), 2);
			return;
		}
		Map<String, Object> obj = new HashMap<String, Object>();
		obj.put("FriendVerifyIdList", ids);
		// Agree goes as the string "1" or "0". For example, refusing ticked requests with ids 7
		// and 9 sends FriendVerifyIdList ["7", "9"] and Agree "0".
		obj.put("Agree", agree ? "1" : "0");
		Client.getInstance().sendRequestWithWaiting(516, "FriendUI.FriendVerify", obj);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 515: {
			FriendCheckInfo info = Client.getInstance().VerifyInfo;
			// The list is read from Client.VerifyInfo rather than from aData. A null info empties
			// the list through setData(null).
			_adapter.setData(info == null ? null : info.getFriendChecks());
			_checkListLVFS.showSortIcon(-1, "");
		}
			break;
		case 516:
			// After any 516 reply both lists are asked for again, without checking iResultCode, so
			// this list and the friend list are rebuilt after each answer.
			Client.getInstance().sendRequestWithWaiting(515, "FriendUI.FriendVerifyList", null);
			Client.getInstance().sendRequest(513, "FriendUI.FriendList", null);
			break;
		default:
			break;
		}
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		Client.getInstance().sendRequestWithWaiting(515, "FriendUI.FriendVerifyList", null);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
		PopupViewMgr.getInstance().removeCachePopupViewById(getId());
	}

	/** The requests: head, nickname and level, online or how long offline, ticked or not. */
	private class CheckAdapter extends BaseAdapter {
		private List<FriendCheckInfo.FriendCheck> _data = new ArrayList<FriendCheckInfo.FriendCheck>();

		/**
		 * Copies the array's entries into the list in order; a null array leaves the list empty.
		 */
		public void setData(FriendCheckInfo.FriendCheck[] list) {
			_data.clear();
			if (list != null) {
				for (FriendCheckInfo.FriendCheck fc : list) {
					_data.add(fc);
				}
			}
			notifyDataSetChanged();
		}

		/** Ticks all, or unticks all when all are ticked already. */
		public void selectAll() {
			// all stays true only if every row is ticked. With 3 of 4 ticked, the fourth gets
			// ticked too; with 4 of 4, all are unticked. With no rows, nothing changes.
			boolean all = true;
			for (FriendCheckInfo.FriendCheck fc : _data) {
				all &= fc.isSelect();
			}
			for (FriendCheckInfo.FriendCheck fc : _data) {
				fc.setSelect(!all);
			}
			notifyDataSetChanged();
		}

		public List<String> getSelIds() {
			List<String> ids = new ArrayList<String>();
			for (FriendCheckInfo.FriendCheck fc : _data) {
				if (fc.isSelect()) {
					// FriendVerifyId is turned into a string because the request sends its ids as
					// a list of strings.
					ids.add(String.valueOf(fc.FriendVerifyId));
				}
			}
			return ids;
		}

		@Override
		public int getCount() {
			return _data.size();
		}

		@Override
		public FriendCheckInfo.FriendCheck getItem(int position) {
			return _data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A recycled row keeps its column weights, focus and visibility settings, so these are
			// set only when the row is first inflated. The per-item values below are set on every
			// bind.
			LinearLayout ll = (LinearLayout) convertView;
			if (ll == null) {
				ll = (LinearLayout) LayoutInflater.from(_context).inflate(R.layout.friends_listcell, null, false);
				ll.setBackgroundResource(R.drawable.pub_list_cell_bg_def);
				// When the list view's tag is an int array of four weights, it sizes the head,
				// name, state and checkbox columns. For example, weights 1, 2, 2, 1 give a weight
				// sum of 6.
				int[] accounts = (int[]) parent.getTag();
				if (accounts != null && accounts.length == 4) {
					View[] columns = { (View) ll.findViewById(R.id.headPortraitIV).getParent(), ll.findViewById(R.id.nickNameRL),
							ll.findViewById(R.id.stateTV), (View) ll.findViewById(R.id.selectedCB).getParent() };
					int xweight = 0;
					for (int i = 0; i < columns.length; i++) {
						((LinearLayout.LayoutParams) columns[i].getLayoutParams()).weight = accounts[i];
						xweight += accounts[i];
					}
					ll.setWeightSum(xweight);
				}
				// The checkbox is made unfocusable so that taps on the rest of the row still reach
				// the list's item click listener.
				ll.findViewById(R.id.selectedCB).setFocusable(false);
				ll.findViewById(R.id.levelTV).setVisibility(View.VISIBLE);
			}
			final FriendCheckInfo.FriendCheck data = getItem(position);
			((ImageView) ll.findViewById(R.id.headPortraitIV)).setImageDrawable(ResMgr.getInstance().getDrawableFromAssets(data.UserLogo));
			((TextView) ll.findViewById(R.id.nickNameTV)).setText(data.NickName);
			((TextView) ll.findViewById(R.id.levelTV)).setText("LV" + data.CompanyLevel);
			TextView stateTV = (TextView) ll.findViewById(R.id.stateTV);
			// Online rows show a fixed text in green. Offline rows fill the value of getOffLine
			// into the template and show it in red.
			if (data.IsOnline) {
				stateTV.setText(R.string.friend_type_tag_IsOnline);
				stateTV.setTextColor(0xff00ff00);
			} else {
				stateTV.setText(LanguageXmlMgr.getXmlTextValue(R.string.friend_type_tag_NoOnline, new String[] { data.getOffLine() }));
				stateTV.setTextColor(0xffff0000);
			}
			CheckBox cb = (CheckBox) ll.findViewById(R.id.selectedCB);
			cb.setChecked(data.isSelect());
			// A new listener is set on each bind, so a recycled checkbox writes its state to the
			// request now shown in that row.
			cb.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					data.setSelect(((CheckBox) v).isChecked());
				}
			});
			return ll;
		}
	}
}
