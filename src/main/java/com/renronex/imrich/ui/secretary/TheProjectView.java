/*
 * A popup with one tab where the player picks one of three interview projects for a secretary and
 * sends it. init builds three tile items that a TabManager switches between; selecting a tab calls
 * select, which reads that project's "Add" and "Time" from the "Type" JSON and sets projectType.
 * show reads the data list, keeps "Type", selects index 0 and fills four tip labels with coin
 * amounts from "Expansion". The execute button sends request 30752 once a project was loaded, and
 * event 30752 closes this popup and opens the process view. The observer is registered in show and
 * removed in close.
 */
package com.renronex.imrich.ui.secretary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.ui.base.TabManager;
import com.renronex.imrich.ui.components.TileLayout;
import com.renronex.imrich.ui.interfaces.ITabInfo;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.persona.PersonaDailyItem;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.ResourcesUtils;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TheProjectView extends IPopupView implements IObserver {

	private Context _context;
	private TabHostFixedStyle _TabHost;
	private View _view;

	/**
	 * Format for the asset path of each item image; with "0" + i it gives "secretary/01.png" to
	 * "secretary/03.png".
	 */
	private String _regexLogo = "secretary/%s.png";
	/**
	 * Joined with 1 to 3 to build the string resource names of the item labels.
	 */
	private String _preName = "lan_secretary_porject";

	private TextView _executeTimeText;
	private TextView _executeResultText;
	private TextView _extrarewardText;
	private Button _executeButton;
	private int secretaryType;
	private TabManager _tabManager;
	private JSONObject json;
	/**
	 * Set only in select, to the tab index plus one, once that tab's JSON was read.
	 */
	private int projectType;
	/**
	 * Treated as minutes: select shows it as minutes below 60 and as whole hours otherwise.
	 */
	private int time;
	private int add;
	private JSONObject process;
	private JSONObject expansion;
	/**
	 * Holds the raw coin strings for projects 1 to 3, as read in show, before money formatting.
	 */
	private String[] coin = new String[3];
	private TextView[] tip;

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		// Same id as the execute button's request, so this case handles the interview reply; other
		// ids are ignored.
		case 30752:// 采访活动
			PopupViewMgr.getInstance().closeWindowById(getId());
			ArrayList<Object> list = new ArrayList<Object>();
			list.add(secretaryType);
			list.add(aData);
			PopupViewMgr.getInstance().popupView(12577, SecretaryProcessView.class, list,
					Global.screenWidth, Global.screenHeight, 0, true, true, false);
			break;
		}
	}

	@Override
	public View getView() {
		return _TabHost;
	}

	@Override
	public void init(final Context context, int w, int h) {
		_context = context;
		_TabHost = new TabHostFixedStyle(context);
		_TabHost.setup();

		_view = LayoutInflater.from(context).inflate(R.layout.secretary_project, null);
		_TabHost.getTabContentView().addView(_view);
		String tabName1 = ResMgr.getInstance().getString(R.string.lan_secretary_title5);
		_TabHost.addTab(_TabHost.newTabSpec(tabName1).setIndicator(TabHostFixedStyle.createTabBtn(context, tabName1))
				.setContent(R.id.rl));

		_executeTimeText = (TextView) _view.findViewById(R.id.textView1);
		_executeResultText = (TextView) _view.findViewById(R.id.textView2);
		_extrarewardText = (TextView) _view.findViewById(R.id.textView3);
		_executeButton = (Button) _view.findViewById(R.id.button1);
		// The first three tips show each project's coin amount, and the fourth holds fixed text
		// set in show.
		tip = new TextView[] { (TextView) _view.findViewById(R.id.tip1), (TextView) _view.findViewById(R.id.tip2),
				(TextView) _view.findViewById(R.id.tip3), (TextView) _view.findViewById(R.id.tip) };
		_tabManager = new TabManager();
		TileLayout layout = (TileLayout) _view.findViewById(R.id.tileLayout1);
		// Builds the three items in order, so item i uses asset "0" + i and string _preName + i.
		for (int i = 1; i <= 3; i++) {
			PersonaDailyItem item = new PersonaDailyItem(context);
			_tabManager.addTab(item);
			layout.addView(item, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));

			item.setImageDrawable(ResMgr.getInstance().getDrawableFromAssets(String.format(_regexLogo, "0" + i)));
			// Looks the string up by name, for example i = 2 gives "lan_secretary_porject2".
			int id = ResourcesUtils.getId(R.string.class, _preName + i);
			item.setText(context.getString(id));
		}

		_tabManager.setOnTabSelectedListener(new TabManager.OnTabSelectedListener() {

			@Override
			public void onSelect(ITabInfo tabInfo) {
				// select() updates projectType only when the tab's JSON was read.
				select(tabInfo.getTabIndex());
			}
		});

		_executeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Map<String, Object> obj = new HashMap<String, Object>();
				if (obj != null) {
					obj.put("SecretaryType", secretaryType);
					obj.put("ProjectType", projectType);
				}
				// projectType is still 0 until select has read a project, so no request goes out
				// before any project data is loaded.
				if (projectType == 0) {
					return;
				}
				// The reply arrives through handleEvent as event 30752.
				Client.getInstance().sendRequest(30752, "SecretaryUI.doInterview", obj);
			}
		});
	}

	/**
	 * Returns early while json is null, such as when a tab is selected before show has read
	 * "Type". A zero-based index reads the one-based key, so index 1 reads Type["2"].
	 */
	protected void select(int index) {
		if (json == null) {
			return;
		}
		try {
			add = json.getJSONObject((index + 1) + "").getInt("Add");
			time = json.getJSONObject((index + 1) + "").getInt("Time");
			// For example, Time 90 shows "1" plus the hour label, because integer division drops
			// the extra 30 minutes.
			if (time < 60) {
				_executeTimeText.setText(time + _context.getString(R.string.dailyroutine_type_tag_minute));
			} else {
				_executeTimeText.setText((time / 60) + _context.getString(R.string.common_unit_hour));
			}
			_executeResultText.setText(" +" + add);
			_extrarewardText.setText(
					LanguageXmlMgr.getContent("lan_secretary_porject_award" + (index + 1), null, null));
			projectType = index + 1;
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		ArrayList<Object> _data = (ArrayList<Object>) getData();
		secretaryType = (Integer) _data.get(0);
		try {
			// select() reads json, so it must be assigned before the first tab is selected.
			json = ((JSONObject) _data.get(1)).getJSONObject("Type");
			_tabManager.initializeIndex(0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A separate try block, so a missing "Type" still lets the tips fill, and a missing
		// "Expansion" does not undo the tab selection.
		try {
			expansion = ((JSONObject) _data.get(1)).getJSONObject("Expansion");
			// Each project's coin amount is read as a string under key "3" of its Success object
			// and then passed to Utils.moneyFormat.
			coin[0] = expansion.getJSONObject("1").getJSONObject("Success").getString("3");
			coin[1] = expansion.getJSONObject("2").getJSONObject("Success").getString("3");
			coin[2] = expansion.getJSONObject("3").getJSONObject("Success").getString("3");
			tip[0].setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_secretary_porject_porjec_tip1,
					new String[] { Utils.moneyFormat(coin[0]) }));
			tip[1].setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_secretary_porject_porjec_tip2,
					new String[] { Utils.moneyFormat(coin[1]) }));
			tip[2].setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_secretary_porject_porjec_tip3,
					new String[] { Utils.moneyFormat(coin[2]) }));
			tip[3].setText(ResMgr.getInstance().getString(R.string.lan_secretary_talent_tip1));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}
}
