/*
 * Runs a popup in which the user sets a price and a count for a stock order and sends it as a buy,
 * sell or offer-to-buy request, chosen by the state passed in through getData(). init builds the
 * views and listeners once. show reads the stock id and state: for buy or sell it asks the server
 * for order info, while offer-to-buy takes its count, price and name straight from the data list.
 * handleEvent stores the reply's price bounds and limits in fields that the editors, quick-pick
 * rows and button read later. Counts shown and typed are in tens: they are divided by 10 on the
 * way in and sent times 10.
 */
package com.renronex.imrich.ui.stock;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StockBuySellView extends IPopupView implements IObserver{
	private TabHostFixedStyle _tabHost;
	private View _view;

	private TextView tabTitle ;
	private String tabName;
	private TextView[] _detailTV,_titleTV;
	private TextView _tipTV;
	private Button _btn;
	private Context _context;
	private String _sid;
	/**
	 * Upper limit on the count, in tens. It is set from the info reply or the data list, and the
	 * price editor and the current-price click can narrow it.
	 */
	private int _N=0;
	/**
	 * _MIP and _MAP bound the typed price, _CP holds the current price, and num is the price in
	 * use, which every total is computed from.
	 */
	private double _MIP =0,	_MAP=0,	_CP=0,num =0;
	/**
	 * Count in tens that the user has chosen; orders send it as N*10.
	 */
	private int N =0;
	// 1 = buy, 2 = sell, 3 = offer to buy
	private int state;
	private int _CBN,_MAB,_MAS;
	/**
	 * Divided by the price to cap the count in buy and offer modes.
	 */
	private float _SC;
	private TextView _current_priceTV;
	private RelativeLayout[] _percentRL;
	private TextView[] _percentTV;
	private ImageView[] _percentIV;
	private String _SID;
	private String _SN;
	@Override
	public View getView() {
		return _tabHost;
	}

	@Override
	public void init(Context context, int width, int height) {
		_context=context;
		_tabHost = new TabHostFixedStyle(context);
		// setup() must run before tabs are added to a TabHost that is not loaded from a
		// TabActivity.
		_tabHost.setup();
		_view = LayoutInflater.from(_context).inflate(R.layout.stock_buying_selling_view, null);
		_tabHost.getTabContentView().addView(_view);
		tabName = "";
		_tabHost.addTab(_tabHost.newTabSpec(tabName).setIndicator(TabHostFixedStyle.createTabBtn(_context, tabName)).setContent(R.id.RR));
		
		// Get the tabTitle's textView reference.
		tabTitle = (TextView)((ViewGroup)_tabHost.getCurrentTabView()).getChildAt(0);
		// Indexes 0 and 1 show the stock id and name, 2 and 3 are the editable price and count,
		// and 4 shows the total; the handlers below use these indexes.
		_detailTV = new TextView[]{
				(TextView)_view.findViewById(R.id.TV1),
				(TextView)_view.findViewById(R.id.TV2),
				(EditText)_view.findViewById(R.id.TV3),
				(EditText)_view.findViewById(R.id.TV4),
				(TextView)_view.findViewById(R.id.TV5)
		};
		_titleTV=new TextView[]{
				(TextView)_view.findViewById(R.id.buy_title1),
				(TextView)_view.findViewById(R.id.buy_title2)
		};
		_tipTV = (TextView)_view.findViewById(R.id.stock_buy_tip);
		_btn = (Button)_view.findViewById(R.id.buy_sell_btn);
		_current_priceTV=(TextView)_view.findViewById(R.id.current_priceTV);
		_percentRL=new RelativeLayout[]{
			(RelativeLayout)_view.findViewById(R.id.stock_buy_RL1),
			(RelativeLayout)_view.findViewById(R.id.stock_buy_RL2),
			(RelativeLayout)_view.findViewById(R.id.stock_buy_RL3),
			(RelativeLayout)_view.findViewById(R.id.stock_buy_RL4),
			(RelativeLayout)_view.findViewById(R.id.stock_buy_RL5)
		};
		_percentTV=new TextView[]{
			(TextView)_view.findViewById(R.id.stock_buy_TV1),
			(TextView)_view.findViewById(R.id.stock_buy_TV2),
			(TextView)_view.findViewById(R.id.stock_buy_TV3),
			(TextView)_view.findViewById(R.id.stock_buy_TV4),
			(TextView)_view.findViewById(R.id.stock_buy_TV5)
		};
		_percentIV=new ImageView[]{
			(ImageView)_view.findViewById(R.id.stock_buy_IV1),
			(ImageView)_view.findViewById(R.id.stock_buy_IV2),
			(ImageView)_view.findViewById(R.id.stock_buy_IV3),
			(ImageView)_view.findViewById(R.id.stock_buy_IV4),
			(ImageView)_view.findViewById(R.id.stock_buy_IV5)
		};
		StockBuySellView.MyListener listener=new StockBuySellView.MyListener();
		// The tag stores each row's index so the shared listener knows which row was clicked; all
		// rows start unmarked.
		for(int i = 0; i < _percentRL.length; i++){
			_percentRL[i].setTag(i);
			_percentRL[i].setOnClickListener(listener);
			_percentIV[i].setVisibility(View.INVISIBLE);
			_percentTV[i].setTextColor(_context.getResources().getColor(R.color.public_text_label));
		}
		_current_priceTV.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Does nothing while _CP is still 0, which in buy and sell mode means the info
				// reply has not arrived.
				if(_CP!=0){
					num=_CP;
					_detailTV[2].setText(num+"");
					if(state==1){
						// In buy mode the limit becomes the smaller of the affordable count and
						// the old limit: _SC=1000 at price 4 gives 250/10 = 25, so with _N=20 both
						// N and _N become 20.
						int a=(int) (_SC/num)/10>_N?_N:(int) (_SC/num)/10;
						N=_N=a;
					}
					_detailTV[3].setText(N+"");
					// The total is the count times the price scaled by ten and cut to an int: N=3
					// at price 4.56 gives (int)45.6 = 45, so 135.
					_detailTV[4].setText(N*(int)(num*10)+"");
					change(_N);
				}
			}
		});
		_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each mode checks for an empty price, then an empty count, and shows that mode's
				// message; otherwise it sends the order, whose reply arrives in handleEvent.
				if(state==1){
					if(_detailTV[2].getText().toString().equals("")){
						PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.stock_buysell_tip1), 2);
					}else if(_detailTV[3].getText().toString().equals("")){
						PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.stock_buysell_tip2), 2);
					}else {
					
					Map<String, Object> obj = new HashMap<String, Object>();
					if(obj != null) {
						obj.put("SID", _sid);
						obj.put("P",num);
						obj.put("N", N*10);
					}
					Client.getInstance().sendRequestWithWaiting(30793, 
							"StockUI.OrderBuy", obj);
					}
				}else if(state==2){
					if(_detailTV[2].getText().toString().equals("")){
						PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.stock_buysell_tip3), 2);
					}else if(_detailTV[3].getText().toString().equals("")){
						PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.stock_buysell_tip4), 2);
					}else {
						Map<String, Object> obj = new HashMap<String, Object>();
						if(obj != null) {
							obj.put("SID", _sid);
							obj.put("P",num);
							obj.put("N", N*10);
							Client.getInstance().sendRequestWithWaiting(30800,
									"StockUI.OrderSell", obj);
						}
					}
				}else if(state==3){
					if(_detailTV[2].getText().toString().equals("")){
						PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.stock_buysell_tip5), 2);
					}else if(_detailTV[3].getText().toString().equals("")){
						PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.stock_buysell_tip6), 2);
					}else {
						// Offer-to-buy sends only the id and count, with no price.
						Map<String, Object> obj = new HashMap<String, Object>();
						obj.put("SID", _sid);
						obj.put("N", N*10);
						Client.getInstance().sendRequestWithWaiting(30801,
								"StockUI.OfferBuy", obj);
					}
					
				}
			}
		});
		_detailTV[2].setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// An empty price is read as 0 and then clamped like any other value, so with
				// _MIP=2 it becomes 2.
				if(_detailTV[2].getText().toString().equals("")){
					_detailTV[2].setText("0");
				}
				num=Double.parseDouble(_detailTV[2].getText().toString());
				// Clamps the price into the range _MIP to _MAP and refreshes the total at the
				// value kept.
				if(num<_MIP){
					_detailTV[2].setText(_MIP+"");
					num=_MIP;
					_detailTV[4].setText(N*(int)(num*10)+"");
				}else if(num>_MAP){
					_detailTV[2].setText(_MAP+"");
					num=_MAP;
					_detailTV[4].setText(N*(int)(num*10)+"");
				}else {
					_detailTV[2].setText(num+"");
					_detailTV[4].setText(N*(int)(num*10)+"");
				}
				// The limit is recomputed from _SC at the new price. Example: _SC=1000, num=4
				// gives 250/10 = 25. What can be sold does not hang on the money.
				if(state!=2)
					_N=(int)(_SC/num)/10;
				if(state==1){
					// When buying, the limit is also capped at MAB/10, and the chosen count at it.
					_N=_N>_MAB/10?_MAB/10:_N;
					if(N>_N){
						N=_N;
						_detailTV[3].setText(N+"");
						_detailTV[4].setText(N*(int)(num*10)+"");
					}
				}
				change(_N);
				// Leaves the editor action unconsumed, so the default handling still runs.
				return false;
			}
		});
		_detailTV[3].setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// An empty count is treated as 0.
				if(_detailTV[3].getText().toString().equals("")){
					_detailTV[3].setText("0");
				}
				N=Integer.parseInt(_detailTV[3].getText().toString());
				// Buy and sell clamp the count to 0.._N. Offer-to-buy keeps any typed value and
				// rewrites the tip with it instead.
				if(state!=3){
					if(N<0){
						_detailTV[3].setText("0");
						N=0;
						_detailTV[4].setText(N*(int)(num*10)+"");
					}else if(N>_N){
						_detailTV[3].setText(_N+"");
						N=_N;
						_detailTV[4].setText(N*(int)(num*10)+"");
					}else {
						_detailTV[3].setText(N+"");
						_detailTV[4].setText(N*(int)(num*10)+"");
					}
					
				}else{
					_detailTV[3].setText(N+"");
					_detailTV[4].setText(N*(int)(num*10)+"");
					change(N);
				}
				return false;
			}
		});
	}
	/**
	 * Rewrites the tip with the given limit, choosing the buy, sell or offer wording from state;
	 * any state other than 1 or 2 uses the offer text.
	 */
	public void change(int n){
		int stringID;
		if (state == 1)
			stringID = R.string.lan_stock_buy_sell_tip1;
		else if(state == 2)
			stringID = R.string.lan_stock_buy_sell_tip2;
		else
			stringID = R.string.lan_stock_buy_sell_tip3;
		_tipTV.setText(LanguageXmlMgr.getXmlTextValue(stringID,new String[]{n+""}));
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		// getData() is read as a list: stock id at 0, state at 1, and for offer-to-buy the count
		// and price as strings at 2 and 3 and the name at 4.
		@SuppressWarnings("unchecked")
		ArrayList<Object> data=(ArrayList<Object>) getData();
		_sid=(String)data.get(0);
		state=(Integer)data.get(1);
		tabTitle.setText(LanguageXmlMgr.getContent("lan_stock_buy_sell_tab"+state, null, null));
		_tabHost.resetTabBtnSize();
		_titleTV[0].setText(LanguageXmlMgr.getContent("lan_stock_buy_sell_money"+state, null, null));
		_titleTV[1].setText(LanguageXmlMgr.getContent("lan_stock_buy_sell_num"+state, null, null));
		if(state==1){
			_btn.setText(ResMgr.getInstance().getString(R.string.trade_buy));
			_btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.trade_icon_buying, 0, 0, 0);
			Client.getInstance().registerObserver(this);
			Map<String, Object> obj = new HashMap<String, Object>();
			if (obj != null) {
				obj.put("SID", _sid);
			}
			Client.getInstance().sendRequestWithWaiting(30792,
			"StockUI.OrderInfo", obj);
		}else if(state==2){
			_btn.setText(ResMgr.getInstance().getString(R.string.trade_sell));
			_btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.trade_icon_selling, 0, 0, 0);
			Client.getInstance().registerObserver(this);
			Map<String, Object> obj = new HashMap<String, Object>();
			if (obj != null) {
				obj.put("SID", _sid);
			}
			Client.getInstance().sendRequestWithWaiting(30792,
			"StockUI.OrderInfo", obj);
		}else {
			// The offer count comes in units and is stored in tens, so "57" becomes 5.
			_N=Integer.parseInt((String)data.get(2));
			_N=_N/10;
			_CP=Double.parseDouble((String)data.get(3));
			num=_CP;
			_btn.setText(ResMgr.getInstance().getString(R.string.lan_stock_offer_to_buy));
			_btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.trade_icon_buying, 0, 0, 0);
			_tipTV.setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_stock_buy_sell_tip3,new String[]{_N+""}));
			_detailTV[0].setText(_sid);
			_detailTV[1].setText((String)data.get(4));
			_detailTV[2].setText(_CP+"");
			// Removing the key listener makes the price field read-only, so the offer keeps the
			// given price.
			_detailTV[2].setKeyListener(null);
			N=_N;
			// A zero limit disables the button and shows the greyed icon.
			if(_N==0){
				_btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.trade_icon_buying_false, 0, 0, 0);
				_btn.setEnabled(false);
			}else {
				_btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.trade_icon_buying, 0, 0, 0);
				_btn.setEnabled(true);
			}
		}
	}

	@Override
	public void close() {
		// Stops events from reaching this popup once it closes; show registers it again.
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 30792:
			try {
				// Keys are read in order. A missing key throws and stops the remaining reads, so
				// later fields keep their old values and the views are left unchanged.
				_SID=((JSONObject) aData).getString("SID");
				_SN=((JSONObject) aData).getString("SN");
				_CP=((JSONObject) aData).getDouble("CP");
				_MAP=((JSONObject) aData).getDouble("MAP");
				_MIP=((JSONObject) aData).getDouble("MIP");
				_N=((JSONObject) aData).getInt("N");
				_N=_N/10;
				_CBN=((JSONObject) aData).getInt("CBN");
				_MAB=((JSONObject) aData).getInt("MAB");
				_MAS=((JSONObject) aData).getInt("MAS");
				_SC=Float.valueOf(String.valueOf(((JSONObject) aData).getDouble("SC")));
				_detailTV[0].setText(_SID);
				_detailTV[1].setText(_SN);
				// The price in use starts at the minimum, though the price field itself is not
				// filled here.
				num=_MIP;
				if(state==1){
					// The buy limit comes from MAB alone and replaces the reply's N: MAB=125 gives
					// 12.
					_N=_MAB/10;
					_tipTV.setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_stock_buy_sell_tip1,new String[]{_N+""}));
					if(_N==0){
						_btn.setEnabled(false);
						_btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.trade_icon_buying_false, 0, 0, 0);
					}else {
						_btn.setEnabled(true);
						_btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.trade_icon_buying, 0, 0, 0);
					}
				}else if(state==2){
					// The sell limit is the smaller of N/10 and MAS/10: N=300 and MAS=150 give 15.
					_N=_N>=(_MAS/10)?_MAS/10:_N;
					_tipTV.setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_stock_buy_sell_tip2,new String[]{_N+""}));
					if(_N==0){
						_btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.trade_icon_selling_false, 0, 0, 0);
						_btn.setEnabled(false);
					}else {
						_btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.trade_icon_selling, 0, 0, 0);
						_btn.setEnabled(true);
					}
				}
				// The chosen count starts at the full limit.
				N=_N;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		// Each order reply closes this popup by its id and broadcasts 30838 with result 0 to all
		// observers.
		case 30793:
			PopupViewMgr.getInstance().closeWindowById(getId());
			Client.getInstance().notifyObservers(30838, 0, null);
			break;
		case 30800:
			PopupViewMgr.getInstance().closeWindowById(getId());
			Client.getInstance().notifyObservers(30838, 0, null);
			break;
		case 30801:
			PopupViewMgr.getInstance().closeWindowById(getId());
			Client.getInstance().notifyObservers(30838, 0, null);
			break;
		default:
			break;
		}
		
	}
	public class MyListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// The tag set in init gives the index of the clicked row.
			int id = (Integer)v.getTag();
			for(int i = 0; i < _percentRL.length; i++){
				_percentIV[i].setVisibility(View.INVISIBLE);
				_percentTV[i].setTextColor(_context.getResources().getColor(R.color.public_text_label));
			}
			// Writes the price in use back into the price field, unless it is still 0.
			if(num!=0){
				_detailTV[2].setText(num+"");
			}
			// Row i picks _N divided by (5 - i). The int division happens before ceil, so ceil
			// receives a whole number: _N=20 gives 4, 5, 6, 10 and 20 for rows 0 to 4.
			N=(int) Math.ceil(_N/(_percentRL.length-id));
			_detailTV[3].setText(N+"");
			_detailTV[4].setText(N*(int)(num*10)+"");
			// Only the clicked row is marked, after all rows were reset above.
			_percentIV[id].setVisibility(View.VISIBLE);
			_percentTV[id].setTextColor(_context.getResources().getColor(R.color.public_text_title));
		}
		
	}

}
