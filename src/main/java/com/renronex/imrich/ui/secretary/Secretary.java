/*
 * Shows one secretary in a tabbed popup: under popup id 12566 a hire page with gold and silver
 * prices, and under 12567 an extra tab with pay, three skill progress bars and two cool-down
 * timers. show registers the view as an observer and fills it through setDataInfo from the popup's
 * data. Server replies then reach handleEvent under the id passed to sendRequestWithWaiting; each
 * either opens a follow-up popup or stores the new entry and calls setDataInfo again. Two
 * Runnables on one Handler count down the ICDTime and CDTime cool-downs and, when one runs out,
 * request fresh data under id 30769. close removes both callbacks and the observer registration.
 */
package com.renronex.imrich.ui.secretary;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.ui.components.ImRichPicChar;
import com.renronex.imrich.ui.components.ImRichProgressBar;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.DrawableUtils;
import com.renronex.imrich.utils.GrayUtils;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Secretary extends IPopupView implements IObserver {

	/**
	 * Remaining hours, minutes and seconds of the first countdown, set by setVoteTime from ICDTime
	 * and decremented by runnable, which writes them into timeTV1.
	 */
	private int _hour;
	private int _min;
	private int _sec;
	/**
	 * Same split for the second countdown, fed from CDTime and driven by runnable1 into timeTV2;
	 * handleEvent reads _hour1 to decide whether runnable1 still has time left to restart.
	 */
	private int _hour1;
	private int _min1;
	private int _sec1;
	private ImageView secretaryIV;
	private ImageView bgIV;
	private TextView skillLabel;
	private TextView timeTV1;
	private TextView timeTV2;
	private boolean mSwitch = true;
	private Context _context;
	private TextView nameTV;
	private TextView skillTV;
	private TextView[] capacityTV;
	/**
	 * Taken from IsOwn: 0 makes setDataInfo describe the skill from the EffInfo range, and any
	 * other value from the single Effect number.
	 */
	private int isOwn;
	/**
	 * First key of EffInfo[0] for secretary type 1, parsed as a coin code for getCoinType; key1
	 * and coinType1 hold the same for EffInfo[1].
	 */
	private String key;
	private String coinType;
	private String key1;
	private String coinType1;
	private RelativeLayout levelIV;
	private RelativeLayout[] skillItemRL;
	private LinearLayout payBtnLL;
	// 进度条
	private ImRichProgressBar[] _detailProgress;

	private View view;
	private LinearLayout detailInfoLL;
	private LinearLayout sizeLL;
	private LinearLayout payLL;
	private Button goldBTn;
	private Button ybBTn;
	private int cDTime;// 研究冷却剩余时间
	private int iCDTime;// 面试冷却剩余时间
	private int iMaxTime;// 面试总时间
	private int hasRes;// 是否有研究成果

	private LinearLayout capacityLL;
	private LinearLayout secretaryWorkLL;
	private TextView goldTV;
	private TextView ybTV;
	/**
	 * json is the List object of the latest full reply and data the entry for this secretaryType;
	 * when a reply fails to parse, data keeps its previous value and that entry is shown again.
	 */
	private JSONObject json;
	private JSONObject data;
	private JSONObject process;
	private JSONArray effectInfo;

	private int secretaryType;
	private TextView sizeTV;
	private TextView payTV;
	private TextView infoTV;
	private TabHostFixedStyle _TabHost;
	private String tabName1;
	private String tabName2;
	private int level;
	private ImRichPicChar _rangePic;
	private int[] images;
	/**
	 * Selects the countdown setVoteTime starts: 3 while starting the ICDTime timer, 4 while
	 * starting the CDTime timer; setDataInfo assigns it just before each setVoteTime call.
	 */
	private int typeRL;
	/**
	 * Tips code from the last reply whose Process is an object; handleEvent compares it with fixed
	 * codes to pick the popup id, and a code matching none opens nothing.
	 */
	private String tip;

	/**
	 * Dispatches replies by id. Replies reuse the id given to sendRequestWithWaiting, so 30742,
	 * 30745 and 30755 answer the three requests sent from MyListener, and 30769 answers the
	 * refresh sent when a countdown ends.
	 */
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 30742: // 开始研究
			// Opens the research dialog with [secretaryType, reply], then marks the research item
			// busy with the same gray item and red label that setDataInfo shows when HasRes is
			// nonzero.
			ArrayList<Object> objsList1 = new ArrayList<Object>();
			objsList1.add(secretaryType);
			objsList1.add(aData);
			PopupViewMgr.getInstance().popupDialog(
					_context.getText(R.string.lan_secretary_title3).toString(),
					12569, AcademicResearch.class,
					objsList1, Global.panelWidth * 2 / 3,
					Global.panelHeight * 2 / 3, false);
			GrayUtils.setGray(skillItemRL[1]);
			skillLabel.setTextColor(Color.RED);
			GrayUtils.setFilterNull(skillLabel);
			skillLabel.setVisibility(View.VISIBLE);
			break;
		case 30745:// 开始面试
		{
			// When Process is an array TheProjectView opens; otherwise Process is an object whose
			// Tips code selects SecretaryProcessView under id 12577 or 12578.
			JSONArray process = null;
			try {
				process = ((JSONObject) aData).getJSONArray("Process");
			} catch (JSONException e4) {
				e4.printStackTrace();
			}
			if (process != null) {
				ArrayList<Object> objsList = new ArrayList<Object>();
				objsList.add(secretaryType);
				objsList.add(aData);
				PopupViewMgr.getInstance()
						.popupView(12576,
								TheProjectView.class, objsList,
								Global.screenWidth, Global.screenHeight, 0,
								true, true, false);

			} else {
				try {
					JSONObject process3 = ((JSONObject) aData)
							.getJSONObject("Process");
					tip = process3.getString("Tips");
				} catch (JSONException e3) {
					e3.printStackTrace();
				}
				ArrayList<Object> objsList = new ArrayList<Object>();
				objsList.add(secretaryType);
				objsList.add(aData);
				if (tip.equals("S7100")) {
					PopupViewMgr.getInstance().popupView(
							12577,
							SecretaryProcessView.class, objsList,
							Global.screenWidth, Global.screenHeight, 0, true,
							true, false);
				} else if (tip.equals("S7101")) {
					PopupViewMgr.getInstance().popupView(
							12578,
							SecretaryProcessView.class, objsList,
							Global.screenWidth, Global.screenHeight, 0, true,
							true, false);
				}
			}

		}
			break;
		case 30755:// 执行界面的返回信息
			// Stops the second countdown before the reply is handled and restarts it while the
			// research cool-down is still counting. setDataInfo only cancels the first one.
			timeHandler.removeCallbacks(runnable1);
			if (cDTime > 0 && _hour1 >= 0) {
				timeHandler.postDelayed(runnable1, 1000);
			}
			// Only type 1 reads Process here: an array opens ShowTalent, an object's Tips code
			// opens SecretaryTalentProcessView under 12580 or 12581.
			if (secretaryType == 1) {

				JSONArray process2 = null;
				try {
					process2 = ((JSONObject) aData).getJSONArray("Process");
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				if (process2 != null) {
					ArrayList<Object> objsList2 = new ArrayList<Object>();
					objsList2.add(secretaryType);
					objsList2.add(aData);
					PopupViewMgr.getInstance().popupView(
							12579,
							ShowTalent.class, objsList2, Global.screenWidth,
							Global.screenHeight, 0, true, true, false);
				} else {
					try {
						JSONObject process3 = ((JSONObject) aData)
								.getJSONObject("Process");
						tip = process3.getString("Tips");
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					ArrayList<Object> objsList2 = new ArrayList<Object>();
					objsList2.add(secretaryType);
					objsList2.add(aData);
					if (tip.equals("S7102")) {
						PopupViewMgr.getInstance().popupView(
								12580,
								SecretaryTalentProcessView.class, objsList2,
								Global.screenWidth, Global.screenHeight, 0,
								true, true, false);
					} else if (tip.equals("S7105") || tip.equals("S7106")) {
						PopupViewMgr.getInstance().popupView(
								12581,
								SecretaryTalentProcessView.class, objsList2,
								Global.screenWidth, Global.screenHeight, 0,
								true, true, false);
					}

				}

			} else {
				// Other secretary types open OtherShowTalen with the raw reply, not the list, and
				// only when no CDTime cool-down is left; while it runs a tip message appears
				// instead.
				if (cDTime > 0) {
					PopupViewMgr.getInstance()
							.showMessage(
									ResMgr.getInstance().getString(
											R.string.lan_other_secretary_show_tip),
									2);
				} else {
					PopupViewMgr.getInstance().popupDialog(
							_context.getText(R.string.lan_secretary_title4)
									.toString(),
							12582, OtherShowTalen.class,
							aData, Global.panelWidth * 2 / 3,
							Global.panelHeight * 2 / 3, false);
				}
			}

			break;

		case 30758:// 第三个进度条加一
			// Adds one to the third bar, the Lore pace, and rewrites its label, so 4/10 becomes
			// 5/10; the max stays as setDataInfo last read it.
			int pro = _detailProgress[2].getProgress();
			int max = _detailProgress[2].getMax();
			_detailProgress[2].setProgress(pro + 1);
			_detailProgress[2].setText((pro + 1) + "/" + max);
			break;
		case 30769:
			try {
				// Picks this secretary's entry from the List object, keyed by the type number as
				// text, e.g. "2" for type 2.
				Object SecretaryRank = ((JSONObject) aData);
				json = ((JSONObject) SecretaryRank).getJSONObject("List");
				data = json.getJSONObject(secretaryType + "");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			setDataInfo(data);
			break;
		case 30772:
			// Sends the research request again; its reply comes back here as 30742.
			Map<String, Object> obj = new HashMap<String, Object>();
			if (obj != null) {
				obj.put("SecretaryType", secretaryType);
			}
			Client.getInstance().sendRequestWithWaiting(
					30742,
					"SecretaryUI.BeginResearch", obj);
			break;
		case 30773:
			// Follows the hire reply, sent by both price buttons under 30773, with a full
			// SecretaryUI request under id 30771.
			Client.getInstance().sendRequestWithWaiting(
					30771,
					"SecretaryUI.SecretaryUI", null);
			break;
		case 30774:// 研究倒计时结束返回
			try {
				Object SecretaryRank = ((JSONObject) aData);
				json = ((JSONObject) SecretaryRank).getJSONObject("List");
				data = json.getJSONObject(secretaryType + "");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Cancels runnable1 as well, because setVoteTime only replaces it while CDTime is
			// still positive; with CDTime at 0 the old tick would keep running.
			timeHandler.removeCallbacks(runnable1);
			setDataInfo(data);
			break;
		default:
			break;

		}

	}

	@Override
	public View getView() {
		// Returns the TabHost built in init, so init must run before the view is shown.
		return _TabHost;
	}

	@Override
	public void init(Context context, int w, int h) {
		// Builds one TabHost whose tabs all use the same R.id.rl content; the tab listener swaps
		// which inner layouts are visible instead of switching content.
		_context = context;
		_TabHost = new TabHostFixedStyle(context);
		_TabHost.setup();

		// Inflated without a parent and added to the tab content, so every tab shares this one
		// layout.
		view = LayoutInflater.from(context).inflate(R.layout.secretary_recruit,
				null);

		_TabHost.getTabContentView().addView(view);

		tabName1 = ResMgr.getInstance()
				.getString(R.string.lan_secretary_title1);
		_TabHost.addTab(_TabHost
				.newTabSpec(tabName1)
				.setIndicator(
						TabHostFixedStyle.createTabBtn(context, tabName1))
				.setContent(R.id.rl));

		// 标签改变监听
		_TabHost.setOnTabChangedListener(TabChangeListener);
		ybBTn = (Button) view.findViewById(R.id.YBBtn);
		goldBTn = (Button) view.findViewById(R.id.goldBtn);
		ybTV = (TextView) view.findViewById(R.id.ybTV);
		goldTV = (TextView) view.findViewById(R.id.goldTV);
		nameTV = (TextView) view.findViewById(R.id.nameTV);
		skillTV = (TextView) view.findViewById(R.id.skillTV);
		infoTV = (TextView) view.findViewById(R.id.infoTV);
		sizeTV = (TextView) view.findViewById(R.id.sizeTV);
		payTV = (TextView) view.findViewById(R.id.payTV);
		timeTV1 = (TextView) view.findViewById(R.id.skillLabel3);
		timeTV1.setVisibility(View.INVISIBLE);
		timeTV2 = (TextView) view.findViewById(R.id.skillLabel4);
		timeTV2.setVisibility(View.INVISIBLE);
		skillLabel = (TextView) view.findViewById(R.id.skillLabel);
		skillLabel.setVisibility(View.INVISIBLE);
		secretaryIV = (ImageView) view.findViewById(R.id.secretaryIV);
		bgIV = (ImageView) view.findViewById(R.id.bgIV);
		// Indexes 0, 1 and 2 of capacityTV and _detailProgress match the Gam, PR and Lore objects
		// read in setDataInfo; skillItemRL indexes 0 to 3 hold skillRL1 to skillRL4 handled in
		// MyListener.
		capacityTV = new TextView[] {
				(TextView) view.findViewById(R.id.capacityTV1),
				(TextView) view.findViewById(R.id.capacityTV2),
				(TextView) view.findViewById(R.id.capacityTV3) };
		skillItemRL = new RelativeLayout[] {
				(RelativeLayout) view.findViewById(R.id.skillRL1),
				(RelativeLayout) view.findViewById(R.id.skillRL2),
				(RelativeLayout) view.findViewById(R.id.skillRL3),
				(RelativeLayout) view.findViewById(R.id.skillRL4) };
		_detailProgress = new ImRichProgressBar[] {
				(ImRichProgressBar) view
						.findViewById(R.id.imRichProgressBar1),
				(ImRichProgressBar) view
						.findViewById(R.id.imRichProgressBar2),
				(ImRichProgressBar) view
						.findViewById(R.id.imRichProgressBar3) };
		detailInfoLL = (LinearLayout) view.findViewById(R.id.linearLayout1);
		capacityLL = (LinearLayout) view.findViewById(R.id.capacity);
		payLL = (LinearLayout) view.findViewById(R.id.payLL);
		payBtnLL = (LinearLayout) view.findViewById(R.id.linearLayout2);
		secretaryWorkLL = (LinearLayout) view.findViewById(R.id.workRL);
		sizeLL = (LinearLayout) view.findViewById(R.id.sizeLL);
		levelIV = (RelativeLayout) view.findViewById(R.id.levelIV);
		// _rangePic draws the level inside levelIV; setDataInfo gives it the characters to draw.
		_rangePic = new ImRichPicChar(context);
		levelIV.addView(_rangePic);
		detailInfoLL.setVisibility(View.VISIBLE);
		// The popup id this view was opened under picks the hire layout with pay buttons (12566)
		// or the work layout with a second tab (12567); other ids get neither.
		switch (getId()) {
		case 12566:
			payBtnLL.setVisibility(View.VISIBLE);
			break;
		case 12567:
			tabName2 = ResMgr.getInstance().getString(
					R.string.lan_secretary_title2);

			_TabHost.addTab(_TabHost
					.newTabSpec(tabName2)
					.setIndicator(
							TabHostFixedStyle
									.createTabBtn(context, tabName2))
					.setContent(R.id.rl));

			view.findViewById(R.id.rl).setVisibility(View.VISIBLE);
			payLL.setVisibility(View.VISIBLE);
			sizeLL.setVisibility(View.VISIBLE);
			break;
		}
		// One shared listener serves all four skill items and tells them apart by view id.
		MyListener listener = new MyListener();
		skillItemRL[0].setOnClickListener(listener);
		skillItemRL[1].setOnClickListener(listener);
		skillItemRL[2].setOnClickListener(listener);
		skillItemRL[3].setOnClickListener(listener);
		DrawableUtils.setImageViewBackground(bgIV, "secretary/bg_secretary", 0);
	}

	@Override
	public void show() {
		// Registers for replies before filling the view, so handleEvent receives every reply while
		// the popup is open; the tools button stays hidden until the second tab is chosen.
		Client.getInstance().registerObserver(this);// 注册界面到监听列表中
		getPopWindow().hideToolsBtn();// 隐藏工具栏按钮
		Object obj = getData();
		setDataInfo(obj);
		PopupViewMgr.getInstance().removeCachePopupViewById(getId());

	}

	/**
	 * 获得货币信息
	 *
	 * @param coin
	 *            货币类型
	 * @return 货币类别
	 */
	private String getCoinType(int coin) {
		String str = "";
		switch (coin) {
		case 1:
			str = ResMgr.getInstance().getString(
					R.string.process_silver_txt_gold);
			break;
		case 2:
			str = ResMgr.getInstance().getString(
					R.string.process_silver_txt_silver);
			break;
		case 3:
			str = ResMgr.getInstance().getString(R.string.uint_gbi);
			break;
		}
		return str;

	}

	/**
	 * 设置相关数据信息
	 * 
	 * @param obj
	 */
	private void setDataInfo(Object obj) {
		timeHandler.removeCallbacks(runnable);// 停止倒计时
		try {
			secretaryIV.setVisibility(View.VISIBLE);
			secretaryType = ((JSONObject) obj).getInt("SecretaryType");
			isOwn = ((JSONObject) obj).getInt("IsOwn");// 0表示未拥有秘书,1表示已拥有秘书
			nameTV.setText(LanguageXmlMgr.getContent("lan_secretary_type"
					+ secretaryType, null, null));
			skillTV.setText(LanguageXmlMgr.getContent("lan_secretary_skill"
					+ secretaryType, null, null));
			if (isOwn == 0) {
				JSONArray effectInfo = ((JSONObject) obj)
						.getJSONArray("EffInfo");
				if (secretaryType == 1) {
					// Each of the first two EffInfo entries maps one coin code to an amount; the
					// text is the first formatted amount with its coin name, "~", then the second.
					key = effectInfo.getJSONObject(0).keys().next().toString();
					coinType = getCoinType(Integer.parseInt(key));
					key1 = effectInfo.getJSONObject(1).keys().next()
							.toString();
					coinType1 = getCoinType(Integer.parseInt(key1));
					infoTV.setText(LanguageXmlMgr.getContent(
							"lan_secretary_skill_detail" + secretaryType, null,
							new String[] { Utils
									.moneyFormat(effectInfo.getJSONObject(0)
											.getInt(key + ""))
									+ coinType
									+ "~"
									+ Utils.moneyFormat(effectInfo
											.getJSONObject(1).getInt(
													key1 + "")) + coinType1 }));
				} else if (secretaryType == 4) {
					// For type 4 EffInfo[1] is split by 60 into quotient and remainder, e.g. 150
					// gives 2 and 30.
					infoTV.setText(LanguageXmlMgr.getContent(
							"lan_secretary_skill_detail" + secretaryType,
							null,
							new String[] {
									effectInfo.getInt(1) / 60 + "",
									effectInfo.getInt(1) % 60 + "" }));
				} else {
					// Other types show the first two EffInfo values as a range, e.g. 5~10.
					infoTV.setText(LanguageXmlMgr.getContent(
							"lan_secretary_skill_detail" + secretaryType, null,
							new String[] { effectInfo.get(0) + "~"
									+ effectInfo.get(1) }));
				}
			} else {
				// Owned secretaries show the current Effect value; type 1 still shows the EffInfo
				// range and keeps that array in the effectInfo field.
				int effect = ((JSONObject) obj).getInt("Effect");
				if (secretaryType == 1) {
					effectInfo = ((JSONObject) obj).getJSONArray("EffInfo");
					key = effectInfo.getJSONObject(0).keys().next().toString();
					coinType = getCoinType(Integer.parseInt(key));
					key1 = effectInfo.getJSONObject(1).keys().next()
							.toString();
					coinType1 = getCoinType(Integer.parseInt(key1));
					infoTV.setText(LanguageXmlMgr.getContent(
							"lan_secretary_skill_detail" + secretaryType, null,
							new String[] {
									Utils.moneyFormat(effectInfo
											.getJSONObject(0)
											.getInt(key + ""))
											+ coinType
											+ "~"
											+ Utils.moneyFormat(effectInfo
													.getJSONObject(1).getInt(
															key1 + ""))
											+ coinType1 }));
				} else if (secretaryType == 4) {
					// Type 4 picks one of three texts: a positive multiple of 60 such as 120 uses
					// detail4_2 with 2; a value below 60 such as 45, or 0, uses detail4_1 with
					// itself; anything else such as 150 uses the detail text with 2 and 30.
					if (effect % 60 == 0 || effect < 60) {
						if (effect % 60 == 0 && effect >= 60) {
							infoTV.setText(LanguageXmlMgr.getXmlTextValue(
									R.string.lan_secretary_skill_detail4_2,
									new String[] { effect / 60 + "" }));
						} else {
							infoTV.setText(LanguageXmlMgr.getXmlTextValue(
									R.string.lan_secretary_skill_detail4_1,
									new String[] { effect + "" }));
						}
					} else {
						infoTV.setText(LanguageXmlMgr.getContent(
								"lan_secretary_skill_detail" + secretaryType,
								null, new String[] { effect / 60 + "",
										effect % 60 + "" }));
					}
				} else {
					infoTV.setText(LanguageXmlMgr.getContent(
							"lan_secretary_skill_detail" + secretaryType, null,
							new String[] { effect + "" }));
				}
			}
			String imagepath = "secretary/secretary_body" + secretaryType;
			DrawableUtils.setImageViewBackground(secretaryIV, imagepath, 0);
			switch (getId()) {
			case 12566:
				// Price holds the cost per coin code: key 1 for the gold button, key 2 for the
				// silver button.
				int gold = ((JSONObject) obj).getJSONObject("Price").getInt("1");
				final int yb = ((JSONObject) obj).getJSONObject("Price").getInt(
						"2");
				ybTV.setText(Utils.moneyFormat(yb + ""));
				goldTV.setText(Utils.moneyFormat(gold + ""));
				// Listeners are replaced on each refresh so they use the latest prices. The price
				// is checked against the player's silver before the hire request with CoinType 2
				// is sent; its reply arrives as 30773.
				ybBTn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (yb > Client.getInstance().getPlayerinfo().playerinfo
								.getUsersilver()) {
							PopupViewMgr
									.getInstance()
									.showMessage(
											ResMgr.getInstance()
													.getString(
															R.string.lan_secretary_pay_tips),
											2);
						} else {
							Map<String, Object> obj = new HashMap<String, Object>();
							if (obj != null) {
								obj.put("SecretaryType", secretaryType);
								obj.put("CoinType", 2);// 金豆
							}
							Client.getInstance().sendRequestWithWaiting(
									30773,
									"SecretaryUI.SecretaryHire", obj);
						}
					}
				});
				goldBTn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Too little gold opens the no-gold panel with the needed amount instead
						// of a message.
						if (gold > Client.getInstance().getPlayerinfo().playerinfo
								.getUsergold()) {
							PopupViewMgr.getInstance().showNoGoldPanel(gold);
						} else {
							Map<String, Object> obj = new HashMap<String, Object>();
							if (obj != null) {
								obj.put("SecretaryType", secretaryType);
								obj.put("CoinType", 1);// 金币
							}
							Client.getInstance().sendRequestWithWaiting(
									30773,
									"SecretaryUI.SecretaryHire", obj);
						}
					}
				});

				break;
			case 12567:
				// Work page: reads pay, the three skill blocks and the cool-down values; a missing
				// key stops the rest of the page from updating.
				int payMoney = ((JSONObject) obj).getInt("Pay");
				JSONObject jsonGam = ((JSONObject) obj).getJSONObject("Gam");
				JSONObject jsonPR = ((JSONObject) obj).getJSONObject("PR");
				JSONObject jsonLore = ((JSONObject) obj).getJSONObject("Lore");
				iCDTime = ((JSONObject) obj).getInt("ICDTime");
				cDTime = ((JSONObject) obj).getInt("CDTime");
				iMaxTime = ((JSONObject) obj).getInt("IMaxTime");
				hasRes = ((JSONObject) obj).getInt("HasRes");

				level = ((JSONObject) obj).getInt("Level");
				// Splits "l" followed by the level into single-character strings and hands them to
				// _rangePic with a file name pattern holding %s.
				_rangePic.setString(("l" + level).split(""), "num_%s_gold.png");
				sizeTV.setText(LanguageXmlMgr.getContent("lan_secretary_3size"
						+ secretaryType, null, null));
				payTV.setText(Utils.moneyFormat(payMoney)
						+ ResMgr.getInstance().getString(
								R.string.lan_secretary_cash_one_day));

				capacityTV[0].setText(LanguageXmlMgr.getXmlTextValue(
						R.string.lan_secretary_capacity1,
						new String[] { jsonGam.getString("Level") }));
				capacityTV[1].setText(LanguageXmlMgr.getXmlTextValue(
						R.string.lan_secretary_capacity2,
						new String[] { jsonPR.getString("Level") }));
				capacityTV[2].setText(LanguageXmlMgr.getXmlTextValue(
						R.string.lan_secretary_capacity3,
						new String[] { jsonLore.getString("Level") }));

				// Pace and MaxPace arrive as text and are parsed for the bar, while the label
				// reuses the raw strings, e.g. "3/10".
				_detailProgress[0].setMax(Integer.parseInt(jsonGam
						.getString("MaxPace")));
				_detailProgress[0].setProgress(Integer.parseInt(jsonGam
						.getString("Pace")));
				_detailProgress[0].setText(jsonGam.getString("Pace") + "/"
						+ jsonGam.getString("MaxPace"));
				_detailProgress[1].setMax(Integer.parseInt(jsonPR
						.getString("MaxPace")));
				_detailProgress[1].setProgress(Integer.parseInt(jsonPR
						.getString("Pace")));
				_detailProgress[1].setText(jsonPR.getString("Pace") + "/"
						+ jsonPR.getString("MaxPace"));
				_detailProgress[2].setMax(Integer.parseInt(jsonLore
						.getString("MaxPace")));
				_detailProgress[2].setProgress(Integer.parseInt(jsonLore
						.getString("Pace")));
				_detailProgress[2].setText(jsonLore.getString("Pace") + "/"
						+ jsonLore.getString("MaxPace"));
				// A positive ICDTime grays the third skill item, which sends the InterviewUI
				// request, and starts the first countdown in timeTV1; zero or less shows the ready
				// text in green.
				if (iCDTime > 0) {
					typeRL = 3;
					setVoteTime(iCDTime, typeRL);
					GrayUtils.setGray(skillItemRL[2]);
					GrayUtils.setFilterNull(timeTV1);
					timeTV1.setVisibility(View.VISIBLE);
				} else {
					timeTV1.setText(ResMgr.getInstance().getString(
							R.string.lan_secretary_work3));
					GrayUtils.setFilterNull(skillItemRL[2]);
					timeTV1.setTextColor(Color.GREEN);
					timeTV1.setVisibility(View.VISIBLE);
				}
				// Same for CDTime with the fourth item, which sends SecretaryExeUI, and the second
				// countdown in timeTV2; typeRL 4 routes setVoteTime to runnable1.
				if (cDTime > 0) {
					typeRL = 4;
					setVoteTime(cDTime, typeRL);
					GrayUtils.setGray(skillItemRL[3]);
					GrayUtils.setFilterNull(timeTV2);
					timeTV2.setVisibility(View.VISIBLE);
				} else {
					timeTV2.setText(ResMgr.getInstance().getString(
							R.string.lan_secretary_work4));
					timeTV2.setTextColor(Color.GREEN);
					GrayUtils.setFilterNull(skillItemRL[3]);
					timeTV2.setVisibility(View.VISIBLE);
				}
				// A nonzero HasRes grays the research item and shows its label in red; zero
				// restores the item and shows the label in green.
				if (hasRes != 0) {
					GrayUtils.setGray(skillItemRL[1]);
					skillLabel.setTextColor(Color.RED);
					GrayUtils.setFilterNull(skillLabel);
					skillLabel.setVisibility(View.VISIBLE);
				} else {
					GrayUtils.setFilterNull(skillItemRL[1]);
					skillLabel.setTextColor(Color.GREEN);
					skillLabel.setVisibility(View.VISIBLE);
				}
				break;

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	// 页面关闭时要做的一些操作
	@Override
	public void close() {
		// Stops both countdowns so no tick runs or sends a refresh after closing, and unregisters
		// so handleEvent gets no more replies.
		timeHandler.removeCallbacks(runnable);
		timeHandler.removeCallbacks(runnable1);
		Client.getInstance().unRegisterObserver(this);
		PopupViewMgr.getInstance().removeCachePopupViewById(getId());
	}

	/**
	 * Runs both countdowns on the thread that creates this view; each Runnable posts itself again
	 * one second later.
	 */
	private Handler timeHandler = new Handler();
	/**
	 * tabName2 stays null unless the popup id is 12567, so only the first branch can match for
	 * other ids; the help tools button is shown only on the second tab.
	 */
	private TabHost.OnTabChangeListener TabChangeListener = new TabHost.OnTabChangeListener() {

		@Override
		public void onTabChanged(String tabId) {
			if (tabId.trim().equals(tabName1)) {
				getPopWindow().hideToolsBtn();
				capacityLL.setVisibility(View.INVISIBLE);
				secretaryWorkLL.setVisibility(View.INVISIBLE);
				detailInfoLL.setVisibility(View.VISIBLE);
			} else if (tabId.trim().equals(tabName2)) {
				getPopWindow().showToolsBtn();
				detailInfoLL.setVisibility(View.GONE);
				secretaryWorkLL.setVisibility(View.VISIBLE);
				capacityLL.setVisibility(View.VISIBLE);
			}
		}
	};

	/**
	 * 点击事件监听器
	 * 
	 */
	public class MyListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// skillRL1 opens the growth diary with this secretary type; the other three send a
			// request carrying SecretaryType whose reply id is handled in handleEvent.
			int id = v.getId();
			Map<String, Object> obj = new HashMap<String, Object>();
			switch (id) {
			case R.id.skillRL1:
				PopupViewMgr.getInstance().popupView(
						12568,
						GrowthDiary.class, secretaryType, Global.screenWidth,
						Global.screenHeight, 0, true, true, false);
				break;
			case R.id.skillRL2:
				if (obj != null) {
					obj.put("SecretaryType", secretaryType);
				}
				Client.getInstance().sendRequestWithWaiting(
						30742,
						"SecretaryUI.BeginResearch", obj);

				break;
			case R.id.skillRL3:
				if (obj != null) {
					obj.put("SecretaryType", secretaryType);
				}
				Client.getInstance().sendRequestWithWaiting(
						30745,
						"SecretaryUI.InterviewUI", obj);
				break;
			case R.id.skillRL4:
				if (obj != null) {
					obj.put("SecretaryType", secretaryType);
				}
				Client.getInstance().sendRequestWithWaiting(
						30755,
						"SecretaryUI.SecretaryExeUI", obj);
				break;

			}
		}

	}

	/**
	 * 第一个倒计时，每秒刷新timeTV1
	 */
	protected Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Counts down one second per call, borrowing from minutes and hours, so 01:00:00
			// becomes 00:59:59. Only a tick past 00:00:00 drops _hour below 0, which requests
			// fresh data as 30769 and stops without posting again.
			_sec--;// 秒--
			if (_sec < 0) {
				_min--;// 分钟--
				_sec = 59;// 重新开始
				if (_min < 0) {
					_hour--;// 小时--
					_min = 59;// 重新开始
					if (_hour < 0) {// 冷却时间已到
						// 发送请求，重新刷新界面信息（解除冷却），并取消回调函数
						Client.getInstance().sendRequestWithWaiting(
								30769,
								"SecretaryUI.SecretaryUI", null);
						timeHandler.removeCallbacks(runnable);
						return;
					}
				}
			}
			timeTV1.setTextColor(Color.RED);
			// A new Formatter per tick, closed after use, so each tick writes into an empty buffer
			// instead of appending to the last text.
			Formatter formatter = new Formatter();
			timeTV1.setText(formatter.format("%02d:%02d:%02d", _hour, _min, _sec)
					+ "");
			formatter.close();
			timeHandler.postDelayed(runnable, 1000);// 一秒后再次执行
		}
	};
	/**
	 * 第二个倒计时，每秒刷新timeTV2
	 */
	protected Runnable runnable1 = new Runnable() {
		@Override
		public void run() {
			// Same countdown for _hour1, _min1, _sec1 and timeTV2; on expiry its 30769 request
			// returns data that restarts whichever cool-down is still positive.
			_sec1--;// 秒--
			if (_sec1 < 0) {
				_min1--;// 分钟--
				_sec1 = 59;// 重新开始
				if (_min1 < 0) {
					_hour1--;// 小时--
					_min1 = 59;// 重新开始
					if (_hour1 < 0) {// 冷却时间已到
						// 发送请求，重新刷新界面信息（解除冷却），并取消回调函数
						Client.getInstance().sendRequestWithWaiting(
								30769,
								"SecretaryUI.SecretaryUI", null);
						timeHandler.removeCallbacks(runnable1);
						return;
					}
				}
			}
			timeTV2.setTextColor(Color.RED);
			Formatter formatter = new Formatter();
			timeTV2.setText(formatter.format("%02d:%02d:%02d", _hour1, _min1, _sec1)
					+ "");
			formatter.close();
			timeHandler.postDelayed(runnable1, 1000);// 一秒后再次执行
		}
	};

	/**
	 * 设置时间
	 * 
	 * @param secondTotal
	 *            ：总秒数
	 * @param typeRL2
	 *            :类型，选择哪一个倒计时由字段typeRL决定
	 */
	public void setVoteTime(int secondTotal, int typeRL2) {
		// The first countdown uses _hour, _min and _sec, and the second uses _hour1, _min1 and
		// _sec1. Example: 3725 seconds gives 1 hour, 2 minutes, 5 seconds.
		// The runnable is chosen by the field typeRL, not by the parameter typeRL2, so callers
		// must set typeRL first. 3 drives runnable and timeTV1; any other value drives runnable1
		// and timeTV2.
		if (typeRL == 3) {
			_hour = secondTotal / 3600;// 秒转换为小时
			_min = secondTotal % 3600 / 60;// 秒转换为分钟
			_sec = secondTotal % 60;// 剩余秒数
			// Removing before posting keeps a single chain of ticks; a second chain would count
			// down two seconds every second.
			timeHandler.removeCallbacks(runnable);// 停止倒计时
			timeHandler.postDelayed(runnable, 1000);// 一秒后启动倒计时
		} else {
			_hour1 = secondTotal / 3600;// 秒转换为小时
			_min1 = secondTotal % 3600 / 60;// 秒转换为分钟
			_sec1 = secondTotal % 60;// 剩余秒数
			timeHandler.removeCallbacks(runnable1);// 停止倒计时
			timeHandler.postDelayed(runnable1, 1000);// 一秒后启动倒计时
		}

	}

	// 打开帮助页面
	@Override
	public void onToolBtnClick(int btnId) {
		// Opens the help view with "59" as its data; the tools button that triggers this is shown
		// only on the second tab.
		PopupViewMgr.getInstance().popupView(2451,
				HelpView.class, "59", Global.screenWidth, Global.screenHeight,
				0, true, true, false);
	}

}
