/*
 * Popup describing a secretary's talent, read from a JSON object: what it does, how long it lasts
 * and its cooldown, with a button to use it. init must run first because it inflates the views.
 * show registers for server events and fills the text, and close unregisters. Pressing the use
 * button sends request 30756. When event 30756 comes back, the popup shows a success message, asks
 * the server for the secretary screen (30769) and closes itself.
 */
package com.renronex.imrich.ui.secretary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich360.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherShowTalen extends IPopupView implements IObserver{

	private TextView[] detailInfo;
	private Button upBtn;
	private Button exitBtn;
	private TabHostFixedStyle _TabHost;
	private Integer secretaryType;
	private int upAdd,add,coin,dayAdd,curentAdd,_hour,_min,_sec,effect,effTime,cDTime,isFull,doTime,limit,isSpeed;
	private View view;
	private TextView labelTV;
	private Button endBtn;
	private JSONObject json;
	
	/**
	 * Only event 30756, the reply to the use request, is handled; its result code is not
	 * inspected.
	 */
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch(iEvent){
		case 30756 :
			PopupViewMgr.getInstance().showMessage(
					ResMgr.getInstance()
							.getString(R.string.lan_secretary_talen_S),
					1);
			Client.getInstance().sendRequest(30769,"SecretaryUI.SecretaryUI", null);
			PopupViewMgr.getInstance().closeWindowById(getId());
			break;
		}
		
	}
	/**
	 * aData must be a JSONObject with integer SecretaryType, Effect, EffTime and CDTime. A missing
	 * key throws into the catch, which leaves the text as it was but keeps any fields already
	 * read.
	 */
	public void writeInData(Object aData){
		json = (JSONObject)aData;
		try {
			secretaryType = json.getInt("SecretaryType");
			effect = json.getInt("Effect");
			effTime = json.getInt("EffTime");
			cDTime = json.getInt("CDTime");
			// EffTime is divided by 60 for display, e.g. 120 shows "2" plus the hour unit.
			detailInfo[1].setText(setVoteTime(effTime));
			// Types 2, 3 and 5 pass the same three arguments to different strings. Type 4 passes
			// Effect/60 and CDTime/60 and relabels the popup. Any other type leaves the
			// description unchanged.
			if(secretaryType.intValue() == 2){
				detailInfo[0].setText(LanguageXmlMgr.getXmlTextValue(
						R.string.lan_secretary_other_talent_tip2, 
						new String[] {
							new StringBuilder().append(effTime/60).toString(),
							new StringBuilder().append(effect).toString(),
							new StringBuilder().append(cDTime/60).toString(),
						}));
			}else if(secretaryType.intValue() == 3){
				detailInfo[0].setText(LanguageXmlMgr.getXmlTextValue(
						R.string.lan_secretary_other_talent_tip3, 
						new String[] {
							new StringBuilder().append(effTime/60).toString(),
							new StringBuilder().append(effect).toString(),
							new StringBuilder().append(cDTime/60).toString(),
						}));
			}else if(secretaryType.intValue() == 4){
				labelTV.setText(ResMgr.getInstance().getString(R.string.lan_secretary_talen_laber));
				detailInfo[0].setText(LanguageXmlMgr.getXmlTextValue(
						R.string.lan_secretary_other_talent_tip4, 
						new String[] {
							new StringBuilder().append(effect/60).toString(),
							new StringBuilder().append(cDTime/60).toString(),
						}));
			}else if(secretaryType.intValue() == 5){
				detailInfo[0].setText(LanguageXmlMgr.getXmlTextValue(
						R.string.lan_secretary_other_talent_tip5, 
						new String[] {
							new StringBuilder().append(effTime/60).toString(),
							new StringBuilder().append(effect).toString(),
							new StringBuilder().append(cDTime/60).toString(),
						}));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	public View getView() {
		return view;
	}

	@Override
	public void init(Context context, int w, int h) {
		// Inflated without a parent; getView hands this root to the popup manager.
		view = LayoutInflater.from(context).inflate(
				R.layout.other_show_talent_dialog, null);
		detailInfo = new TextView[]{
				(TextView) view.findViewById(R.id.tip1),
				(TextView) view.findViewById(R.id.time),
		};
		labelTV = (TextView) view.findViewById(R.id.label);
		upBtn = (Button) view.findViewById(R.id.button1);
		exitBtn = (Button) view.findViewById(R.id.button2);
		setEventListener();
	}
	private void setEventListener() {
		upBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
					Map<String, Object> map = new HashMap<String, Object>();
					if(map != null){
						map.put("SecretaryType", secretaryType);
					}
					// Uses the same id that handleEvent waits for, so the reply closes this popup.
					Client.getInstance().sendRequest(30756,
						"SecretaryUI.SecretaryExe", map);
			}
		});
		exitBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				PopupViewMgr.getInstance().closeWindowById(getId());
			}
			
		});
	}
	@Override
	public void show() {
		// Registering before filling data means the server reply to the use button reaches
		// handleEvent.
		Client.getInstance().registerObserver(this);
		writeInData(this.getData());
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}
	/**
	 * Integer division truncates, e.g. 90 gives "1" plus the hour unit; _hour keeps the result.
	 */
	public String setVoteTime(int minuteTotal) {
		_hour = minuteTotal/60;
		return new StringBuilder().append(_hour).append(ResMgr.getInstance().getString(R.string.common_unit_hour)).toString();
	}
	
}
