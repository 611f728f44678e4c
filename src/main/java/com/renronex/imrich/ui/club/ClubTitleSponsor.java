/*
 * Shows a club area-bidding map with one tab and five area titles, and sends the chosen area to
 * the server. show registers this view as an observer and asks for the area list and for the
 * current area's info. handleEvent then fills the titles, the cash label and the button from the
 * data the Client has stored. Touching the map picks an area by the color of the pixel under the
 * finger. That pick updates the overlay visibility, _area and the area info. close unregisters the
 * observer and clears both the local and the Client copies of the data.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.club.ClubTitleSponsorAreaInfo;
import com.renronex.imrich.info.club.ClubTitleSponsorListInfo;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.DrawableUtils;
import com.renronex.imrich.utils.TextSpanUtil;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import java.util.HashMap;
import java.util.Map;

public class ClubTitleSponsor extends IPopupView implements IObserver{
	private TabHost _TabHost;
	private View view;
	/**
	 * _area is the selected area number, starting at 1, and is sent as "Area" in every request;
	 * _shopNum is taken from the latest area-info response and handed to the bid popup.
	 */
	private int _area = 1,_shopNum;
	private ImageView[] areas = new ImageView[6];
	/**
	 * Holds the Android visibility value for each overlay (0 is View.VISIBLE, 8 is View.GONE);
	 * only index 1 starts visible, matching the initial _area of 1.
	 */
	private int[] areasVisble = {8,0,8,8,8,8};
	private ClubTitleSponsorAreaInfo clubTitleSponsorArea;
	private ClubTitleSponsorListInfo clubTitleSponsorList;
	private TextView[] txtTitles = new TextView[5];
	private TextView _cash;
	private Button _btn1;
	private ImageView imv1;
	/**
	 * textColors and statusTexts are two-part span inputs shared by all titles: index 0 holds the
	 * area name, index 1 the bid status.
	 */
	private int[] textColors;
	private String[] statusTexts;
	@Override
	public View getView() {
		return this._TabHost;
	}

    @Override
	public void init(Context context, int w, int h) {
		_TabHost = new TabHostFixedStyle(context);
		_TabHost.setup();
		view = LayoutInflater.from(context).inflate(R.layout.club_title_sponsor, null);
		_TabHost.getTabContentView().addView(view);
		String tabName1 = ResMgr.getInstance().getString(R.string.lan_commerce_type_title_CocCommerceBidAreaPanel);
		_TabHost.addTab(_TabHost.newTabSpec(tabName1)
				.setIndicator(TabHostFixedStyle.createTabBtn(context,tabName1))
				.setContent(R.id.Rl));	
		initMapTab(context);
	}
	
	private void initMapTab(Context context){
		txtTitles[0] = (TextView) view.findViewById(R.id.areas_title_js);
		txtTitles[1] = (TextView) view.findViewById(R.id.areas_title_fz);
		txtTitles[2] = (TextView) view.findViewById(R.id.areas_title_sy);
		txtTitles[3] = (TextView) view.findViewById(R.id.areas_title_cbd);
		txtTitles[4] = (TextView) view.findViewById(R.id.areas_title_jm);
		
		areas[0] = (ImageView) view.findViewById(R.id.areas_dreamtown);
		areas[1] = (ImageView) view.findViewById(R.id.areas_construction);
		areas[2] = (ImageView) view.findViewById(R.id.areas_development);
		areas[3] = (ImageView) view.findViewById(R.id.areas_downtown);
		areas[4] = (ImageView) view.findViewById(R.id.areas_cbd);
		areas[5] = (ImageView) view.findViewById(R.id.areas_economy);
		
		_cash = (TextView) view.findViewById(R.id.cash);
		_btn1 = (Button) view.findViewById(R.id.button1);
		imv1 = (ImageView) view.findViewById(R.id.imv1);
		DrawableUtils.setImageViewBackground(imv1,"city/city_map_bg",1);
		// Overlays 3 and 4 swap icons, so areas[3] loads icon 4 ("cityarea/city_area_4", even) and
		// areas[4] loads icon 3 ("cityarea/v591/city_area_3", odd).
		for(int i=0;i<areas.length;i++){
				int iconIdx = i;
				if(i==3) iconIdx = 4;
				if(i==4) iconIdx = 3;
				// icon num = 0 , 2 , 4 use asset/images/cityarea 
				// others use asset/images/cityarea/v591
				if(iconIdx%2 == 0)
				{
				 DrawableUtils.setImageViewBackground(areas[i],String.format("cityarea/city_area_%d", iconIdx),0);			
				}
				else 
				{
					DrawableUtils.setImageViewBackground(areas[i],String.format("cityarea/v591/city_area_%d", iconIdx),0);		
				}
			// Applies the starting visibility from areasVisble, so only overlay 1 shows at first.
			areas[i].setVisibility(areasVisble[i]);
		}
		// The touch listener reads pixels from this layout's background, so the color-coded line
		// image must be set as its background before any touch arrives.
		View l  = view.findViewById(R.id.area_map_layout);
		DrawableUtils.setViewBackground(l, "cityarea/v591/city_area_line");
		l.setOnTouchListener(new MapAreaTouchListener());
		// The index 0 green stays for every area name; index 1 is overwritten for each row in
		// handleEvent.
		textColors = new int[]{0xFF00FF00,0xFF00FF00};
		statusTexts = new String[]{"",""};
		setEventListener();
	}
	
	private void setEventListener(){
		_btn1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Map<String, Object> obj = new HashMap<String, Object>();
				if (obj != null) {
					obj.put("Area", _area);
				}	
				// Sends the selected area, then opens the bid popup at once with _shopNum from the
				// last 1889 response, which is still 0 if no response has arrived.
				Client.getInstance().sendRequestWithWaiting(
						1891,"ClubCapUI.DoClupCapAreaUI",
						obj);
				PopupViewMgr.getInstance().popupView(
						409, ClubAreaBidUI.class,_shopNum,
						Global.screenWidth, Global.screenHeight,-1, true, true, false);
				
			}
		});
	}
	
	@Override
	public void show() {
		// Registering before sending ensures the 1889 and 1890 responses reach handleEvent.
		Client.getInstance().registerObserver(this);
		Client.getInstance().sendRequestWithWaiting(1890,"ClubCapUI.GetClupCapAreaListUI",
				null);
		Map<String, Object> obj = new HashMap<String, Object>();
		if (obj != null) {
			obj.put("Area", _area);
		}	
		Client.getInstance().sendRequestWithWaiting(
				1889,"ClubCapUI.GetClupCapAreaInfoUI",
				obj);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
		// Clears the cached instance and nulls the Client's shared fields, so that a later open
		// cannot read stale area data.
		PopupViewMgr.getInstance().removeCachePopupViewById(getId());
		clubTitleSponsorArea = null;
		clubTitleSponsorList = null;
		Client.getInstance().clubTitleSponsorAreaInfo = null;
		Client.getInstance().clubTitleSponsorListInfo = null;
	}
	
	private void setAreaVisible(int area){
		// Hides every overlay currently marked visible and records it as GONE, which leaves at
		// most one overlay showing.
		for(int i=0;i<areasVisble.length;i++){
			if(areasVisble[i] == 0){
				areas[i].setVisibility(View.GONE);
				areasVisble[i] = 8;
			}
		}
		// The area number is used directly as the index; for example, area 3 shows areas[3].
		areas[area].setVisibility(View.VISIBLE);
		areasVisble[area] = 0;
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 1889:
			clubTitleSponsorArea = Client.getInstance().clubTitleSponsorAreaInfo;
			// A nonzero gcoin selects the btn2 label and zero selects btn1.
			if(clubTitleSponsorArea.gcoin != 0){
				_btn1.setText(R.string.lan_commerce_type_tag_commerce_bidArea_btn2);
			}else{
				_btn1.setText(R.string.lan_commerce_type_tag_commerce_bidArea_btn1);
			}
			
			_cash.setText(Utils.moneyFormat(clubTitleSponsorArea.gcoin));
			_shopNum = clubTitleSponsorArea.snum;
			break;
		case 1890:
			clubTitleSponsorList = Client.getInstance().clubTitleSponsorListInfo;
			for(int i=0;i<txtTitles.length;i++){
				// Title i reads list entry i+1, so txtTitles[0] uses entry 1; a non-numeric
				// "iscap" makes parseInt throw.
				int type = Integer.parseInt(clubTitleSponsorList.list.get(i+1).get("iscap"));
				if(type == 1){
					textColors[1] = 0xFFFF9900;
					statusTexts[1] = ResMgr.getInstance().getString(R.string.lan_commerce_type_tag_commerce_bidArea_bid1);
				}else{
					textColors[1] = 0xFF9F9F9F;
					statusTexts[1] = ResMgr.getInstance().getString(R.string.lan_commerce_type_tag_commerce_bidArea_bid0);
				}
				// The area name comes from a per-area language key, e.g. "...bidArea_area1" for
				// the first title.
				statusTexts[0] = LanguageXmlMgr.getContent("lan_commerce_type_tag_commerce_bidArea_area"+(i+1),null,null);
				txtTitles[i].setText(TextSpanUtil.getSpannableText(statusTexts,textColors));
			}
			break;
		}
	}

	@Override
	public void onToolBtnClick(int btnId) {
		PopupViewMgr.getInstance().popupView(
				2451,HelpView.class,"25",Global.screenWidth, Global.screenHeight,
				0,true,true,false);
	}
	
	class MapAreaTouchListener implements View.OnTouchListener {
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// get color;

				BitmapDrawable bd = (BitmapDrawable) v.getBackground();
				Bitmap bitmap = bd.getBitmap();
				// Scaling the background to the view's size lets the touch coordinates index the
				// same pixel the user sees.
				bitmap = Bitmap.createScaledBitmap(bitmap, v.getWidth(),
						v.getHeight(), true);

				int x = (int) event.getX();
				int y = (int) event.getY();
				// Pulls coordinates outside the view back to the bitmap's edges.
				if (x > bitmap.getWidth())
					x = bitmap.getWidth();
				if (x < 0)
					x = 0;
				if (y > bitmap.getHeight())
					y = bitmap.getHeight();
				if (y < 0)
					y = 0;

				int color = bitmap.getPixel(x, y);

				// each area is marked on the map by its own pixel color
				int area = 1;
				// Any non-transparent color not listed here keeps the default area 1.
				switch (color) {
				case 0x03000000:
					area = 1;
					break;
				case 0x0300FF00:
					area = 2;
					break;
				case 0x030000FF:
					area = 3;
					break;
				case 0x03FF0000:
					area = 4;
					break;
				case 0x03FFFF00:
					area = 5;
					break;
				}
				// A fully transparent pixel lies outside every area, so the touch is ignored.
				if (color == 0x00000000) {
					return false;
				}

				// Acts only when the touched area is not already shown, so repeated taps send no
				// repeat request.
				if (areasVisble[area] != 0) {
					setAreaVisible(area);
					System.out.println("--------------" + area);
					_area = area;
					Map<String, Object> obj = new HashMap<String, Object>();
					if (obj != null) {
						obj.put("Area", _area);
					}
					// Reuses the 1889 request, so handleEvent refreshes the button label, cash and
					// _shopNum for the new area.
					Client.getInstance().sendRequestWithWaiting(
							1889,
							"ClubCapUI.GetClupCapAreaInfoUI", obj);
				}
			}
			// Returning false leaves the down event unconsumed, so this listener gets no further
			// events of that gesture.
			return false;
		}
	}

}
