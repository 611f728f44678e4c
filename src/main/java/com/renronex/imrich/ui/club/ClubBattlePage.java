/*
 * Builds a page in code with a challenge-count line, a result line and a scrolling list. onShow
 * registers the observer and asks for the teams (1862). The reply rebuilds one row per team, each
 * with a button tagged by its AreaId and sharing one listener. A tap sends the challenge (2064),
 * guarded by the static havaFight flag. The 2064 reply clears the flag, writes the outcome and
 * asks for the list again, and 4355 writes its data as the result text.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.club.ClubWarPVEInfo;
import com.renronex.imrich.ui.interfaces.IWindow;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.ComponentUtil;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The club battle page of the club window: the city's teams to challenge
 * (ClubWarUI.PVEClubWarAreaListUI, 1862), and a challenge (ClubWarUI.DoClubWarHitByPVE, 2064),
 * whose result comes back as it is; FailedHandler clears havaFight when a battle request fails, and
 * tells a refusal because the battles are closed as 4355.
 */
public class ClubBattlePage implements IWindow, IObserver {
	/** a club battle is under way */
	public static boolean havaFight = false;

	private Context _context;
	private LinearLayout _view;
	private TextView _times;
	private TextView _result;
	private LinearLayout _list;

	@Override
	public void init(Context context) {
		_context = context;
		ComponentUtil c = ComponentUtil.getComponents(context);
		int pad = Utils.dip2px(context, 8);
		_view = new LinearLayout(context);
		_view.setOrientation(LinearLayout.VERTICAL);
		_view.setPadding(pad, pad, pad, pad);
		_times = c.getSingleTextView();
		_times.setId(R.id.club_fight_2);
		_view.addView(_times);
		_result = c.getLabelTextView();
		_result.setId(R.id.club_fight_3);
		_view.addView(_result);
		ScrollView scroll = new ScrollView(context);
		_list = new LinearLayout(context);
		_list.setId(R.id.club_fight_1);
		_list.setOrientation(LinearLayout.VERTICAL);
		scroll.addView(_list);
		_view.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void onShow() {
		Client.getInstance().registerObserver(this);
		Client.getInstance().sendRequestWithWaiting(1862, "ClubWarUI.PVEClubWarAreaListUI", null);
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onHide() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public Rect[] getRects() {
		return null;
	}

	/**
	 * One listener serves all rows; which team is challenged comes only from the tapped button's
	 * tag.
	 */
	private View.OnClickListener _onChallenge = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// one battle at a time
			if (havaFight) {
				return;
			}
			// The flag is static, so it is shared by every page instance, and it is set before
			// sending so that a second tap during the wait does nothing.
			havaFight = true;
			Map<String, Object> obj = new HashMap<String, Object>();
			obj.put("AreaId", v.getTag());
			Client.getInstance().sendRequestWithWaiting(2064, "ClubWarUI.DoClubWarHitByPVE", obj);
		}
	};

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 1862:
			ClubWarPVEInfo info = Client.getInstance().clubWarPVEInfo;
			if (info == null) {
				break;
			}
			_times.setText(ResMgr.getInstance().getString(R.string.club_challenge_times) + " " + info.Times);
			// Rows are rebuilt from scratch on each reply, so an old row never stays next to a new
			// one.
			_list.removeAllViews();
			ComponentUtil c = ComponentUtil.getComponents(_context);
			// A null List gives no rows but still updates the count line.
			for (int i = 0; info.List != null && i < info.List.length; i++) {
				ClubWarPVEInfo.Field f = info.List[i];
				LinearLayout row = new LinearLayout(_context);
				TextView name = c.getSingleTextView();
				// For AreaId 3 and Level 5 the text is the name under key
				// language_type_tag_CocWar_NpcField3 followed by "  LV5".
				name.setText(LanguageXmlMgr.getContent("language_type_tag_CocWar_NpcField" + f.AreaId, null, null) + "  LV" + f.Level);
				row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
				Button go = c.getSimpleButton();
				go.setText(f.Win == 1 ? R.string.club_cleared_award : R.string.club_challenge);
				// A row is disabled when it is already cleared (Win 1) or when no challenges are
				// left; with Times 0 every button is disabled.
				go.setEnabled(f.Win != 1 && info.Times > 0);
				// Half alpha makes a disabled button look dimmed.
				go.setAlpha(go.isEnabled() ? 1f : 0.5f);
				go.setTag(f.AreaId);
				go.setOnClickListener(_onChallenge);
				row.addView(go);
				_list.addView(row);
			}
			break;
		// a battle refused because the battles are closed (FailedHandler)
		case 4355:
			// The data is shown through String.valueOf, so a null shows "null".
			_result.setText(String.valueOf(aData));
			break;
		case 2064:
			havaFight = false;
			JSONObject result = (JSONObject) aData;
			// optInt and optLong give 0 for a missing key, so a reply without Win shows the defeat
			// text, and one without Fund shows 0.
			_result.setText(ResMgr.getInstance().getString(result.optInt("Win") == 1 ? R.string.club_award_fund : R.string.club_defeat)
					+ " " + Utils.moneyFormat(result.optLong("Fund")));
			// Reloading the list refreshes the remaining count and each row's cleared state after
			// the battle.
			Client.getInstance().sendRequestWithWaiting(1862, "ClubWarUI.PVEClubWarAreaListUI", null);
			break;
		default:
			break;
		}
	}
}
