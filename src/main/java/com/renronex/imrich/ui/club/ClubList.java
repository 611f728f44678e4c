/*
 * Shows the clubs a player can join, as a window with one tab whose page is also the adapter of
 * its own ListView. Showing the page registers it with Client and asks for the list. The 1793
 * reply copies Client's ClubList into the array the adapter reads, and the rows are redrawn. Each
 * row puts the club's id on its two buttons as their tag, so one shared listener per button serves
 * every row. Hiding the page unregisters it, so replies that arrive later no longer touch the
 * list.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.club.ClubExplainInfo.ClubInfo;
import com.renronex.imrich.info.club.ClubListInfo;
import com.renronex.imrich.ui.base.BaseTabWindow;
import com.renronex.imrich.ui.interfaces.IWindow;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.ComponentUtil;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The clubs (375), for a player in none (ClubUI.ClubList, 1793): each with its level, president
 * and members, its description (ClubExplain) and the request to join it (ClubUI.ApplyClub, told
 * as 1840, after which the list is read again); and founding a club of one's own (ClubRename as
 * 645).
 */
public class ClubList extends BaseTabWindow {

	@Override
	public void init(Context context, int w, int h) {
		super.init(context, w, h);
		ListPage page = new ListPage();
		page.init(context);
		addTab(context.getString(R.string.club_list), page);
	}

	/**
	 * Being both the page and the adapter lets handleEvent call notifyDataSetChanged on itself and
	 * redraw the very list it built in init.
	 */
	class ListPage extends BaseAdapter implements IWindow, IObserver {
		private Context _context;
		private LinearLayout _view;
		/**
		 * Starts empty so getCount is 0 before the first reply, and handleEvent never stores null
		 * here.
		 */
		private ClubInfo[] _clubs = new ClubInfo[0];

		@Override
		public void init(Context context) {
			_context = context;
			int pad = Utils.dip2px(context, 8);
			_view = new LinearLayout(context);
			_view.setOrientation(LinearLayout.VERTICAL);
			_view.setPadding(pad, pad, pad, pad);
			_view.setBackgroundResource(R.drawable.pub_content_bg);
			ListView list = new ListView(context);
			list.setId(R.id.list);
			// A transparent cache colour hint lets the panel background show through while the
			// list scrolls.
			list.setCacheColorHint(0);
			list.setAdapter(this);
			// A height of 0 with weight 1 gives the list whatever space the create button leaves,
			// so the button stays on screen however many clubs there are.
			_view.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
			Button create = ComponentUtil.getComponents(context).getSimpleButton();
			create.setId(R.id.button1);
			create.setText(R.string.club_create);
			create.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog is two thirds of the panel in each direction; 645 is not
					// ClubRename's rename id, so the dialog opens in its create mode.
					PopupViewMgr.getInstance().popupDialog(_context.getText(R.string.lan_commerce_type_title_CocInitPanelDlg).toString(),
							645, ClubRename.class, null, Global.panelWidth * 2 / 3, Global.panelHeight * 2 / 3, false);
				}
			});
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER_HORIZONTAL;
			_view.addView(create, lp);
		}

		@Override
		public int getCount() {
			return _clubs.length;
		}

		@Override
		public Object getItem(int position) {
			return _clubs[position];
		}

		@Override
		public long getItemId(int position) {
			// The rows have no stable ids of their own, so the position serves as one.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row keeps its five children from when it was built, so only the texts,
			// tags and enabled state below are set again.
			LinearLayout row = (LinearLayout) convertView;
			ComponentUtil c = ComponentUtil.getComponents(_context);
			if (row == null) {
				row = new LinearLayout(_context);
				row.setGravity(Gravity.CENTER_VERTICAL);
				row.setBackgroundResource(R.drawable.pub_list_cell_bg_def);
				// Name, president and members share the width 3:2:2, and the two buttons after
				// them take only their own width.
				int[] weights = { 3, 2, 2 };
				for (int w : weights) {
					row.addView(c.getSingleTextView(), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, w));
				}
				Button view = c.getSimpleButton();
				view.setText(R.string.club_info);
				view.setOnClickListener(_onView);
				row.addView(view);
				Button apply = c.getSimpleButton();
				apply.setText(R.string.club_apply_for_join);
				apply.setOnClickListener(_onApply);
				row.addView(apply);
			}
			// Children 0 to 2 are the texts and 3 and 4 are the info and apply buttons, in the
			// order they were added above.
			ClubInfo club = _clubs[position];
			((TextView) row.getChildAt(0)).setText(club.Name + " (LV" + club.Level + ")");
			((TextView) row.getChildAt(1)).setText(ResMgr.getInstance().getString(R.string.club_master) + " " + club.NickName);
			((TextView) row.getChildAt(2)).setText(club.Number + "/" + club.MaxNumber
					+ ResMgr.getInstance().getString(R.string.lan_commerce_type_tag_commerce_men_unit));
			row.getChildAt(3).setTag(club.ClubId);
			row.getChildAt(4).setTag(club.ClubId);
			// Set on every call, so a recycled row does not keep the previous club's state; any
			// non-zero Apply disables joining.
			row.getChildAt(4).setEnabled(club.Apply == 0);
			return row;
		}

		private View.OnClickListener _onView = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The club id tag becomes a string and is passed as the popup's data to
				// ClubExplain.
				PopupViewMgr.getInstance().popupView(393, ClubExplain.class, v.getTag() + "", Global.panelWidth, Global.panelHeight, 0,
						true, true, false);
			}
		};

		private View.OnClickListener _onApply = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Map<String, Object> obj = new HashMap<String, Object>();
				// The id goes to the server as a string, made from the button's tag.
				obj.put("ClubId", v.getTag() + "");
				Client.getInstance().sendRequestWithWaiting(1795, "ClubUI.ApplyClub", obj);
			}
		};

		@Override
		public View getView() {
			return _view;
		}

		@Override
		public void onShow() {
			Client.getInstance().registerObserver(this);
			Client.getInstance().sendRequestWithWaiting(1793, "ClubUI.ClubList", null);
		}

		@Override
		public void onRefresh() {
			// Redraws from the array already held, without asking the server again.
			notifyDataSetChanged();
		}

		@Override
		public void onHide() {
			Client.getInstance().unRegisterObserver(this);
		}

		@Override
		public Rect[] getRects() {
			return null;
		}

		@Override
		public void handleEvent(int iEvent, int iResultCode, Object aData) {
			switch (iEvent) {
			case 1793:
				ClubListInfo info = Client.getInstance().ClubList;
				// A missing reply or list becomes an empty array, so getCount and getView never
				// meet null.
				_clubs = info == null || info.ClubList == null ? new ClubInfo[0] : info.ClubList;
				notifyDataSetChanged();
				break;
			case 1840:
				// After a join request is answered, the list is read again so each club's Apply
				// flag is current.
				Client.getInstance().sendRequestWithWaiting(1793, "ClubUI.ClubList", null);
				break;
			default:
				break;
			}
		}
	}
}
