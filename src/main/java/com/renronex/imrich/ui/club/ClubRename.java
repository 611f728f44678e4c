package com.renronex.imrich.ui.club;

import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.club.ClubCreateInfo;
import com.renronex.imrich.info.club.MyClubDetailInfo;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Naming a club, in a dialog. As 645 (the main menu, or the club list's create button) it founds
 * the player's club: ClubUI.loadCreatePanel (1796) tells the cost and the name's length,
 * ClubUI.CreateClub (1797) founds it, and the main menu is asked again for the player's place
 * (1817), which now opens the club. As 117 (the club's details) it renames the player's club:
 * ClubUI.LoadRenamePanel (1845) tells the silver it costs, ClubUI.RenameClub (1847) renames it,
 * told as 1844, or refused as 1897 with the refusal's text, shown here. What was typed is sent as
 * it is, an empty name too: the server refuses it.
 */
public class ClubRename extends IPopupView implements IObserver {
	/** the id the club's details open it with, to rename */
	private static final int RENAME_ID = 117;

	private View _view;
	private TextView _title;
	private TextView _info;
	private EditText _name;

	@Override
	public void init(Context context, int w, int h) {
		_view = LayoutInflater.from(context).inflate(R.layout.rename_dialog, null);
		_title = (TextView) _view.findViewById(R.id.textViewdetail);
		_info = (TextView) _view.findViewById(R.id.textView1);
		((TextView) _view.findViewById(R.id.textView2)).setText(R.string.club_input_club_name);
		_name = (EditText) _view.findViewById(R.id.editText1);
		Button ok = (Button) _view.findViewById(R.id.button1);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Map<String, Object> obj = new HashMap<String, Object>();
				obj.put("Name", _name.getText().toString());
				if (getId() == RENAME_ID) {
					obj.put("ClubId", clubId());
					Client.getInstance().sendRequestWithWaiting(1847, "ClubUI.RenameClub", obj);
				} else {
					Client.getInstance().sendRequestWithWaiting(1797, "ClubUI.CreateClub", obj);
				}
			}
		});
	}

	private static int clubId() {
		MyClubDetailInfo mine = Client.getInstance().MyClubInfo;
		return mine == null || mine.MyClubInfo == null ? 0 : mine.MyClubInfo.ClubId;
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		_name.setText(null);
		_info.setText(null);
		if (getId() == RENAME_ID) {
			_title.setText(R.string.club_rename);
			Map<String, Object> obj = new HashMap<String, Object>();
			obj.put("ClubId", clubId());
			Client.getInstance().sendRequestWithWaiting(1845, "ClubUI.LoadRenamePanel", obj);
		} else {
			_title.setText(R.string.club_create);
			Client.getInstance().sendRequestWithWaiting(1796, "ClubUI.loadCreatePanel", null);
		}
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 1796:
			ClubCreateInfo create = Client.getInstance().ClubCreate;
			if (create == null || create.NameLength == null || create.NameLength.length < 2) {
				break;
			}
			String length = LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_commerce_rename_tip,
					new String[] { Integer.toString(create.NameLength[0]), Integer.toString(create.NameLength[1]),
							Integer.toString(create.NameLength[0] / 2), Integer.toString(create.NameLength[1] / 2) });
			_info.setText(ResMgr.getInstance().getString(R.string.club_create_cost) + " " + Utils.moneyFormat(create.Cost) + "\n"
					+ ResMgr.getInstance().getString(R.string.club_create_conditon) + " LV" + create.NeedLevel + "\n" + length);
			_name.setFilters(new InputFilter[] { new InputFilter.LengthFilter(create.NameLength[1]) });
			break;
		case 1845:
			_info.setText(ResMgr.getInstance().getString(R.string.club_silver_pay) + " " + aData);
			break;
		case 1797:
			PopupViewMgr.getInstance().closeWindowById(getId());
			Client.getInstance().sendRequestWithWaiting(1817, "ClubUI.getMemberStatus", null);
			break;
		case 1844:
			PopupViewMgr.getInstance().closeWindowById(getId());
			Client.getInstance().sendRequestWithWaiting(1798, "ClubUI.MyClubInfo", null);
			break;
		case 1897:
			_info.setText(String.valueOf(aData));
			break;
		default:
			break;
		}
	}
}
