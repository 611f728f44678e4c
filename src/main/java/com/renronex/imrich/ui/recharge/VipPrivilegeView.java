/*
 * Popup with a single tab that shows the player's VIP status and a scrollable row of privilege
 * pack pages, and that starts a purchase. show registers the view as an observer and asks the
 * server for pack info. handleEvent routes replies by event code: pack info fills the header,
 * creates the privilege pages on first use, fills the current page and caches it by page number,
 * and a page switch reuses the cache or asks again. Page 0 is a RecharFirstRewardPage, and page n
 * of 1 or more is mVPPage[n - 1]. The execute button either opens a first-recharge tip or leads
 * through purchase info and order creation to the SDK payment activity, whose result appears as a
 * toast.
 */
package com.renronex.imrich.ui.recharge;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.Init;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.PurchaseInfo;
import com.renronex.imrich.info.VersionInfo;
import com.renronex.imrich.info.VipPrivilegeInfo;
import com.renronex.imrich.ui.ScrollLayout;
import com.renronex.imrich.ui.components.ImRichProgressBar;
import com.renronex.imrich.ui.components.ImRichSpaceIndicator;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich360.R;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class VipPrivilegeView extends IPopupView implements IObserver {
	/**
	 * Size of the reward scroller, used as layout params for every page added to it.
	 */
	protected int scrollviewWidth;
	protected int scrollviewHeight;

	private TabHost 	mHost;
	private View 		mLayout;
	private Context 	mContext;
	
	// VIP Header
	private TextView 	mTxtVipLevel;
	private TextView 	mTxtVipTip;
	private ImageView mIvVip;
	private Button 		mBtnGif;
	private ImRichProgressBar mProgressVip;
	
	// VIP Page
	protected ScrollLayout mLayoutReward;
	private ImRichSpaceIndicator mIndicator;
	/**
	 * Privilege pages for server pages 1 to TotalPage-1. They are created on the first pack-info
	 * reply that has more than one page, and cleared in close.
	 */
	private VipPrivilegePage[] mVPPage;
	private RecharFirstRewardPage mRFPage;	
	private ImageButton mBtnExecute;
	/**
	 * Pack info keyed by page number, so switching back to a page already seen needs no request.
	 */
	private HashMap<Integer, Object> mPageDatas=new HashMap<Integer,Object>();
	/**
	 * Pack id of the page on screen; -1 until pack info arrives. It is sent with the award claim.
	 */
	private int         mCurPacksId=-1;
	/**
	 * Set from the purchase-info reply only when the player is not flagged as a first purchaser;
	 * read when building the payment intent.
	 */
	private PurchaseInfo purchaseInfo;

	@Override
	public View getView() {
		// Returns the tab host built in setTab, which wraps the inflated layout.
		return mHost;
	}

	@Override
	public void init(Context context, int width, int height) {
		mContext = context;
		// Inflated without a parent; setTab adds it to the tab content, so init must run before
		// show.
		mLayout = LayoutInflater.from(context).inflate(R.layout.vip_privilege_view, null, false);
		// 1. init ui
		mIvVip = (ImageView) mLayout.findViewById(R.id.recharge_vipImg);
		mBtnExecute = (ImageButton) mLayout.findViewById(R.id.recharge_btn_execute);

		mLayoutReward = (ScrollLayout) mLayout.findViewById(R.id.recharge_reward_layout);
		mProgressVip = (ImRichProgressBar) mLayout.findViewById(R.id.recharge_vip_progress);

		mIndicator = (ImRichSpaceIndicator) mLayout.findViewById(R.id.recharge_vipgif_indicator);
		mBtnGif = (Button) mLayout.findViewById(R.id.recharge_btn_gif);
		mTxtVipTip = (TextView) mLayout.findViewById(R.id.recharge_vip_tip);
		mTxtVipLevel = (TextView) mLayout.findViewById(R.id.recharge_vip_level);
				
		mBtnGif.setOnClickListener(curViewOnClickListener);
		mBtnExecute.setOnClickListener(curViewOnClickListener);
    	
		// 2. tab set
		mProgressVip.setTextColor(context.getResources().getColor(R.color.public_text_date));
		// Created here but added to the scroller only in show, ahead of the privilege pages.
		mRFPage = new RecharFirstRewardPage(context);

		setTab (context, mLayout);
	}
	
	/**
	 * setup must run before the layout is added and before addTab, which resolves
	 * R.id.tab_vip_privilege inside that layout.
	 */
	private void setTab (Context context, View layout) {
		mHost = new TabHostFixedStyle(context);
		mHost.setup();
		mHost.getTabContentView().addView ( layout );
		
		String szTitle = ResMgr.getInstance().getString(R.string.vip_privilege_title);
		mHost.addTab(mHost.newTabSpec(szTitle)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, szTitle))
				.setContent(R.id.tab_vip_privilege));
	}
	
	@Override
	public void show() {
		// Registered before the request so that the reply reaches handleEvent.
		Client.getInstance().registerObserver(this);
		// Sends page -1 with waiting; the page then displayed follows from the reply's
		// CurrentPage.
		AskPageData (-1, true);
		// Posted so that the scroller's size is read after it has been laid out.
		mHost.post(new Runnable() {
			@Override
			public void run() {
				scrollviewWidth=mLayoutReward.getWidth(); 
				scrollviewHeight=mLayoutReward.getHeight(); 
			}
		});
		mRFPage.setLayoutParams(new AbsListView.LayoutParams(scrollviewWidth, scrollviewHeight));
		// Added first, so the first-reward page sits at screen 0 and privilege page n lands at
		// screen n.
		mLayoutReward.addView(mRFPage);
		// Kept hidden until a pack-info reply fills a page and makes it visible.
		mLayoutReward.setVisibility(View.INVISIBLE);
	}

	@Override
	public void close() {
		// Drops pages and cache, stops event delivery, and removes this popup from the manager's
		// cache.
		mVPPage = null;
		mPageDatas = null;
		Client.getInstance().unRegisterObserver(this);
		PopupViewMgr.getInstance().removeCachePopupViewById(getId());
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, final Object aData) {
		// Each code matches the event id passed with the request whose reply it carries.
		switch (iEvent) {
		case 16389: // award received
			// After an award is claimed, refreshes the shown page without waiting so that its
			// state and button update.
			AskPageData (mIndicator.getCurrentPage(), false);
			break;
		case 16388: // vip packs info
			VipPrivilegeInfo mInfo=(VipPrivilegeInfo)aData;
			mIvVip.setImageResource (getVIPIconResID (mInfo.VipLevel, true));
			mTxtVipLevel.setText("VIP " + mInfo.VipLevel);
			// NextNeed is a map whose numbers arrive as Double. A negative value under key "1"
			// hides the tip; otherwise, for example, 500 fills the tip together with NextLevel.
			if (((Double)((Map)mInfo.NextNeed).get("1")).intValue()<0) {
				mTxtVipTip.setVisibility(View.GONE);
			} else {
				mTxtVipTip.setVisibility(View.VISIBLE);
			}
			mTxtVipTip.setText(LanguageXmlMgr.getXmlTextValue(R.string.vip_gif_next_need, new String[]{
					((Double) ((Map) mInfo.NextNeed).get("1")).intValue() + "", mInfo.NextLevel}));


			// Level 0 shows fixed text. NextPace 0 fills the bar, for example 800/800; otherwise
			// CurrentPace 300 and NextPace 1000 show 300/1000.
			if (mInfo.VipLevel==0) {
				mProgressVip.setText (R.string.persona_type_tag_vipprelang0);
			} else if (mInfo.NextPace==0){
				mProgressVip.setMax (mInfo.CurrentPace);
				mProgressVip.setProgress (mInfo.CurrentPace);
				mProgressVip.setText (mInfo.CurrentPace + "/" + mInfo.CurrentPace);
			} else {
				mProgressVip.setMax (mInfo.NextPace);
				mProgressVip.setProgress (mInfo.CurrentPace);
				mProgressVip.setText (mInfo.CurrentPace + "/" + mInfo.NextPace);
			}
			
			// Only State 0 enables claiming. State 1 shows the received label, and every other
			// state shows the receive label.
			mBtnGif.setEnabled (mInfo.Info.State==0);
			mBtnGif.setText(mInfo.Info.State==1? mContext.getText(R.string.task_received):
				mContext.getText(R.string.task_receive));
			
			// page add
			if (mVPPage==null&&mInfo.TotalPage>1) {
				// Page 0 is the first-reward page, so TotalPage 5 creates four privilege pages for
				// pages 1 to 4.
				int pageLenght = mInfo.TotalPage - 1;
				mVPPage = new VipPrivilegePage[pageLenght];
				for (int i=0; i<pageLenght; i++) {
					mVPPage[i] = new VipPrivilegePage (mContext);
					mVPPage[i].setLayoutParams(new AbsListView.LayoutParams(scrollviewWidth, scrollviewHeight));
					mLayoutReward.addView (mVPPage[i]);
				}				
			}

			// Page 0 fills mRFPage; any other page fills mVPPage[CurrentPage - 1].
			if (mInfo.CurrentPage==0) {			
				setRFPageData (mInfo);
			} else {
				setVPPageData (mInfo);
			}
			mCurPacksId=mInfo.Info.PacksId;//**记录当前页面特权礼包码**
			// Cached so that a later page switch to this page can redraw without a request.
			mPageDatas.put (mInfo.CurrentPage, mInfo);
			mIndicator.setTotalPage (mInfo.TotalPage);
			mIndicator.setCurrentPage (mInfo.CurrentPage);
			mLayoutReward.setToScreen (mInfo.CurrentPage);
			mLayoutReward.setVisibility(View.VISIBLE);
			break;

		case 36874:{ // page switched
				// aData is the target page number. On a cache hit the page is redrawn from stored
				// data; on a miss it is requested, and the 16388 reply completes the switch.
				VipPrivilegeInfo oldInfo=(VipPrivilegeInfo)mPageDatas.get (aData);
				if (oldInfo!=null) {
					mCurPacksId=oldInfo.Info.PacksId;//**记录当前页面特权礼包码**
					if (oldInfo.CurrentPage==0) {
						setRFPageData (oldInfo);
					} else {
						setVPPageData (oldInfo);
					}
					mIndicator.setCurrentPage (oldInfo.CurrentPage);
					mBtnGif.setEnabled (oldInfo.Info.State==0);
					mBtnGif.setText(oldInfo.Info.State==1? mContext.getText(R.string.task_received):
						mContext.getText(R.string.task_receive));
				}
				else {
					AskPageData (aData, true);
				}
			}
			break;

		case 16384:{ // purchase info
					// purchaseInfo is stored only for players not flagged as first purchasers; the
					// order request below is sent in either case.
					if (Client.getInstance().getPlayerinfo().playerinfo.isFirstPurchase!=1)
					{
						purchaseInfo = (PurchaseInfo)aData;
					}


					// passed into the server, create order
					Map<String, Integer> Params = new HashMap<String, Integer>();
					int userId = Client.getInstance().getPlayerinfo().playerinfo.getUserid();
					int serverId = Integer.parseInt(Client.getInstance().getPlayerinfo().playerinfo.getServerid());
					int purType = 1201;
					int money = 0;
					Params.put("userid", userId);
					Params.put("serveid", serverId);
					Params.put("purtype", purType);
					Params.put("money", money);
					Client.getInstance().sendRequestWithWaiting(16386, "PurchaseAndUI.createOrder", Params,Init.MANAGERURL);

			}
			break;

		case 16386: // order created
			// The reply data is expected to be a JSONObject holding the order number and user id.
			onServerCallback(aData);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Both branches send PurchaseUI.VipPacksInfo under event 16388; the flag only chooses
	 * sendRequestWithWaiting or sendRequest.
	 */
	private void AskPageData (Object aPage, boolean bVipPrivilegeViewWaiting) {
		HashMap<String,Object> pArg=new HashMap<String, Object>();
		pArg.put ("Page", aPage);
	
		if (bVipPrivilegeViewWaiting) {
			Client.getInstance().sendRequestWithWaiting(16388, "PurchaseUI.VipPacksInfo",pArg);
		}
		else {
			Client.getInstance().sendRequest(16388, "PurchaseUI.VipPacksInfo",pArg);
		}
	}
	
	/**
	 * Fills slots in order: coins, then staff, then futures, each entry taking the next index. For
	 * example, two coin entries and one staff entry use slots 0 to 2, and futures takes slot 3.
	 * Doubles are shown truncated to int. Car entries pass their Add and Commerce values to
	 * setCarInfo.
	 */
	private void setRFPageData (VipPrivilegeInfo mInfo) {
		Iterator iter;
		Map.Entry entry;
		int pIndex=0;
		Map mapCoin = (Map)mInfo.Info.Award.Coin;
		if (mapCoin!=null) {
			iter = mapCoin.entrySet().iterator();
			while (iter.hasNext()) {
				entry = (Map.Entry) iter.next();
				mRFPage.setRewardTitle (pIndex, "X " + ((Double)entry.getValue()).intValue());
				mRFPage.setRewardDrawableFromSDcard (pIndex, "recharge/reward" + entry.getKey());
				pIndex++;
			}
		}

		Map mapStaff = (Map)mInfo.Info.Award.Staff;
		if (mapStaff!=null) {
			iter = mapStaff.entrySet().iterator();
			while (iter.hasNext()) {
				entry = (Map.Entry) iter.next();
				mRFPage.setRewardTitle (pIndex, new StringBuilder(
						mContext.getText(R.string.vip_gif_stiff_tag).toString()).append(((Double)entry.getValue()).intValue()).toString ());
				mRFPage.setRewardDrawable (pIndex, ResMgr.getInstance().getDrawableFromAssets ("images/building/logo/" + entry.getKey() + ".jpg"));			
				pIndex++;
			}
		}

		if(mInfo.Info.Award.Futures != null) {
			mRFPage.setRewardTitle (pIndex, "X" + mInfo.Info.Award.Futures);
			mRFPage.setRewardDrawableFromSDcard (pIndex, "task/daily/100007");
		}

		Map mapCar = (Map)mInfo.Car;
		if (mapCar!=null) {
			iter = mapCar.entrySet().iterator();
			while (iter.hasNext()) {
				entry = (Map.Entry) iter.next();
				Map carEF=(Map)entry.getValue();
				mRFPage.setCarInfo (entry.getKey().toString(), carEF.get ("Add").toString(), carEF.get ("Commerce").toString());
			}
		}
		// State -1 keeps the text white; any other state turns it green.
		mRFPage.setItemTVColor ( mInfo.Info.State!=-1 );
	}

	/**
	 * Fills slots the same way as setRFPageData, but targets mVPPage[CurrentPage - 1], so page 2
	 * uses mVPPage[1]. It then sets the level, colour and tips from Effect.Add.
	 */
	private void setVPPageData (VipPrivilegeInfo mInfo) {
		Iterator iter;
		Map.Entry entry;
		int pIndex=0;
		int vpIndex = mInfo.CurrentPage - 1;
		Map mapCoin = (Map)mInfo.Info.Award.Coin;
		if (mapCoin!=null) {
			iter = mapCoin.entrySet().iterator();
			while (iter.hasNext()) {
				entry = (Map.Entry) iter.next();
				mVPPage[vpIndex].setRewardTitle (pIndex, "X " + ((Double)entry.getValue()).intValue());
				mVPPage[vpIndex].setRewardDrawableFromSDcard (pIndex, "recharge/reward" + entry.getKey());
				pIndex++;
			}
		}

		Map mapStaff = (Map)mInfo.Info.Award.Staff;
		if (mapStaff!=null) {
			iter = mapStaff.entrySet().iterator();
			while (iter.hasNext()) {
				entry = (Map.Entry) iter.next();
				mVPPage[vpIndex].setRewardTitle (pIndex, new StringBuilder(
						mContext.getText(R.string.vip_gif_stiff_tag).toString()).append(((Double)entry.getValue()).intValue()).toString ());
				mVPPage[vpIndex].setRewardDrawable (pIndex, ResMgr.getInstance().getDrawableFromAssets("images/building/logo/" + entry.getKey() + ".jpg"));
				pIndex++;
			}
		}

		if(mInfo.Info.Award.Futures != null) {
			mVPPage[vpIndex].setRewardTitle (pIndex, "X" + mInfo.Info.Award.Futures);
			mVPPage[vpIndex].setRewardDrawableFromSDcard (pIndex, "task/daily/100007");
		}

		boolean bGridislighted=(mInfo.Info.State!=-1);
		// The level is set first for the pack name and tier line; colour and tips follow, and both
		// use the same lit flag.
		mVPPage[vpIndex].setGifVipLevel (mInfo.Info.VipLevel);
		mVPPage[vpIndex].setItemTVColor (bGridislighted);
		mVPPage[vpIndex].setVipPackTips (bGridislighted, mInfo.Info.VipLevel, mInfo.Info.Effect.Add);	
	}

	/**
	 * 
	 * @param VipLevel  vip等级
	 * @param b      true:city_vip 图标   false:pub_vip 图标
	 * @return vip 图标资源 id
	 */
	public int getVIPIconResID (int VipLevel, boolean b) {
		// Uses the same tier ranges as VipPrivilegePage.setVIPDetail; level 7 with b true gives
		// city_vip2.
		int vipId = 0;
		if(VipLevel < 0) {
			vipId = 7;
		} else if(VipLevel == 0) {
			vipId = 6;
		} else if(VipLevel >= 1 && VipLevel <= 6) {
			vipId = 1;
		} else if(VipLevel >= 7 && VipLevel <= 14) {
			vipId = 2;
		} else if (VipLevel >= 15 && VipLevel <= 24) {
			vipId = 3;
		} else if (VipLevel >= 25 && VipLevel <= 39) {
			vipId = 4;
		} else if (VipLevel >= 40) {
			vipId = 5;
		}
		
		int resId = ResMgr.getInstance().buildDrawableResId((b? "city_vip": "pub_vip")+ vipId);
		return resId;
	}
	
    private View.OnClickListener curViewOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View btn) {
        	if (btn.equals(mBtnExecute)){
        		// First-purchase players get the tip popup and no purchase request.
        		if(Client.getInstance().getPlayerinfo().playerinfo.isFirstPurchase==1) {
					PopupViewMgr.getInstance().popupView(4100, RechargeFirstTipView.class,
                            null, Global.screenWidth, Global.screenHeight, 0, false, true, true);
				} else{
					// Otherwise requests purchase info with login params and the user id; the
					// 16384 reply leads on to order creation.
					HashMap<String, Object> hashMap = VersionInfo.getLoginRegParam();
					hashMap.put("userid", Client.getInstance().getPlayerinfo().playerinfo.getUserid());
					Client.getInstance().sendRequestWithWaiting(16384, "PurchaseAndUI.purchaseInfo",hashMap, Init.MANAGERURL);
				}
        		
        	} else if (btn.equals(mBtnGif)){
        		HashMap<String,Object> pArg=new HashMap<String,Object>();
        		// Claims the pack of the page currently shown, as tracked in mCurPacksId.
        		pArg.put ("PacksId", mCurPacksId);

				Client.getInstance().sendRequestWithWaiting(16389, "PurchaseUI.GetAward",pArg);                  
        	}
        }
    };
    
	/**
	 * 360支付结果回调函数
	 */
	private IDispatcherCallback mPayCallback = new IDispatcherCallback() {
		@Override
		public void onFinished(String data) {
			// getInt throws when error_code is missing, so no toast is shown and the exception is
			// printed.
			try {
				JSONObject jsonRes = new JSONObject(data);
				// must be present, otherwise the result is ignored
				jsonRes.getInt("error_code");
				final String errorMsg = jsonRes.getString("error_msg");

				Toast.makeText(Global.context, errorMsg,

						Toast.LENGTH_SHORT).show();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Builds the payment intent from the order reply. The order number and user id come from the
	 * JSON, the notify URL and rate from purchaseInfo, and the user and token from Global. The
	 * intent is then handed to the SDK, with mPayCallback receiving the result.
	 */
	private void onServerCallback(Object data) {
		JSONObject jsObj = (JSONObject) data;
		final Intent intent = new Intent(Global.context, ContainerActivity.class);
		int type = 1025;
		intent.putExtra("function_code", type);
		intent.putExtra("product_name", "金币");
		intent.putExtra("amount", "0");
		intent.putExtra("notify_uri", purchaseInfo.NotifyUrl);
		intent.putExtra("product_id", "100");
		intent.putExtra("app_name", LanguageXmlMgr.getXmlTextValue(R.string.app_name, null));

		String username = Client.getInstance().getPlayerinfo().playerinfo.getUsernickname();
		intent.putExtra("app_user_name", username);
		intent.putExtra("app_user_id", jsObj.optString("UserId"));
		intent.putExtra("qihoo_user_id", Global.userID);
		intent.putExtra("app_ext_1", "abc");
		intent.putExtra("app_ext_2", "def");
		intent.putExtra("access_token", Global.accessToken);
		intent.putExtra("app_order_id", jsObj.optString("OrderNum"));
		intent.putExtra("rate", "" + purchaseInfo.getPurRare());
		intent.putExtra("screen_orientation", true);//横竖屏
		intent.putExtra("function_code", type);
		intent.putExtra("screen_orientation", true);
		Matrix.invokeActivity(Global.context, intent, mPayCallback);
	}
}
