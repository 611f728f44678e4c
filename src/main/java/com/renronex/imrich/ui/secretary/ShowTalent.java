/*
 * A popup with one tab where the player picks one of three projects for a secretary and starts it.
 * show() reads its data list (secretary type, then a JSON object holding "Expansion" and
 * "Inventory"), fills the three count labels and selects the first project. Tapping a project
 * image calls select to show its duration and coin texts, moves the highlight and stores
 * projectType. The execute button sends request 30756, and when handleEvent receives event 30756
 * this popup closes and opens the process view. The popup registers as an observer in show and
 * unregisters in close.
 */
package com.renronex.imrich.ui.secretary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowTalent extends IPopupView implements IObserver {

	private Context _context;
	private TabHostFixedStyle _TabHost;
	private View _view;
	private TextView _executeTimeText;
	private Button _executeButton;
	private int secretaryType;
	private JSONObject inventory;
	private JSONObject expansion;
	private TextView[] bookNum;
	/**
	 * Starts at 1 to match the first row, which show highlights; MyListener later stores tag + 1,
	 * so the value is always one of the Expansion keys "1" to "3".
	 */
	private int projectType = 1;
	/**
	 * Treated as minutes: select shows it as minutes below 60 and as whole hours otherwise.
	 */
	private int ExeTime;
	private int sCoin;
	private int fCoin;
	private TextView[] tip;

	private RelativeLayout[] pojectRL;
	private ImageView[] pojectIV;

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		// Uses the same id that the execute button sends, so this case handles that request's
		// reply; other event ids are ignored.
		case 30756:// 秘书操作
			PopupViewMgr.getInstance().closeWindowById(getId());
			// The list keeps the order that show reads here, secretary type first and then the
			// data, passed on to the next view.
			ArrayList<Object> list = new ArrayList<Object>();
			list.add(secretaryType);
			list.add(aData);
			PopupViewMgr.getInstance().popupView(12580, SecretaryTalentProcessView.class,
					list, Global.screenWidth, Global.screenHeight, 0, true, true, false);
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
		// A TabHost built in code needs setup() before addTab, otherwise adding the tab fails.
		_TabHost.setup();

		_view = LayoutInflater.from(context).inflate(R.layout.secretary_show_talent, null);

		// The inflated layout goes into the tab content first, so setContent(R.id.rl) can find
		// that id in it.
		_TabHost.getTabContentView().addView(_view);
		String tabName1 = ResMgr.getInstance().getString(R.string.lan_secretary_title4);
		_TabHost.addTab(_TabHost.newTabSpec(tabName1).setIndicator(TabHostFixedStyle.createTabBtn(context, tabName1))
				.setContent(R.id.rl));

		_executeTimeText = (TextView) _view.findViewById(R.id.textView1);
		_executeButton = (Button) _view.findViewById(R.id.button1);
		bookNum = new TextView[] { (TextView) _view.findViewById(R.id.numTV1),
				(TextView) _view.findViewById(R.id.numTV2), (TextView) _view.findViewById(R.id.numTV3) };
		tip = new TextView[] { (TextView) _view.findViewById(R.id.tip1), (TextView) _view.findViewById(R.id.tip2) };
		pojectRL = new RelativeLayout[] { (RelativeLayout) _view.findViewById(R.id.pojectRL1),
				(RelativeLayout) _view.findViewById(R.id.pojectRL2),
				(RelativeLayout) _view.findViewById(R.id.pojectRL3) };
		pojectIV = new ImageView[] { (ImageView) _view.findViewById(R.id.imageView1),
				(ImageView) _view.findViewById(R.id.imageView2), (ImageView) _view.findViewById(R.id.imageView3) };

		// One listener serves all three images; each tag holds the zero-based index that onClick
		// reads back.
		MyListener listener = new MyListener();
		pojectIV[0].setOnClickListener(listener);
		pojectIV[0].setTag(0);
		pojectIV[1].setOnClickListener(listener);
		pojectIV[1].setTag(1);
		pojectIV[2].setOnClickListener(listener);
		pojectIV[2].setTag(2);

		_executeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Map<String, Object> obj = new HashMap<String, Object>();
				if (obj != null) {
					obj.put("SecretaryType", secretaryType);
					obj.put("ProjectType", projectType);
				}
				// The reply arrives through handleEvent under the same id 30756.
				Client.getInstance().sendRequestWithWaiting(30756, "SecretaryUI.SecretaryExe", obj);
			}
		});

	}

	/**
	 * index is zero-based, and the JSON keys are one-based strings: index 0 reads Expansion["1"].
	 * Both coin amounts are read under key "3" of the Success and Failure objects.
	 */
	protected void select(int index) {
		try {
			ExeTime = expansion.getJSONObject((index + 1) + "").getInt("ExeTime");
			sCoin = expansion.getJSONObject((index + 1) + "").getJSONObject("Success").getInt("3");
			fCoin = expansion.getJSONObject((index + 1) + "").getJSONObject("Failure").getInt("3");
			tip[0].setText(
					LanguageXmlMgr.getContent("lan_secretary_porject_award" + (index + 1), null, null));
			// For example, ExeTime 45 shows "45" plus the minute label, and 150 shows "2" plus the
			// hour label, because integer division drops the extra 30 minutes.
			if (ExeTime < 60) {
				_executeTimeText.setText(ExeTime + _context.getString(R.string.dailyroutine_type_tag_minute));
				tip[1].setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_secretary_talent_tip2, new String[] {
						LanguageXmlMgr.getContent("lan_secretary_porject_award" + (index + 1), null, null),
						ExeTime + _context.getString(R.string.dailyroutine_type_tag_minute), Utils.moneyFormat(sCoin + ""),
						Utils.moneyFormat(fCoin + "") }));
			} else {
				_executeTimeText.setText((ExeTime / 60) + _context.getString(R.string.common_unit_hour));
				tip[1].setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_secretary_talent_tip2, new String[] {
						LanguageXmlMgr.getContent("lan_secretary_porject_award" + (index + 1), null, null),
						(ExeTime / 60) + _context.getString(R.string.common_unit_hour), Utils.moneyFormat(sCoin + ""),
						Utils.moneyFormat(fCoin + "") }));
			}
		} catch (JSONException e) {
			// If any key is missing, the fields already read keep their new values and the labels
			// not yet reached keep their old text.
			e.printStackTrace();
		}

	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		// getData() must be a list holding an Integer at 0 and a JSONObject at 1, otherwise the
		// casts throw.
		ArrayList<Object> _data = (ArrayList<Object>) getData();
		secretaryType = (Integer) _data.get(0);
		try {
			expansion = ((JSONObject) _data.get(1)).getJSONObject("Expansion");
			inventory = ((JSONObject) _data.get(1)).getJSONObject("Inventory");
			// Inventory keys "1" to "3" fill the three count labels, for example " X5".
			bookNum[0].setText(" X" + inventory.getInt("1"));
			bookNum[1].setText(" X" + inventory.getInt("2"));
			bookNum[2].setText(" X" + inventory.getInt("3"));
			// Highlights the first row to match projectType's starting value of 1.
			pojectRL[0].setSelected(true);
			select(0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	/**
	 * Fills the texts through select, clears the highlight on all three rows, re-highlights only
	 * the tapped one, then stores its one-based project number.
	 */
	public class MyListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			int tag = (Integer) v.getTag();
			select(tag);
			for (int i = 0; i < 3; i++) {
				pojectRL[i].setSelected(false);
				if (i == tag) {
					pojectRL[i].setSelected(true);
				}
			}
			// For example, tag 2 gives projectType 3.
			projectType = tag + 1;
		}
	}

}
