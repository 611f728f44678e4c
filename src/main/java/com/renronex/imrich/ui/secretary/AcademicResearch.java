/*
 * Shows a secretary's academic research progress and lets the player speed it up or end it. show()
 * reads the secretary type and a server JSON payload from getData(), fills the labels, and starts
 * a one-second ticker. The ticker counts elapsed time up from DoTime and adds the per-minute
 * growth at each full minute until growth is full. The upgrade button sends request 30743 when the
 * player's gold covers the coin price and otherwise opens the no-gold panel. The end button sends
 * 30744; when that event returns, handleEvent shows a message and closes the popup. close() sends
 * 30769, unregisters the observer and stops the ticker.
 */
package com.renronex.imrich.ui.secretary;

import android.content.Context;
import android.os.Handler;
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
import com.renronex.imrich.ui.popup.LinkText;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.TimeUtil;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AcademicResearch extends IPopupView implements IObserver {
	
	private TabHostFixedStyle _TabHost;
	private View view;
	private TextView[] detailInfo;
	private int isFull;
	private int doTime;
	private int curentAdd;
	private int add ;
	private int limit;
	private Integer secretaryType;
	private int dayAdd;
	private int upAdd;
	private int coin;
	private int isSpeed;
	
	private Button upBtn;
	private Button endBtn;
	private Handler timeHandler = new Handler();
	private int _hour;
	private int _min;
	private int _sec;
	private JSONObject json;

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 30744: {
			PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_secretary_endStudy_S), 1);
			PopupViewMgr.getInstance().closeWindowById(getId());
			break;
		}
		default:
			break;
		}

	}
	
	/**
	 * Any missing key throws JSONException, which is caught and printed. Fields read after the
	 * failing key keep their previous values, which are 0 on first use; for example, if "Upgrade"
	 * is absent, coin, upAdd and isSpeed are not updated.
	 */
	public void writeInData(Object aData){
		json =(JSONObject) aData;
		try {
			isFull = json.getInt("IsFull");
			add = json.getInt("Add");
			limit = json.getInt("Limit");
			doTime = json.getInt("DoTime");
			curentAdd = json.getInt("CurentAdd");
			dayAdd = json.getInt("DayAdd");
			coin = json.getJSONObject("Upgrade").getJSONObject("Coin").getInt("1"); 
			upAdd = json.getJSONObject("Upgrade").getInt("Add");
			isSpeed = json.getInt("IsSpeed");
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
		// init must run before show, because show writes into detailInfo and upBtn.
		view = LayoutInflater.from(context).inflate(R.layout.secretary_academic_research, null);	
		// Index order matters: 0 is the rate/limit tip, 1 the upgrade tip, 2 the clock and 3 the
		// current growth.
		detailInfo = new TextView[] {
				(TextView)view.findViewById(R.id.tipTV1),
				(TextView)view.findViewById(R.id.tipTV3),
				(TextView)view.findViewById(R.id.time),
				(TextView)view.findViewById(R.id.value)
		};

		upBtn = (Button)view.findViewById(R.id.button1);
		endBtn = (Button)view.findViewById(R.id.button2);
		setEventListener();
	}

	private void setEventListener(){
		
		upBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Gold is checked on the client against cached player info, so a price equal to
				// the player's gold is allowed.
				if(coin > Client.getInstance().getPlayerinfo().playerinfo.getUsergold()){
					PopupViewMgr.getInstance().showNoGoldPanel(coin);
				}else{
					Map<String, Object> obj = new HashMap<String, Object>();
					if (obj != null) {
						obj.put("SecretaryType", secretaryType);
					}
					Client.getInstance().sendRequestWithWaiting(30743, "SecretaryUI.ImpResearch", obj);
				}
			}
		});
		
		endBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Map<String, Object> obj = new HashMap<String, Object>();
				if (obj != null) {
					obj.put("SecretaryType", secretaryType);
				}
				Client.getInstance().sendRequestWithWaiting(30744, "SecretaryUI.EndResearch", obj);
			}
		});
	}
	
	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		// getData() must be a list holding the secretary type Integer at index 0 and the JSON
		// payload at index 1; any other shape throws ClassCastException.
		ArrayList<Object> _data = (ArrayList<Object>) getData();
		
		secretaryType = (Integer) _data.get(0);
		writeInData(_data.get(1));
		
		detailInfo[1].setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_secretary_academic_research_tip3, new String[]{coin+""}));
		// When a speed-up is already active, the per-minute rate becomes the upgraded rate upAdd.
		// The upgrade tip is replaced by the boosted-rate text in orange, and the upgrade button
		// is hidden.
		if(isSpeed == 1){
			timeHandler.removeCallbacks(runnable);
			add = upAdd;
			detailInfo[1].setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_secretary_academic_research_tip4, new String[]{add+""}));
			detailInfo[1].setTextColor(0xFFFF9900);
			upBtn.setVisibility(View.INVISIBLE);
		}else{
			upBtn.setVisibility(View.VISIBLE);
		}
		
		// Uses add after the possible switch to upAdd, so the tip shows the rate the ticker will
		// actually apply.
		LinkText.addHtmlLinkSupport(detailInfo[0], LanguageXmlMgr.getXmlTextValue(R.string.lan_secretary_academic_research_tip1, new String[]{add+"",limit+""}), null);

		// doTime is in seconds; TimeUtil takes milliseconds.
		detailInfo[2].setText(TimeUtil.getTimeString1(doTime * 1000));
		
		setVoteTime(doTime);
		detailInfo[3].setText("+"+curentAdd);
		
	}

	// Ticks once per second; every full minute adds "add" to the growth until full.
	protected Runnable runnable = new Runnable() {
		public void run() {
			// The ticker stops without reposting once the server flag says full or growth reaches
			// 100. For example, with curentAdd 96 and add 5, the next full minute makes it 101,
			// and the following tick stops with "+101" and the full suffix.
			if (isFull == 1 || curentAdd >= 100) {
				timeHandler.removeCallbacks(runnable);
				
				detailInfo[3].setText("+"+curentAdd + ResMgr.getInstance().getString(R.string.lan_secretary_growth_full));
			} else {
				_sec += 1;

				// Rollover example: at 00:00:59 the next tick makes _sec 60, so the clock becomes
				// 00:01:00 and growth rises by add.
				if (_sec > 59) {
					_min = _min + 1;
					curentAdd = curentAdd +add;
					_sec = 0;

					if (_min > 59) {
						_hour += 1;
						_min = 0;
					}
				}

				detailInfo[2].setText(""+ new Formatter().format(
						"%02d:%02d:%02d", _hour, _min, _sec));
				detailInfo[3].setText("+"+curentAdd);
				// Reposting itself keeps the chain alive until the stop branch runs or close
				// removes the callback.
				timeHandler.postDelayed(this, 1000);
			}
		}
	};
	
	@Override
	public void close() {
		// Removing the callback keeps a pending tick from updating views after the popup is
		// closed.
		Client.getInstance().sendRequestWithWaiting(30769, "SecretaryUI.SecretaryUI", null);
		Client.getInstance().unRegisterObserver(this);
		timeHandler.removeCallbacks(runnable);
	}

	/**
	 * Splits a second count into clock fields; for example, 3725 gives 1 h, 2 min, 5 s, so the
	 * first tick one second later shows 01:02:06.
	 */
	public void setVoteTime(int secondTotal) {
		_hour = secondTotal / 3600;
		_min = (secondTotal % 3600) / 60;
		_sec = secondTotal % 60;
		timeHandler.postDelayed(runnable, 1000);
	}

}
