/*
 * Shows a club's details in a window with one tab, built by the inner ExplainPage. init lays out
 * one label and value row per entry of _labels in the detail area, plus a join button at the
 * bottom. onShow reads the club id from the window data, hides the button and asks for the details
 * (1794). The reply fills the values by index, then shows the button only when the player has no
 * club and enables it by the club's Apply flag. Event 1840 disables it again.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.club.ClubExplainInfo;
import com.renronex.imrich.ui.base.BaseInformationContent;
import com.renronex.imrich.ui.base.BaseTabWindow;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.ComponentUtil;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import java.util.HashMap;
import java.util.Map;

/**
 * A club's description (393, or 12597 in another player's area), opened with the club's id as a
 * string: its name, level, president, members, fund, trademarks and notice (ClubUI.ClubListInfo,
 * event 1794), and, for a player in no club, the request to join it (ClubUI.ApplyClub, whose
 * success CommerceHandler tells as 1840).
 */
public class ClubExplain extends BaseTabWindow {

	@Override
	public void init(Context context, int w, int h) {
		super.init(context, w, h);
		ExplainPage page = new ExplainPage();
		page.init(context);
		addTab(context.getString(R.string.club_info), page);
	}

	class ExplainPage extends BaseInformationContent implements IObserver {
		/**
		 * The label order fixes the value indexes used in handleEvent: 0 name, 1 level, 2
		 * president, 3 members, 4 fund, 5 trademarks, 6 notice.
		 */
		private final int[] _labels = { R.string.language_type_tag_clubname, R.string.club_level, R.string.club_master,
				R.string.lan_commerce_type_tag_cocMemberTxt, R.string.club_fund, R.string.lan_ranklist_type_tag_brandnumber,
				R.string.club_announcement };
		private TextView[] _values = new TextView[_labels.length];
		private Button _join;
		private String _clubId;

		@Override
		public void init(Context context) {
			super.init(context);
			ComponentUtil c = ComponentUtil.getComponents(context);
			for (int i = 0; i < _labels.length; i++) {
				LinearLayout row = new LinearLayout(context);
				row.setPadding(0, Utils.dip2px(context, 3), 0, 0);
				TextView label = c.getLabelTextView();
				label.setText(_labels[i]);
				label.setPadding(0, 0, Utils.dip2px(context, 8), 0);
				row.addView(label);
				_values[i] = c.getSingleTextView();
				// Every value is one line except the last, the notice, which may wrap.
				_values[i].setSingleLine(i != _labels.length - 1);
				row.addView(_values[i]);
				getDetailContainer().addView(row);
			}
			// Only the notice value gets an id; the other values have none.
			_values[_labels.length - 1].setId(R.id.note);
			_join = c.getSimpleButton();
			_join.setId(R.id.button1);
			_join.setText(R.string.club_apply_for_join);
			_join.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Map<String, Object> obj = new HashMap<String, Object>();
					// _clubId is the id taken in onShow, so this depends on onShow having run
					// first.
					obj.put("ClubId", _clubId);
					Client.getInstance().sendRequestWithWaiting(1795, "ClubUI.ApplyClub", obj);
				}
			});
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			getBottomContainer().addView(_join, lp);
		}

		@Override
		public void onShow() {
			super.onShow();
			Client.getInstance().registerObserver(this);
			// String.valueOf turns a null window data into the string "null".
			_clubId = String.valueOf(getData());
			// The button is hidden until the 1794 reply decides whether it applies.
			_join.setVisibility(View.INVISIBLE);
			Map<String, Object> obj = new HashMap<String, Object>();
			obj.put("ClubId", _clubId);
			Client.getInstance().sendRequestWithWaiting(1794, "ClubUI.ClubListInfo", obj);
		}

		@Override
		public void onHide() {
			Client.getInstance().unRegisterObserver(this);
			super.onHide();
		}

		@Override
		public void handleEvent(int iEvent, int iResultCode, Object aData) {
			switch (iEvent) {
			case 1794:
				ClubExplainInfo info = Client.getInstance().ClubExplain;
				if (info == null || info.ClubInfo == null) {
					break;
				}
				ClubExplainInfo.ClubInfo club = info.ClubInfo;
				_values[0].setText(club.Name);
				_values[1].setText("LV" + club.Level);
				_values[2].setText(club.NickName);
				// For Number 12 and MaxNumber 30 this reads "12/30" followed by the people unit
				// string.
				_values[3].setText(club.Number + "/" + club.MaxNumber
						+ ResMgr.getInstance().getString(R.string.lan_commerce_type_tag_commerce_men_unit));
				_values[4].setText(Utils.moneyFormat(club.Fund));
				_values[5].setText(club.BrandNum + ResMgr.getInstance().getString(R.string.lan_commerce_type_tag_commerce_brand_unit));
				_values[6].setText(club.Note);
				// only a player in no club may ask to join, and only once
				String myClub = Client.getInstance().getPlayerinfo().playerinfo.getClubId();
				// A null, empty or "0" club id all count as the player belonging to no club.
				boolean inNone = myClub == null || myClub.length() == 0 || "0".equals(myClub);
				_join.setVisibility(inNone ? View.VISIBLE : View.INVISIBLE);
				// The button is enabled only when Apply is 0, and it keeps its place in the layout
				// even while INVISIBLE.
				_join.setEnabled(club.Apply == 0);
				break;
			case 1840:
				// After a successful request (1840) the button stays disabled until the next 1794
				// reply sets it again.
				_join.setEnabled(false);
				break;
			default:
				break;
			}
		}
	}
}
