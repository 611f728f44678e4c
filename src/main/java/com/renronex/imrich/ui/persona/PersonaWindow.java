/*
 * Builds a two-tab window, a profile panel and a skill list, both taken from one inflated layout,
 * and fills them from server replies. init must run before show, which uses the tab host that init
 * builds. show registers as an observer, picks the starting tab from the data, then sends two
 * requests. handleEvent routes each reply by its event number to the profile text views or the
 * skill adapter, and event 313 asks for the profile again. close unregisters, so replies arriving
 * after it no longer reach this window.
 */
package com.renronex.imrich.ui.persona;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.character.PersonaInfo;
import com.renronex.imrich.ui.common.RenameDialog;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The player's persona (id 4352): the profile (PlayerUI.PersonaInfo), whose button opens the
 * nickname's rename dialog (4368), and the skills (PlayerUI.skillManageList). The main menu opens
 * it with no data, on the profile; a shop's flow-rate window with {"index1": 1, ...}, on the tab
 * of that index, the skills.
 */
public class PersonaWindow extends IPopupView implements IObserver {
	private Context _context;
	private TabHostFixedStyle _tabHost;
	private View _view;
	private TextView[] _infoTV;
	private ArrayAdapter<String> _skillAdapter;

	@Override
	public void init(final Context context, int w, int h) {
		_context = context;
		_tabHost = new TabHostFixedStyle(context);
		_tabHost.setup();
		// This one layout holds both tabs' content, and each tab spec below points at one of its
		// children by id.
		_view = LayoutInflater.from(context).inflate(R.layout.persona_window, null);
		_tabHost.getTabContentView().addView(_view);
		String tabName1 = ResMgr.getInstance().getString(R.string.persona_type_tag_personainfo);
		_tabHost.addTab(_tabHost.newTabSpec(tabName1)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, tabName1)).setContent(R.id.contentLL));
		String tabName2 = ResMgr.getInstance().getString(R.string.persona_type_tag_manageskill);
		_tabHost.addTab(_tabHost.newTabSpec(tabName2)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, tabName2)).setContent(R.id.listView1));
		// The order matters: handleEvent writes nickname, identity, sex, VIP level, company and
		// the three joined stats into indices 0 to 5.
		_infoTV = new TextView[] { (TextView) _view.findViewById(R.id.textView1),
				(TextView) _view.findViewById(R.id.textView2), (TextView) _view.findViewById(R.id.textView3),
				(TextView) _view.findViewById(R.id.textView4), (TextView) _view.findViewById(R.id.textView5),
				(TextView) _view.findViewById(R.id.textView6) };
		_skillAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, new ArrayList<String>()) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// The stock row layout is reused, and only its text colour is changed.
				TextView row = (TextView) super.getView(position, convertView, parent);
				row.setTextColor(_context.getResources().getColor(R.color.public_text_label));
				return row;
			}
		};
		((ListView) _view.findViewById(R.id.listView1)).setAdapter(_skillAdapter);
		_view.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the rename dialog under window id 4368 with no data.
				PopupViewMgr.getInstance().popupDialog(context.getString(R.string.persona_type_tag_renametxt), 4368,
						RenameDialog.class, null, 0, 0, false);
			}
		});
	}

	@Override
	public View getView() {
		return _tabHost;
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		// The first tab is the default. Only an Integer under "index1" in Map data picks another,
		// so {"index1": 1} opens the skill list, while a missing key or a non-Integer value keeps
		// tab 0.
		int tab = 0;
		if (getData() instanceof Map) {
			Object index1 = ((Map<?, ?>) getData()).get("index1");
			if (index1 instanceof Integer) {
				tab = (Integer) index1;
			}
		}
		_tabHost.setCurrentTab(tab);
		// Both replies come back through handleEvent, under 4353 for the profile and 4354 for the
		// skills.
		Client.getInstance().sendRequestWithWaiting(4353, "PlayerUI.PersonaInfo", null);
		Client.getInstance().sendRequest(4354, "PlayerUI.skillManageList", null);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 4353: {
			PersonaInfo info = Utils.getObjFromeJSONObject((JSONObject) aData, PersonaInfo.class);
			_infoTV[0].setText(info.getNickName());
			_infoTV[1].setText(info.getIdentity());
			_infoTV[2].setText(ResMgr.getInstance().getString(
					info.getSex() == 0 ? R.string.persona_type_tag_manStatic : R.string.persona_type_tag_womanStatic));
			_infoTV[3].setText(String.valueOf(info.getVipLevel()));
			_infoTV[4].setText(info.getCompanyName());
			// The three stats share one view, joined as, for example, "12 / 8 / 30".
			_infoTV[5].setText(info.getLeader() + " / " + info.getStrategy() + " / " + info.getCharm());
			break;
		}
		case 4354: {
			JSONArray list = ((JSONObject) aData).optJSONArray("List");
			// Clearing first lets a repeated reply replace the list rather than add to it. A reply
			// without "List" leaves the list empty.
			_skillAdapter.clear();
			for (int i = 0; list != null && i < list.length(); i++) {
				JSONObject skill = list.optJSONObject(i);
				// Each row joins the skill's localized name, its level text, and Pace/MaxPace as
				// progress, for example "40/100".
				_skillAdapter.add(LanguageXmlMgr.getContent("persona_type_tag_skillid" + skill.optInt("SkillId"), null, null)
						+ "  " + LanguageXmlMgr.getXmlTextValue(R.string.persona_type_tag_skillLevel,
								new String[] { skill.optString("Level") })
						+ "  " + skill.optInt("Pace") + "/" + skill.optInt("MaxPace"));
			}
			break;
		}
		case 313:
			// Event 313 only sends a fresh profile request, and the text views change when its
			// 4353 reply arrives.
			Client.getInstance().sendRequestWithWaiting(4353, "PlayerUI.PersonaInfo", null);
			break;
		}
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}
}
