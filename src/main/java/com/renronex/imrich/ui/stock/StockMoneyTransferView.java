/*
 * Builds a popup that moves an amount into or out of a stock account, keeping an edit box, a seek
 * bar and plus/minus buttons in step and sending the amount to the server from one or two buttons.
 * The popup data's "Type" entry picks the mode: "1" sends StockUI.RechargeAccount (CT 2 from the
 * first button, CT 1 from the second), and "2" sends StockUI.OutAccount and counts in steps of
 * 100. init reads the popup data through initViews, so the data must be set before init, and show
 * then adds the tab to the TabHost that init built. Replies reach handleEvent, which shows a
 * success message and closes window 12595.
 */
package com.renronex.imrich.ui.stock;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.PlayerInfo;
import com.renronex.imrich.info.stock.StockTransferSucceedInfo;
import com.renronex.imrich.ui.components.ImRichSeekBar;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich360.R;

import java.util.HashMap;
import java.util.Map;

/***
 * 股市资金转账界面
 */
public class StockMoneyTransferView extends IPopupView implements IObserver
{
	private Context 		_context;
	private EditText 		_inputEtt;//金币/银币输入框
	
	private ImRichSeekBar 	_inputSeekBar;//seekbar
	private Button 			_transferBtn1;//划入/卖出按钮
	private Button 			_transferBtn2;//划入/卖出按钮
	
	private Button 			_addBtn;// + 按钮
	private Button 			_subtractBtn;// - 按钮
	private TextView		_promptTV;// 提示语言
	private TextView 		_tipTV;
	private TabHost 		_host;
	private String 			_transferTabName;
	/**
	 * Mode string copied from the popup data in initViews; the seek bar listener, the text
	 * watcher, the plus/minus buttons and the editor action listener all branch on it.
	 */
	private Object 			_type;
	/**
	 * Upper limit in edit-box units: a player amount in mode "1", or the surplus rounded down to a
	 * multiple of 100 in mode "2".
	 */
	private int max;

	@Override
	public View getView()
	{
		return _host;
	}

	@Override
	public void show()
	{
		Client.getInstance().registerObserver(this);
		Map<String, Object> data = new HashMap<String, Object>();
		data = (Map<String, Object>)getData();
		
		// The tab label depends on the mode, but both labels share the content view
		// R.id.transferTab; any other Type adds no tab.
		if(data.get("Type").equals("1")){
			_transferTabName = ResMgr.getInstance().getString(R.string.lan_stock_account_transfer_tab);
			_host.addTab(_host.newTabSpec(_transferTabName).setIndicator(TabHostFixedStyle.createTabBtn(_context, _transferTabName)).setContent(R.id.transferTab));
		}else if(data.get("Type").equals("2")){
			_transferTabName = ResMgr.getInstance().getString(R.string.lan_stock_account_transfer_tab2);
			_host.addTab(_host.newTabSpec(_transferTabName).setIndicator(TabHostFixedStyle.createTabBtn(_context, _transferTabName)).setContent(R.id.transferTab));
		}
		
	}

	@Override
	public void init(Context context, int w, int h)
	{
		_context = context;
		
		_host = new TabHostFixedStyle(context);
		// A TabHost made without a TabActivity needs setup() before its content view is used or
		// tabs are added.
		_host.setup();

		RelativeLayout rl = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.stock_money_transfer_view, null, false);
		_host.getTabContentView().addView(rl);
		
		_inputSeekBar = (ImRichSeekBar)rl.findViewById(R.id.stock_account_seekbar);
		_inputEtt = (EditText)rl.findViewById(R.id.numET);
		_promptTV = (TextView)rl.findViewById(R.id.promptTV);
		_addBtn = (Button)rl.findViewById(R.id.account_btn_add);
		_subtractBtn = (Button)rl.findViewById(R.id.account_btn_subtract);
		_transferBtn1 = (Button)rl.findViewById(R.id.transferBtn1);
		_transferBtn2 = (Button)rl.findViewById(R.id.transferBtn2);
		_tipTV = (TextView)rl.findViewById(R.id.tipTV);

