/*
 * Shows an invite-reward popup with a single tab. show() registers as an observer and requests
 * invite pack info (30544). handleEvent then fills in the invite count, the invite code and three
 * reward tiers, keyed "6", "15" and "30" in the reply. Clicking a tier stores its tag (6, 15 or
 * 30) in the field tag and requests the award (30545); the 30545 reply reads that stored tag to
 * mark the matching tier claimed. The invite button shares a text containing the invite code
 * through WXMgr, while sendInviteToWx builds a webpage message and sends it through the WeChat API
 * created in init. handleEvent writes to views that only init assigns.
 */
package com.renronex.imrich.ui.activitymod;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.ht.wxapi.WXMgr;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.ui.sharing.ScreenShot;
import com.renronex.imrich360.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AvtInviteGift extends IPopupView implements IObserver{
	private TabHostFixedStyle _host;
	/**
	 * Pack id of the tier clicked most recently (6, 15 or 30). The 30545 reply has no tier of its
	 * own, so it is applied to whatever this holds at that moment.
	 */
	private int tag;
	/**
	 * Claim state per tier, with indexes 0, 1 and 2 standing for packs 6, 15 and 30.
	 */
	private int[] state = new int[3];
	/**
	 * Coin amount string per tier, taken from key "1" of each pack's Coin object and formatted
	 * into the tier's gold text.
	 */
	private String[] coin = new String[3];
	private TextView inviteNumTV,inviteCodeTV;
	private TextView[] inviteGoldTV;
	private Button inviteBtn;
	private RelativeLayout[] giftRL;
	private ImageView[] inviteIcon;
	private Context _context;
	private IWXAPI api;
	/**
	 * Set from the 30544 reply and read when the share text is built, so a share sent before the
	 * reply arrives uses whatever value it holds then.
	 */
	String inviteCode;

	public AvtInviteGift(){
	}
	
	/**
	 * Dispatches on the event id; any id other than 30544 or 30545 falls through the switch with
	 * no effect.
	 */
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch(iEvent){
		// invite packs info
		case 30544:
			try {
				String inviteNum = ((JSONObject) aData).getString("InviteNum");
				inviteCode = ((JSONObject) aData).getString("InviteCode");
				JSONObject json = ((JSONObject) aData).getJSONObject("Info");
				inviteNumTV.setText(inviteNum);
				inviteCodeTV.setText(inviteCode);
				
				// The reply keys "6", "15" and "30" are the same ids set as tags on the tier
				// views, and they map to array indexes 0, 1 and 2.
				state[0] = json.getJSONObject("6").getInt("State");
				state[1] = json.getJSONObject("15").getInt("State");
				state[2] = json.getJSONObject("30").getInt("State");
				
				coin[0] = json.getJSONObject("6").getJSONObject("Coin").getString("1");
				coin[1] = json.getJSONObject("15").getJSONObject("Coin").getString("1");
				coin[2] = json.getJSONObject("30").getJSONObject("Coin").getString("1");
				
				// State 1 disables the tier and shows its claimed icon, state 0 marks it selected,
				// and any other value leaves the view untouched. Example: states {1,0,2} disable
				// tier 0, select tier 1 and leave tier 2 as it is.
				for(int i=0;i<3;i++){
					if(state[i] == 1){
						giftRL[i].setEnabled(false);
						inviteIcon[i].setVisibility(View.VISIBLE);
					}
					if(state[i] == 0){
						giftRL[i].setSelected(true);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// Each tier's gold text puts its coin amount into that tier's language template.
			inviteGoldTV[0].setText(LanguageXmlMgr.getXmlTextValue(R.string.invite_gift_tips1, new String[]{coin[0]}));
			inviteGoldTV[1].setText(LanguageXmlMgr.getXmlTextValue(R.string.invite_gift_tips2, new String[]{coin[1]}));
			inviteGoldTV[2].setText(LanguageXmlMgr.getXmlTextValue(R.string.invite_gift_tips3, new String[]{coin[2]}));
			break;
			
		// award claimed
		case 30545:
			// Picks the tier from the stored tag; any tag other than 6 or 15 falls to the third
			// tier. Claiming disables the tier, shows its icon and clears the selection that state
			// 0 set.
			if(tag == 6){
				giftRL[0].setEnabled(false);
				inviteIcon[0].setVisibility(View.VISIBLE);
				giftRL[0].setSelected(false);
			}else if(tag == 15){
				giftRL[1].setEnabled(false);
				inviteIcon[1].setVisibility(View.VISIBLE);
				giftRL[1].setSelected(false);
			}else{
				giftRL[2].setEnabled(false);
				inviteIcon[2].setVisibility(View.VISIBLE);
				giftRL[2].setSelected(false);
			}
			break;
		}
	}

    @Override
    public View getView() {
        return _host;
    }

    @Override
    public void init(Context context, int w, int h) {
    	_context = context;
    	
    	LayoutInflater flater = LayoutInflater.from(_context);
        View rootView = flater.inflate(R.layout.invite_gift_bag_view, null, false);
        
        // The inflated layout goes into a single-tab TabHostFixedStyle, which getView returns as
        // the popup's root view. The tab's content is the inviteRL view inside rootView.
        _host = new TabHostFixedStyle(context);
        _host.setup();
        FrameLayout v = _host.getTabContentView();
        v.addView(rootView);
        String title = context.getResources().getString(R.string.invite_tite);
        _host.addTab(_host.newTabSpec(title)
        		.setIndicator(TabHostFixedStyle.createTabBtn(context, title)) 
                .setContent(R.id.inviteRL));
        
        // WeChat API handle, used in the shown code only by sendInviteToWx. The same app id string
        // is passed to both createWXAPI and registerApp.
        api = WXAPIFactory.createWXAPI(_context, "YOUR_WX_APP_ID", true);
		api.registerApp("YOUR_WX_APP_ID");
        
        giftRL = new RelativeLayout[3];
        inviteIcon = new ImageView[3];
        inviteGoldTV = new TextView[3];

        inviteNumTV = (TextView) rootView.findViewById(R.id.inviteNumTV);
        inviteCodeTV = (TextView) rootView.findViewById(R.id.inviteCodeTV);
        
        inviteGoldTV[0] = (TextView) rootView.findViewById(R.id.inviteGoldTV1);
        inviteGoldTV[1] = (TextView) rootView.findViewById(R.id.inviteGoldTV2);
        inviteGoldTV[2] = (TextView) rootView.findViewById(R.id.inviteGoldTV3);
        
        giftRL[0] = (RelativeLayout) rootView.findViewById(R.id.giftRL1);
        giftRL[1] = (RelativeLayout) rootView.findViewById(R.id.giftRL2);
        giftRL[2] = (RelativeLayout) rootView.findViewById(R.id.giftRL3);
        
        inviteIcon[0] = (ImageView) rootView.findViewById(R.id.inviteIcon1);
        inviteIcon[1] = (ImageView) rootView.findViewById(R.id.inviteIcon2);
        inviteIcon[2] = (ImageView) rootView.findViewById(R.id.inviteIcon3);
        
        inviteBtn = (Button) rootView.findViewById(R.id.inviteBtn);
        
        // Each claimed icon is square with a side of a fifth of Global.panelHeight; for example, a
        // panelHeight of 500 gives 100x100. Each icon gets its own LayoutParams instance.
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(Global.panelHeight/5, Global.panelHeight/5);
        inviteIcon[0].setLayoutParams(rp);
        rp = new RelativeLayout.LayoutParams(Global.panelHeight/5, Global.panelHeight/5);
        inviteIcon[1].setLayoutParams(rp);
        rp = new RelativeLayout.LayoutParams(Global.panelHeight/5, Global.panelHeight/5);
        inviteIcon[2].setLayoutParams(rp);
        
        // These tags hold the pack id that MyListener sends as PacksId and copies into the tag
        // field.
        giftRL[0].setTag(6);
        giftRL[1].setTag(15);
        giftRL[2].setTag(30);
        MyListener listener = new MyListener();
        giftRL[0].setOnClickListener(listener);
        giftRL[1].setOnClickListener(listener);
        giftRL[2].setOnClickListener(listener);
        
        // Reads inviteCode at click time and passes the formatted text to WXMgr with a fixed page
        // link and the transaction name "invite".
        inviteBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String inviteNum_wx = LanguageXmlMgr.getXmlTextValue(R.string.invite_num_wx, new String[]{inviteCode});
				WXMgr.getInstance().WxWordSend(_context , "http://game.example/", inviteNum_wx, "invite", inviteNum_wx);

			}
		});
    }

	
    /**
     * Builds a WeChat webpage message whose title and description are both the formatted invite
     * text, with the launcher icon as its thumbnail, and sends it with scene 1 through the API
     * created in init.
     */
    public void sendInviteToWx(){
    	WXWebpageObject localWXWebpageObject = new WXWebpageObject();
        localWXWebpageObject.webpageUrl = "http://game.example/";
        WXMediaMessage localWXMediaMessage = new WXMediaMessage(localWXWebpageObject);

        localWXMediaMessage.title = LanguageXmlMgr.getXmlTextValue(R.string.invite_num_wx, new String[]{inviteCode});
        localWXMediaMessage.description = LanguageXmlMgr.getXmlTextValue(R.string.invite_num_wx, new String[]{inviteCode});

        Bitmap thumb = BitmapFactory.decodeResource(_context.getResources(), R.drawable.ico_launcher);
        localWXMediaMessage.thumbData = ScreenShot.bmpToByteArray(thumb, true);

        SendMessageToWX.Req localReq = new SendMessageToWX.Req();
        localReq.transaction = "invite";
        localReq.message = localWXMediaMessage;
        // share to the timeline
        localReq.scene = 1;
        api.sendReq(localReq);
    }
    
	@Override
	public void show() {
    	// Registers before sending so that the 30544 reply reaches handleEvent; close removes the
    	// registration.
    	Client.getInstance().registerObserver(this);
		Client.getInstance().sendRequestWithWaiting(30544, "InviteUI.InvitePacksInfo", null);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}
	
	/**
	 * One instance is shared by all three tier views. It reads the clicked view's Integer tag,
	 * saves it into the outer tag field, then requests the award with PacksId as a decimal string;
	 * for example, tag 15 sends PacksId "15".
	 */
	public class MyListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			tag = (Integer)v.getTag();
			Map<String, Object> obj = new HashMap<String, Object>();
			if (obj != null) {
				obj.put("PacksId", tag+"");
			}
			Client.getInstance().sendRequestWithWaiting(30545, "InviteUI.GetAward", obj);
		}

	};
}
