/*
 * Shows another player's secretary (name, body image, level digits, three skill rows with progress
 * bars, the gift it asks for and a remaining count) with a live countdown and a button that sends
 * that gift. Callers fill it through setCapacityDetail, which stores the secretary type and gift
 * type that the button later sends along with the id from setId. The countdown lives in
 * _hour/_min/_sec. A self-reposting runnable on timeHandler decrements it once per second; it is
 * restarted by setVoteTime and on attach, and removed on detach.
 */
package com.renronex.imrich.ui.secretary;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.info.OtherPlayerSecretaryInfo;
import com.renronex.imrich.ui.components.ImRichPicChar;
import com.renronex.imrich.ui.components.ImRichProgressBar;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.LinkText;
import com.renronex.imrich.utils.DrawableUtils;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import java.util.Formatter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class OtherSecretaryView extends LinearLayout {

	private RelativeLayout levelPic;
	private ImageView secretaryPic;
	private TextView secretaryName,talk,times;
	private TextView[] capacityTV;
	private ImRichProgressBar[] _detailProgress;
	private ImRichPicChar _rangePic;
	private Button sendBtn;
	private TextView timeTip;
	private Handler timeHandler = new Handler();
	/**
	 * Remaining countdown split into parts; only setVoteTime sets them and only the runnable
	 * decrements them.
	 */
	private int _hour, _min, _sec;
	private int[] images;
	private Iterator<String> type;
	private String coin;
	/**
	 * giftType is 1 when the gift is coin and 2 when it is a luxury item; it is sent with
	 * secretaryType on click.
	 */
	private int giftType,secretaryType,level;
	private String _userId;
	private OtherPlayerSecretaryInfo.UserData data;

	/**
	 * The id is sent as "UserId" on click, so it must be set before the button is pressed or null
	 * is sent.
	 */
	public void setId(String userid){
		_userId = userid;
	}
	
	public OtherSecretaryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		LayoutInflater.from(context).inflate(R.layout.other_player_secretary, this, true);
		
		secretaryName = (TextView) findViewById(R.id.nameTV);
		levelPic = (RelativeLayout) findViewById(R.id.levelIV);
		secretaryPic = (ImageView) findViewById(R.id.secretaryIV);
		sendBtn = (Button) findViewById(R.id.sendBtn);
		timeTip = (TextView) findViewById(R.id.tip);
		times = (TextView) findViewById(R.id.Tip2);
		talk = (TextView) findViewById(R.id.Tip1);
		_detailProgress = new ImRichProgressBar[]{
				(ImRichProgressBar) findViewById(R.id.imRichProgressBar1),
				(ImRichProgressBar) findViewById(R.id.imRichProgressBar2),
				(ImRichProgressBar) findViewById(R.id.imRichProgressBar3),};
				capacityTV = new TextView[]{
				(TextView) findViewById(R.id.capacityTV1),
				(TextView) findViewById(R.id.capacityTV2),
				(TextView) findViewById(R.id.capacityTV3),
		};
		_rangePic = new ImRichPicChar(context);
		levelPic.addView(_rangePic);
		sendBtn.setText(ResMgr.getInstance().getString(R.string.lan_other_secretary_other_btn));
		// Values are read when the click happens, so they reflect the latest setId and
		// setCapacityDetail calls.
		sendBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Map<String, Object> obj = new HashMap<String, Object>();
				if(obj != null){
					obj.put("UserId", _userId);
					obj.put("SecretaryType", secretaryType);
					obj.put("GiftType", giftType);
				}
				Client.getInstance().sendRequest(30768,
						"SecretaryUI.HandselGift", obj);
			}
		});
	}
	public OtherSecretaryView(Context mContext) {
		this(mContext, null);
	}
	/**
	 * INVISIBLE, not GONE, so the layout keeps its space; any key other than 0 shows both views.
	 */
	public void setSendBtnVisiblity(int key){
		if(key == 0){
			timeTip.setVisibility(View.INVISIBLE);
			sendBtn.setVisibility(View.INVISIBLE);
		}else{
			sendBtn.setVisibility(View.VISIBLE);
			timeTip.setVisibility(View.VISIBLE);
		}	
	}
	/**
	 * mdata must be an OtherPlayerSecretaryInfo.UserData for the cast further down, and gift must
	 * hold a "Luxury" map whenever it has no "Coin" map.
	 */
	public void setCapacityDetail(Object mdata,HashMap<String, HashMap<String, String>> gift){
		if(gift.get("Coin") != null){
			String s = "";
			// Only the first entry of the coin map is used; its key picks the unit label ("1", "2"
			// or "3"), and any other key leaves the unit empty.
			String key = gift
					.get("Coin").keySet().iterator().next();
			coin = gift.get("Coin").get(key);
			if(key.equals("1")){
				s = ResMgr.getInstance().getString(R.string.process_silver_txt_gold); 
			}else if(key.equals("2")){
				s = ResMgr.getInstance().getString(R.string.process_silver_txt_silver);
			}else if(key.equals("3")){
				s = ResMgr.getInstance().getString(R.string.uint_gbi);
			}
			LinkText.addHtmlLinkSupport(talk, LanguageXmlMgr.getXmlTextValue(
					R.string.lan_other_secretary_other_tip2, 
					new String[] {Utils.moneyFormat(coin),s}), null);
			giftType = 1;
		}else{
			giftType = 2;
			// The first luxury key is appended to "dailyroutine_type_tag_luxury" to look up the
			// item's display text.
			type = gift
					.get("Luxury").keySet().iterator();
			LinkText.addHtmlLinkSupport(talk, LanguageXmlMgr.getXmlTextValue(
					R.string.lan_other_secretary_other_tip3, 
					new String[] {
						LanguageXmlMgr.getContent("dailyroutine_type_tag_luxury"+type.next(), null, null),
					}), null);
		}
		
		
		data = (OtherPlayerSecretaryInfo.UserData) mdata;
		levelPic.setBackgroundDrawable(null);
		secretaryPic.setVisibility(View.VISIBLE);
		secretaryType = data.SecretaryType;
		secretaryName.setText(LanguageXmlMgr.getContent("lan_secretary_type"+secretaryType, null, null));
		// For example, secretary type 3 loads "secretary/secretary_body3".
		String imagepath = "secretary/secretary_body"+secretaryType;
		DrawableUtils.setImageViewBackground(secretaryPic, imagepath,0);
		capacityTV[0].setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_secretary_capacity1, new String[] {String.valueOf(data.Gam.Level)}));
		capacityTV[1].setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_secretary_capacity2, new String[] {String.valueOf(data.PR.Level)}));
		capacityTV[2].setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_secretary_capacity3, new String[] {String.valueOf(data.Lore.Level)}));
		_detailProgress[0].setMax(data.Gam.MaxPace);
		_detailProgress[0].setProgress(data.Gam.Pace);
		// Bar text reads pace over maximum, e.g. Pace 40 and MaxPace 100 give "40/100".
		_detailProgress[0].setText(new StringBuilder().append(data.Gam.Pace).append("/").append(data.Gam.MaxPace).toString());
		_detailProgress[1].setMax(data.PR.MaxPace);
		_detailProgress[1].setProgress(data.PR.Pace);
		_detailProgress[1].setText(new StringBuilder().append(data.PR.Pace).append("/").append(data.PR.MaxPace).toString());
		_detailProgress[2].setMax(data.Lore.MaxPace);
		_detailProgress[2].setProgress(data.Lore.Pace);
		_detailProgress[2].setText(new StringBuilder().append(data.Lore.Pace).append("/").append(data.Lore.MaxPace).toString());
		level = data.Level;
		// The pieces of "l" plus the level, e.g. "l12", are handed to the picture-char view with
		// the gold number file pattern.
		_rangePic.setString(("l" + level).split(""), "num_%s_gold.png");
		// CDTime is in seconds and restarts the countdown from this secretary's value.
		setVoteTime(data.CDTime);
		LinkText.addHtmlLinkSupport(times, LanguageXmlMgr.getXmlTextValue(
				R.string.lan_other_secretary_other_tip1, 
				new String[] {
					new StringBuilder().append(data.Times).toString(),
				}), null);
	}
	
