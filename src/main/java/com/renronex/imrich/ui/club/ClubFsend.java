/*
 * Runs a two-tab club popup: one tab posts a message for the club, the other manages recruiting.
 * show reads the club id from Client.MyClubInfo and registers for replies. Every request the
 * buttons and tab switch send carries that id, and handleEvent reacts to the matching reply codes.
 * Opening the recruit tab requests the recruit state, and the 1905 reply either shows the recruit
 * form or starts a one-second countdown over the cooldown, with a progress bar and a gold cost to
 * skip it. close unregisters and cancels the countdown, so show and close work as a pair.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.os.Handler;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.club.MyClubDetailInfo;
import com.renronex.imrich.ui.components.ImRichProgressBar;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.TimeUtil;
import com.renronex.imrich360.R;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ClubFsend extends IPopupView implements IObserver {
	private View view;
	private TabHost _TabHost;// 主Tab
	private LinearLayout sendM; // 发表--页卡
	private RelativeLayout sendRL,progressBarRL, recruitView;// 发表--页面
	private EditText _ed;// 发表--编辑框
	private TextView _tv; // 发表--当前剩余可输字数
	private Context _context;
	private Button _sendBtn; // 发表--发送

	private LinearLayout recruitLL; // 征召--页卡
	private TextView progressBarTV,needGold;// 征召进度条 tab, 航标黄金
	private ImRichProgressBar imRichProgressBar; // 征召进度条tab
	private Button ProgressBarBtn;
	/**
	 * _hour, _min and _sec hold the clock shown by the countdown and _pTime the seconds left.
	 * needTime and totalTime come from the last 1905 cooldown reply, and totalTime is also the
	 * progress bar's maximum.
	 */
	private int _clubId, btnSwitch = 1, _hour, _min, _sec, _pTime,totalTime,needTime;
	private RelativeLayout recruitRL; // 征召--Final页面
	private EditText recruitED;// 征召--编辑框
	/**
	 * Gold cost to skip the cooldown, kept as text; it is set only by a 1905 reply carrying
	 * RecruitCool and is parsed as a double when the speed button is clicked.
	 */
	private String GCoin;
	private Button recruitBtn; // 确定
	private MyClubDetailInfo myclubinfo;

	@Override
	public View getView() {
		return _TabHost;
	}

	@Override
	public void init(Context _act, int width, int height) {
		_context = _act;
		// The tab host is the root view returned by getView. The inflated layout is added to its
		// content view before the tabs are added, because each tab's setContent looks up its page
		// by id there.
		_TabHost = new TabHostFixedStyle(_act);
		_TabHost.setup();
		_TabHost.setOnTabChangedListener(onMainTabChangeListener);

		LayoutInflater layoutInflater = LayoutInflater.from(_act);
		view = layoutInflater.inflate(R.layout.club_fsend_view, null);
		_TabHost.getTabContentView().addView(view);
		//发表
		String title = ResMgr.getInstance().getString(R.string.club_fsend);

		// Tab tags are the localized titles, and onMainTabChangeListener identifies the tab by
		// comparing the tag with the same resource strings.
		_TabHost.addTab(_TabHost
				.newTabSpec(title)
				.setIndicator(
						TabHostFixedStyle.createTabBtn(_act, title))
				.setContent(R.id.sendM));
		//征召
		String title2 = ResMgr.getInstance().getString(
				R.string.lan_commerce_type_title_CocRecruitPanel);
		_TabHost.addTab(_TabHost
				.newTabSpec(title2)
				.setIndicator(
						TabHostFixedStyle.createTabBtn(_act, title2))
				.setContent(R.id.recruitLL));
		
		sendM = (LinearLayout) view.findViewById(R.id.sendM);
		sendRL = (RelativeLayout) view.findViewById(R.id.sendRL);
		_ed = (EditText) view.findViewById(R.id.ed1);
		_tv = (TextView) view.findViewById(R.id.tv1);
		_sendBtn = (Button) view.findViewById(R.id.btn1);
		
		recruitView = (RelativeLayout) view.findViewById(R.id.recruitView);
		progressBarRL = (RelativeLayout) view.findViewById(R.id.ProgressBarRL);
		recruitRL = (RelativeLayout) view.findViewById(R.id.recruitRL);
		recruitED = (EditText) view.findViewById(R.id.recruitED);
		
		progressBarTV = (TextView) view.findViewById(R.id.ProgressBarTV);
		imRichProgressBar = (ImRichProgressBar) view
				.findViewById(R.id.imRichProgressBar);
		ProgressBarBtn = (Button) view.findViewById(R.id.ProgressBarBtn);
		recruitBtn = (Button) view.findViewById(R.id.recruitBtn);
		needGold=(TextView)view.findViewById(R.id.gold);
		
		setEventListener();
	}

	private void setEventListener() {
		// Posts the edit box text as it is, including an empty string; in handleEvent the 1849
		// reply closes window 120.
		_sendBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String _content = _ed.getText().toString();

				Map<String, Object> obj = new HashMap<String, Object>();
				if (obj != null) {
					obj.put("ClubId", _clubId);
					obj.put("Content", _content);
					obj.put("Action", "Qzone");
				}
				Client.getInstance().sendRequestWithWaiting(
						1849, "ClubUI.QzoneClub", obj);

			}

		});
		// Sends the recruit text under Action Setting; the 1907 reply closes this popup.
		recruitBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String recruitInfo = recruitED.getText().toString();
				Map<String, Object> obj = new HashMap<String, Object>();
				if (obj != null) {
					obj.put("Content", recruitInfo);
					obj.put("ClubId", _clubId);
					obj.put("Action", "Setting");
					Client.getInstance().sendRequestWithWaiting(
							1907,
							"ClubUI.RecruitSetting", obj);
				}

			}
		});
		// Speeds up the cooldown only if the player's gold covers GCoin, otherwise it shows the
		// not-enough-gold panel with that amount; e.g. 80 gold against GCoin "100" opens the
		// panel. A 1906 reply triggers a fresh 1905 request to redraw the recruit state.
		ProgressBarBtn.setOnClickListener(new View.OnClickListener() {
			private double myCoin;
			@Override
			public void onClick(View arg0) {
				myCoin = Client.getInstance().getPlayerinfo().getPlayerinfo()
						.getUsergold();// 当前金币值
				if (myCoin < Double.parseDouble(GCoin)) {
					PopupViewMgr.getInstance().showNoGoldPanelExtend(
							Double.parseDouble(GCoin));
				} else {
					Map<String, Object> obj = new HashMap<String, Object>();
					if (obj != null) {
						obj.put("ClubId", _clubId);
						obj.put("Action", "Speed");
						Client.getInstance().sendRequestWithWaiting(1906,
								"ClubUI.RecruitSetting", obj);
					}
				}

			}
		});
	}

	@Override
	public void show() {
		// Registering here pairs with the unregister in close; replies that arrive while the popup
		// is closed are not handled by this instance.
		Client.getInstance().registerObserver(this);
		myclubinfo = Client.getInstance().MyClubInfo;
		// Every request built in this class sends _clubId, so it must be set here before the
		// buttons or the recruit tab are used.
		_clubId = myclubinfo.MyClubInfo.ClubId;
		int max = 1000;
		_ed.clearFocus();
		// Caps the post at 1000 characters, and the hint shows the same limit through the template
		// argument.
		_ed.setFilters(new InputFilter[] { new InputFilter.LengthFilter(max) });
		_ed.setHint(LanguageXmlMgr.getXmlTextValue(
				R.string.lan_commerce_type_tag_commerce_note_02,
				new String[] { String.valueOf(max) }));
		_tv.setText(R.string.lan_commerce_type_tag_commerce_all_msg_03);

		sendRL.setVisibility(View.VISIBLE);
		// close stops the countdown, so a window reopened on it asks for the cooldown again.
		if (_TabHost.getCurrentTab() == 1 && progressBarRL.getVisibility() == View.VISIBLE) {
			onMainTabChangeListener.onTabChanged(_TabHost.getCurrentTabTag());
		}

	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
		timeHandler.removeCallbacks(runnable);
	}

	/**
	 * Switching to the recruit tab asks for the recruit state (1905) and swaps the visible page;
	 * handleEvent then chooses between the form and the countdown. A tag matching neither title
	 * leaves the pages as they are.
	 */
	private TabHost.OnTabChangeListener onMainTabChangeListener = new TabHost.OnTabChangeListener() {
		private String _tabname;

		@Override
		public void onTabChanged(String tabId) {
			_tabname = tabId.trim();
			if (_tabname.equals(ResMgr
					.getInstance()
					.getString(R.string.lan_commerce_type_title_CocRecruitPanel))) {
				Map<String, Object> obj = new HashMap<String, Object>();
				if (obj != null) {
					obj.put("ClubId", _clubId);
				}
				Client.getInstance().sendRequestWithWaiting(
						1905, "ClubUI.RecruitSetting",
						obj);
				sendRL.setVisibility(View.GONE);
				recruitView.setVisibility(View.VISIBLE);

			} else if (_tabname.equals(ResMgr.getInstance().getString(
					R.string.club_fsend))) {
				sendRL.setVisibility(View.VISIBLE);
				recruitView.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * Dispatches on the reply code of the requests sent here; for 1905, aData is parsed from its
	 * string form as a JSON object.
	 */
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 1849:
			PopupViewMgr.getInstance().closeWindowById(120);
			break;

		case 1905:
			try {
				JSONObject RecruitInfo= new JSONObject(aData.toString()).optJSONObject("RecruitInfo");
				JSONObject RecruitCool= new JSONObject(aData.toString()).optJSONObject("RecruitCool");
				// RecruitInfo takes precedence: when it is present, the countdown is stopped and
				// the recruit form is shown, even if RecruitCool is also present.
				if(RecruitInfo!=null){
					timeHandler.removeCallbacks(runnable);
					progressBarRL.setVisibility(View.GONE);
					recruitRL.setVisibility(View.VISIBLE);
					imRichProgressBar.setVisibility(View.INVISIBLE);
				}else if(RecruitCool != null){
					needTime= RecruitCool.getInt("NeedTime");
					totalTime =RecruitCool.getInt("TotalTime");
					GCoin =RecruitCool.getJSONObject("SpeedGCoin").getString("GCoin");
					needGold.setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_commerce_speed_tip,
							new String[] { GCoin, _context.getString(R.string.process_propaganda_gold)}));
					progressBarRL.setVisibility(View.VISIBLE);
					recruitRL.setVisibility(View.GONE);
					// The bar's maximum is totalTime, and each tick sets the progress to the
					// seconds left, so the bar shrinks as the cooldown runs out.
					imRichProgressBar.setMax(totalTime);
					setVoteTime(needTime);
					imRichProgressBar.setVisibility(View.VISIBLE);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			break;
		case 1907:
			PopupViewMgr.getInstance().closeWindowById(getId());
			break;
		// After a speed-up, requests the recruit state again so the page shows either the form or
		// the new countdown.
		case 1906:
			Map<String, Object> obj = new HashMap<String, Object>();
			if (obj != null) {
				obj.put("ClubId", _clubId);
			}
			Client.getInstance().sendRequestWithWaiting(
					1905, "ClubUI.RecruitSetting",
					obj);
			break;
		default:
			break;
		}
	}
	/**
	 * 百分比
	 */
	public static String myPercent(int y, int z) {
			// Converts to double before dividing so integer division doesn't truncate; e.g. y 1800
			// and z 3600 give 0.5, formatted as "50.00%".
			double baiy = y * 1.0;
			double baiz = z * 1.0;
			double fen = baiy / baiz;
			DecimalFormat df1 = new DecimalFormat("##.00%"); // ##.00%
																// 百分比格式，后面不足2位的用0补齐
			return df1.format(fen);
	}
	/**
	 * Splits the seconds into h:m:s and restarts the one-second tick, removing any pending tick
	 * first so only one is scheduled; e.g. 3725 gives 1, 2, 5. Below one second it only clears the
	 * bar text and stops its animation.
	 */
	public void setVoteTime(int secondTotal) {
		_pTime = secondTotal;
		if (secondTotal < 1) {
			imRichProgressBar.setText("");
			imRichProgressBar.closeAnimation();
		} else {

			_hour = secondTotal / 3600;
			_min = (secondTotal % 3600) / 60;
			_sec = secondTotal % 60;

			timeHandler.removeCallbacks(runnable);
			timeHandler.postDelayed(runnable, 1000);
		}
	}

	private Handler timeHandler = new Handler();
	protected Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Decrements with borrowing: from 1:0:0 the second and minute underflow and the clock
			// becomes 0:59:59. The countdown ends on the tick after 0:0:0, when the hour drops
			// below zero, and that tick closes the popup.
			_sec--;
			_pTime--;
			if (_sec < 0) {
				_min--;
				_sec = 59;
				if (_min < 0) {
					_hour--;
					_min = 59;
					if (_hour < 0) {
						// 倒计时结束
						timeHandler.removeCallbacks(runnable);
						PopupViewMgr.getInstance().closeWindowById(getId());	
						return;
					}
				}
			}
			imRichProgressBar.setProgress(_pTime);
			imRichProgressBar.openAnimation();
			// The clock is shown without zero padding, e.g. 0:5:9, followed by needTime as a
			// percentage of totalTime.
			imRichProgressBar.setText(_hour + ":" + _min + ":" + _sec + "("
					+ myPercent(needTime, totalTime) + ")");
			// TimeUtil takes milliseconds, hence _pTime times 1000.
			progressBarTV.setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_commerce_recruit_time_01,
							new String[] { TimeUtil.getTimeString2(_pTime * 1000), GCoin }));
			// The tick reschedules itself; it stops through the end-of-countdown branch, a new
			// setVoteTime call, a 1905 reply with RecruitInfo, or close.
			timeHandler.postDelayed(this, 1000);
		}
	};

}