		// initViews reads getData(), so the popup data must already be set; the click listeners
		// are attached only after the views are found.
		initViews();
		
		setEventListener();
	}
	
	/**
	 * Copies the seek bar position into the edit box; setting the text runs StockEditTextWatcher,
	 * which writes the same position back.
	 */
	class StockSeekBarChangeListener implements ImRichSeekBar.OnSeekBarChangeListener
	{

		@Override
		public void onProgressChanged(ImRichSeekBar seekBar, int process, boolean fromUser)
		{
			if(_type.equals("2")){			
				// In mode "2" one seek step is 100 units, so progress 7 writes "700".
				_inputEtt.setText(String.valueOf(Long.valueOf(new StringBuilder(String.valueOf(process)).toString()) * 100));
			}else{				
				_inputEtt.setText(String.valueOf(process));
			}
		}

		@Override
		public void onStartTrackingTouch(ImRichSeekBar seekBar)
		{
			
		}

		@Override
		public void onStopTrackingTouch(ImRichSeekBar seekBar)
		{
			
		}

	}
	
	/**
	 * Keeps the edit box in range and pushes its value to the seek bar. Text changed inside
	 * afterTextChanged calls it again, so clearing an over-limit value leads to a second pass that
	 * writes "0".
	 */
	class StockEditTextWatcher implements TextWatcher
	{

		@Override
		public void afterTextChanged(Editable txt)
		{		
			if(_type.equals("2")){				
				if(txt == null ||txt.toString().trim().length() < 1)
				{
					txt.append('0');
				}else if(Long.parseLong(txt.toString()) > _inputSeekBar.getMax() * 100){
					txt.clear();
				}
				
				// Moves the caret to the end after the text was rewritten.
				_inputEtt.setSelection(txt.toString().trim().length());
				// Integer division drops the remainder: 750 sets progress 7.
				_inputSeekBar.setProgress(Integer.parseInt(txt.toString()) / 100);
				
			}else{				
				if(txt == null ||txt.toString().trim().length() < 1)
				{
					txt.append('0');
				}else if(Long.parseLong(txt.toString()) > _inputSeekBar.getMax()){
					txt.clear();
				}
				
				_inputEtt.setSelection(txt.toString().trim().length());
				_inputSeekBar.setProgress(Integer.parseInt(txt.toString()));
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			
		}
		
	}
	
	/**
	 * 初始化表现层
	 */
	private void initViews()
	{
		_inputSeekBar.setOnSeekBarChangeListener(new StockSeekBarChangeListener());		
		_inputSeekBar.setProgress(0);
		
		_inputEtt.addTextChangedListener(new StockEditTextWatcher());
		
		// Limits, labels and _type are set only when player info exists.
		PlayerInfo _pi = Client.getInstance().getPlayerinfo();
		if(_pi != null){
			
			Map<String, Object> data = new HashMap<String, Object>();
			data = (Map<String, Object>)getData();
			
			if(data.get("Type").equals("1")){
				
				_type = data.get("Type");//类型
				
				// Mode "1" compares gold times 3 with silver. Gold 50 and silver 100 give 150 >
				// 100, so max is 50 and the prompt shows 150. Gold 20 and silver 100 give 60 <
				// 100, so max is 100 and the prompt shows 100.
				if((_pi.playerinfo.getUsergold() * 3.0)>_pi.playerinfo.getUsersilver()){
					max = (int) _pi.playerinfo.getUsergold();
					_promptTV.setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_stock_account_transfer_prompt, new String[]{String.valueOf(max*3)}));
				}else{
					max = (int) _pi.playerinfo.getUsersilver();
					_promptTV.setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_stock_account_transfer_prompt, new String[]{String.valueOf(max)}));
				}
				
				_tipTV.setText(_context.getResources().getString(R.string.lan_stock_account_transfer_tip));
				// The second button is shown only in mode "1", where it sends CT 1.
				_transferBtn2.setVisibility(View.VISIBLE);
				_inputSeekBar.setMax(max);
			}else if(data.get("Type").equals("2")){
				_type = data.get("Type");//类型
				
				// The surplus string is parsed as a float, truncated and rounded down to a
				// multiple of 100: "1250.7" becomes 1250, then 12, then 1,200. The seek bar then
				// gets 12 steps of 100 each.
				max = (Float.valueOf((String)data.get("Surplus")).intValue()/100)*100;
				
				_promptTV.setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_stock_account_transfer_prompt2, new String[]{String.valueOf(max)}));
				_tipTV.setText(_context.getResources().getString(R.string.lan_stock_account_transfer_tip2));
				// In mode "2" the first button takes the second tab's title.
				_transferBtn1.setText(_context.getResources().getString(R.string.lan_stock_account_transfer_tab2));
				
				_inputSeekBar.setMax(max/100);				
			}
		}
	}

	/**
	 * 设置事件监听
	 */
	private void setEventListener()
	{
		// Raises the amount by a step. Setting the text runs the watcher, which moves the seek
		// bar.
		_addBtn.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				int onceNum;			        	
				if(_type.equals("1")){
					// Mode "1": a seek max below 100 jumps straight to the max. Otherwise the step
					// is (max / 100) * 5, about 5%: max 1,000 gives a step of 50, and a sum above
					// max sets the box to max.
					if(_inputSeekBar.getMax() < 100){
						_inputEtt.setText(String.valueOf(_inputSeekBar.getMax()));
					}else{						
						onceNum = (_inputSeekBar.getMax() / 100)*5;
						
						// An empty box becomes "0" so parseInt below gets digits.
						if(_inputEtt.getText().toString().length() == 0){
							_inputEtt.setText("0");
						}
						if(max >= (Integer.parseInt(_inputEtt.getText().toString())+onceNum)){
							_inputEtt.setText(String.valueOf(Integer.parseInt(_inputEtt.getText().toString())+onceNum));
						}else{
							_inputEtt.setText(String.valueOf(_inputSeekBar.getMax()));
						}
					}
				}else{					
					if(_inputSeekBar.getMax() < 1){
						_inputEtt.setText("0");
					}else{
						// Mode "2": a seek max of 20 or more gives a step of seek max * 5, so
						// surplus 3,000 gives 30 * 5 = 150. Below 20 the step is seek max * 100,
						// so 800 gives a step of 800 and reaches the limit in one press.
						if((_inputSeekBar.getMax() / 20)>=1){
							onceNum = (_inputSeekBar.getMax())*5;
						}else{
							onceNum = (_inputSeekBar.getMax())*100;
						}
						
						if(_inputEtt.getText().toString().length() == 0){
							_inputEtt.setText("0");
						}
						if(max >= (Integer.parseInt(_inputEtt.getText().toString())+onceNum)){
							_inputEtt.setText(String.valueOf(Integer.parseInt(_inputEtt.getText().toString())+onceNum));
						}else{
							_inputEtt.setText(String.valueOf(_inputSeekBar.getMax()*100));
						}
					}
				}
			}
		});
		
		// Lowers the amount by the same step as the plus button and stops at 0. In mode "1" a seek
		// max below 100 goes straight to 0.
		_subtractBtn.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				int onceNum;
				if(_type.equals("1")){
					if(_inputSeekBar.getMax() < 100){
						_inputEtt.setText("0");
					}else{
						onceNum = (_inputSeekBar.getMax() / 100)*5;
						
						if(_inputEtt.getText().toString().length() == 0){
							_inputEtt.setText("0");
						}
						if((Integer.parseInt(_inputEtt.getText().toString())-onceNum)>=0){
							_inputEtt.setText(String.valueOf(Integer.parseInt(_inputEtt.getText().toString())-onceNum));
						}else{
							_inputEtt.setText("0");
						}
					}
				}else{
					if(_inputSeekBar.getMax() < 1){
						_inputEtt.setText("0");
					}else{
						if((_inputSeekBar.getMax() / 20)>=1){
							onceNum = (_inputSeekBar.getMax())*5;
						}else{
							onceNum = (_inputSeekBar.getMax())*100;
						}
						if(_inputEtt.getText().toString().length() == 0){
							_inputEtt.setText("0");
						}
						if((Integer.parseInt(_inputEtt.getText().toString())-onceNum)>=0){
							_inputEtt.setText(String.valueOf(Integer.parseInt(_inputEtt.getText().toString())-onceNum));
						}else{
							_inputEtt.setText("0");
						}
					}
				}
			}
		});
		
		// Sends only a positive amount, as text; an empty or zero box shows a reminder instead.
		// The request ids 30823 and 30824 are the cases handled in handleEvent.
		_transferBtn1.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				if((_inputEtt.getText().toString().length()!=0) && ((Integer.valueOf(_inputEtt.getText().toString()).intValue()) > 0)){					
					Map<String, Object> data = new HashMap<String, Object>();
					data = (Map<String, Object>)getData();
					
					if(data.get("Type").equals("1")){					
						Map<String, Object> obj = new HashMap<String, Object>();
						obj.put("SN", String.valueOf(_inputEtt.getText().toString()));
						obj.put("CT", 2);
						Client.getInstance().sendRequestWithWaiting(30823, "StockUI.RechargeAccount", obj);
					}else if(data.get("Type").equals("2")){
						Map<String, Object> obj = new HashMap<String, Object>();
						obj.put("N", String.valueOf(_inputEtt.getText().toString()));
						Client.getInstance().sendRequestWithWaiting(30824, "StockUI.OutAccount", obj);
					}
				}else{
					PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_stock_account_transfer_remind), 2);
				}
			}
		});
		
		// Sends the same recharge request as the first button in mode "1", but with CT 1.
		_transferBtn2.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				if((_inputEtt.getText().toString().length()!=0) && ((Integer.valueOf(_inputEtt.getText().toString()).intValue()) > 0)){
					Map<String, Object> obj = new HashMap<String, Object>();
					obj.put("SN", String.valueOf(_inputEtt.getText().toString()));
					obj.put("CT", 1);
					Client.getInstance().sendRequestWithWaiting(30823, "StockUI.RechargeAccount", obj);
				}else{
					PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_stock_account_transfer_remind), 2);
				}
			}
		});
		
		_inputEtt.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				// In mode "2" an amount that is not a multiple of 100 clears the box, and the
				// watcher then writes "0": 750 is cleared and 700 is kept. Returning false keeps
				// the editor's default action.
				if((Long.parseLong(v.getText().toString())%100!=0) && (_type.equals("2")))
				{
					_inputEtt.setText("");
				}
				return false;
			}
		});
	}

	/**
	 * Pairs with the registration in show(). The window is made anew for each opening, as its
	 * type (in or out) is set when it is made.
	 */
	@Override
	public void close()
	{
		Client.getInstance().unRegisterObserver(this);
		PopupViewMgr.getInstance().removeCachePopupViewById(getId());
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData)
	{
		switch(iEvent){
			case 30823:
				// The result is read from Client.stockTransInfo, not from aData. Key 2 picks the
				// silver message and key 1 the gold message, and the window closes only when the
				// info is present.
				StockTransferSucceedInfo transferInfo = Client.getInstance().stockTransInfo;
				if(transferInfo != null){
					int coinType = transferInfo.getKey();
					if(coinType == 2){
						PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_stock_account_transfer_succeed_silver), 1);
					}else if(coinType == 1){
						PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_stock_account_transfer_succeed_gold), 1);
					}
					PopupViewMgr.getInstance().closeWindowById(12595);
				}
				break;
				
			case 30824:
				PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_stock_account_transfer_succeed_out), 1);
				PopupViewMgr.getInstance().closeWindowById(12595);
				break;
				
			default:
				break;
		}
		
	}

}