/**
 * Ticks one second down, borrowing from minutes and hours; from 0:00:00 the borrow drives _hour to
 * -1, which clears the text and ends the loop. For example, 1:00:00 becomes 0:59:59.
 */
protected Runnable runnable = new Runnable() {
		
		@Override
		public void run() {
			_sec--;
			if (_sec < 0) {
				_min--;
				_sec = 59;
				if (_min < 0) {
					_hour--;
					_min = 59;
					if (_hour < 0) {
						timeTip.setText("");
						timeHandler.removeCallbacks(this);
						return;
					}
				}
			}
			timeTip.setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_other_secretary_other_tip, 
					new String[] {
				new StringBuilder().append(new Formatter().format("%02d:%02d:%02d", _hour, _min, _sec)).toString(),
			}));
			// Reposting itself keeps the one-second loop running until it is cleared or removed.
			timeHandler.postDelayed(this, 1000);
		}
	};

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Removing first keeps a second attach from queuing a parallel runnable that would tick
		// twice per second.
		timeHandler.removeCallbacks(runnable);
		if (_hour >= 0 && (_hour > 0 || _min > 0 || _sec > 0)) {
			timeHandler.postDelayed(runnable, 1000);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Removing the pending tick stops the countdown while the view is off screen;
		// onAttachedToWindow resumes it.
		timeHandler.removeCallbacks(runnable);
		super.onDetachedFromWindow();
	}
	
	/**
	 * Splits seconds into parts, e.g. 3725 gives 1 h, 2 min, 5 s; the first tick, a second later,
	 * shows 01:02:04. Zero or negative input only clears the text.
	 */
	public void setVoteTime(int secondTotal) {	
			timeHandler.removeCallbacks(runnable);
			if(secondTotal <= 0){
				timeTip.setText("");
			}else{
				_hour = (int) secondTotal / 3600;
				_min = (int) (secondTotal % 3600) / 60;
				_sec = (int) secondTotal % 60;
				timeHandler.postDelayed(runnable, 1000);
			}		
	}
}
