/*
 * Works as a request and reply cycle over the Client observer list. show registers this view and
 * asks for the appraisal list, and handleEvent fills the price and rows from reply 4123. Touching
 * a row flips that item's selection, and the confirm button turns the selection into request 4124.
 * The reply to 4124 rewrites both the list and the result text. close drops the registration, so
 * later replies no longer reach this view.
 */
package com.renronex.imrich.ui.staff;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.PlayerInfo;
import com.renronex.imrich.info.StaffInfos;
import com.renronex.imrich.info.StaffListInfo;
import com.renronex.imrich.ui.adapter.StaffListAdapter;
import com.renronex.imrich.ui.components.ImRichMoneyCostTV;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.LinkText;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Identifying (appraising) staff, window 82: it finds out a staff member's savvy, shown as "???"
 * until then. The data names the staff: a StaffId, a map {"StaffIds": "count/ids"} from the staff
 * list, or {ids, hire time, "1"} right after a hire. StaffUI.StaffAppraisalList lists them with the
 * gold one identification costs; the chosen ones are identified for gold (StaffUI.StaffAppraisal),
 * their savvy shown and event 196608 sent to the staff screens.
 */
public class StaffIdentifyView extends IPopupView implements IObserver {
	private TabHostFixedStyle _mainHost;
	private ListViewFixedStyle _listLVFS;
	private StaffListAdapter _adapter;
	private TextView _resultTV;
	private ImRichMoneyCostTV _costTV;
	private Button _identifyBtn;
	/**
	 * Price of identifying one staff member, read from the Coin field of reply 4123; the button
	 * multiplies it by the number selected.
	 */
	private double _coin;

	@Override
	public View getView() {
		return _mainHost;
	}

	@Override
	public void init(Context context, int w, int h) {
		_mainHost = new TabHostFixedStyle(context);
		_mainHost.setup();
		View content = View.inflate(context, R.layout.staff_identify_view, null);
		content.setBackgroundDrawable(ResMgr.getInstance().getDrawableById(R.drawable.pub_content_bg, w, h));
		_mainHost.getTabContentView().addView(content);
		String tabName = LanguageXmlMgr.getContent("lan_employee_type_title_identify", null, null);
		_mainHost.addTab(_mainHost.newTabSpec(tabName).setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
				.setContent(R.id.RR));
		_listLVFS = (ListViewFixedStyle) content.findViewById(R.id.checkListLVFS);
		_listLVFS.setTitle(ResMgr.getInstance().getIntArray(R.array.staff_identify_lvfs_title_allot),
				ResMgr.getInstance().getStringArray(R.array.staff_identify_lvfs_title_names), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Only the header column tagged 4 reacts; clicks on the other titles do
						// nothing.
						if ((Integer) v.getTag() == 4) {
							_adapter.selectAll(0);
						}
					}
				});
		_adapter = new StaffListAdapter(context, 0);
		_listLVFS.getContentListView().setAdapter(_adapter);
		_listLVFS.getContentListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				StaffListInfo.tagStaffData item = (StaffListInfo.tagStaffData) _adapter.getItem(position);
				// The selection is kept on the data item itself, where getSelIds reads it back;
				// notifyDataSetChanged redraws the marks.
				item.setSelect(!item.isSelect());
				_adapter.notifyDataSetChanged();
			}
		});
		_resultTV = (TextView) content.findViewById(R.id.tip);
		_costTV = (ImRichMoneyCostTV) content.findViewById(R.id.imRichMoneyCostTV1);
		_identifyBtn = (Button) content.findViewById(R.id.okBtn);
		_identifyBtn.setOnClickListener(identifyClick);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void show() {
		Client.getInstance().registerObserver(this);
		// Clearing first keeps the rows and result text of an earlier opening from showing while
		// the new list loads.
		_adapter.clear();
		_resultTV.setText("");
		Map<String, String> obj = new HashMap<String, String>();
		Object data = getData();
		if (data instanceof Map) {
			String ids = ((Map<String, String>) data).get("StaffIds");
			// Drops the leading count of the count/ids form, so "2/abc" sends "abc". A string
			// without a slash is sent whole, because indexOf gives -1 and the substring then
			// starts at 0.
			obj.put("StaffIds", ids.substring(ids.indexOf("/") + 1));
		} else if (data instanceof String[]) {
			// Right after a hire, element 0 holds the ids and element 1 the hire time; no further
			// element is sent.
			obj.put("StaffIds", ((String[]) data)[0]);
			obj.put("HireTime", ((String[]) data)[1]);
		} else {
			// A lone StaffId, or any other object, is sent in its string form, so a null data is
			// sent as the text "null".
			obj.put("StaffIds", String.valueOf(data));
		}
		Client.getInstance().sendRequestWithWaiting(4123, "StaffUI.StaffAppraisalList", obj);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 4123: {
			StaffListInfo list = Utils.getObjFromeJSONObject((JSONObject) aData, StaffListInfo.class);
			_coin = ((JSONObject) aData).optDouble("Coin");
			_costTV.setMoneyText(Utils.moneyFormat(_coin), null);
			_adapter.clear();
			// A null parse result passes null to the adapter rather than a list.
			_adapter.setArrData(list == null ? null : list.getStaffData());
			_adapter.selectAll(0);
			break;
		}
		case 4124: {
			StaffListInfo list = Utils.getObjFromeJSONObject((JSONObject) aData, StaffListInfo.class);
			StringBuilder sb = new StringBuilder();
			if (list != null && list.getStaffData() != null) {
				for (StaffListInfo.tagStaffData staff : list.getStaffData()) {
					// One line per identified staff member, as name, colon and savvy text, joined
					// by HTML breaks for the result view.
					sb.append(staff.Name).append(": ").append(StaffInfoView.getSavvyStr(staff.Savvy, staff.Judge)).append("<br/>");
				}
				_adapter.clear();
				_adapter.setArrData(list.getStaffData());
			}
			LinkText.addHtmlLinkSupport(_resultTV, sb.toString(), null);
			// Sent whatever the result code, carrying the whole reply to the staff screens.
			Client.getInstance().notifyObservers(196608, iResultCode, new StaffInfos.tagStaffActionBack((JSONObject) aData));
			break;
		}
		}
	}

	/** Identifying costs Coin gold a staff member, checked here against the player's gold. */
	private View.OnClickListener identifyClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String ids = _adapter.getSelIds();
			// getSelIds returns count/ids, and the part before the slash is the number of rows
			// selected.
			int count = Integer.parseInt(ids.substring(0, ids.indexOf("/")));
			if (count == 0) {
				PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_noEmp), 2);
				return;
			}
			PlayerInfo pi = Client.getInstance().getPlayerinfo();
			// The total is the per-staff price times the count. For 3 staff at 1.5 gold, 4.5 is
			// needed, and Math.ceil makes the no-gold panel ask for 5.
			if (pi.playerinfo.getUsergold() < _coin * count) {
				PopupViewMgr.getInstance().showNoGoldPanel((long) Math.ceil(_coin * count));
				return;
			}
			Map<String, String> obj = new HashMap<String, String>();
			obj.put("StaffIds", ids.substring(ids.indexOf("/") + 1));
			Client.getInstance().sendRequestWithWaiting(4124, "StaffUI.StaffAppraisal", obj);
		}
	};
}
