/*
 * Shows a single-tab popup that lists login-day gifts. show() registers as an observer and
 * requests login-day data (2035), and the AvtLoginInfo reply fills the adapter's rows and sets the
 * prompt text. Each row's receive button requests 2036 with that gift's Type. The 2036 reply shows
 * a claimed message and requests 2035 again, which refreshes the rows. The adapter starts out
 * sharing _dataListALI with the popup, but later replies replace its list through setData.
 */
package com.renronex.imrich.ui.activitymod;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.activitymod.AvtLoginInfo;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AvtLoginGift   extends IPopupView implements IObserver {

	private TabHost _host;
	private ListView _listGift;
	private TextView _txtPrompts;
	/**
	 * Handed to the adapter in init and filled in place only by the first 2035 reply.
	 */
	private ArrayList<AvtLoginInfo.GiftContent> _dataListALI = new ArrayList<>();
	private LoginGiftAdapter lgAdapter = null;
	
	public AvtLoginGift() { }
	
	@Override
	public View getView() {
		 return _host;
	}

	@Override
	public void init(Context context, int w, int h) {
		LayoutInflater factory = LayoutInflater.from(context);
        View _view = factory.inflate(R.layout.avt_logingift_view, null, false);
        
        _listGift = (ListView) _view.findViewById(R.id.login_gift_list);
        _listGift.setDivider(null);
        
        lgAdapter = new LoginGiftAdapter(context, _dataListALI);
        _listGift.setAdapter(lgAdapter);
        
        _txtPrompts = (TextView)_view.findViewById(R.id.txt_login_prompts);
        
        setTab(context, _view);
	}
	private void setTab(Context context, View view) {
        _host = new TabHostFixedStyle(context);
        _host.setup();
        FrameLayout v = _host.getTabContentView(); 
        v.addView(view);
        String title = context.getResources().getString(R.string.avt_logingift_title);
        _host.addTab(_host.newTabSpec(title) 
                .setIndicator(TabHostFixedStyle.createTabBtn(context, title)) 
                .setContent(R.id.login_title_bar));
    }
	
	@Override
	public void show() {
		 Client.getInstance().registerObserver(this);
		 Client.getInstance().sendRequestWithWaiting(2035, "OnlineUI.GetOnlineDay",null);
	}
	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}
	

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch(iEvent) {
		// login days info
		case 2035:
			AvtLoginInfo ali = (AvtLoginInfo)aData;
			
			// The first reply appends into the shared list and notifies the adapter. Every later
			// reply goes through setData, which swaps in a fresh copy, so _dataListALI keeps the
			// items from the first reply.
			if (_dataListALI.isEmpty()) {
				for(int i = 0; i< ali.OnlineList.length;i++){
					_dataListALI.add(ali.OnlineList[i]);
				}
				lgAdapter.notifyDataSetChanged();
			} else {
				lgAdapter.setData(ali.OnlineList);
			}
			
			// The prompt form is chosen by the runtime type of NextPack, not by its contents.
			if (ali.NextPack instanceof ArrayList<?>) {
				//NextPack为空 为一个ArrayList
				this.setPrompts(ali.OnlineDay);
			} else {
				//NextPack有值时
				this.setPrompts(ali.OnlineDay, ali.NextPackDay);
			}
			break;
		// login prize claimed
		case 2036:
			// Requests 2035 again after the message so that each row's button state reflects the
			// claim.
			PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.avt_claimed_login_prize), 1);
			Client.getInstance().sendRequestWithWaiting(2035, "OnlineUI.GetOnlineDay",null);
			break;
		}
	}
	/**
	 * 计算登录天数及下个礼包产生所需要登陆的天数
	 * @param LoginDays 累计天数
	 * @param IntervalDays 剩余天数
	 */
	public void setPrompts(int LoginDays,int IntervalDays) {
		// The third placeholder is the day total at which the next pack is reached; for example, 4
		// login days and 3 remaining days give "4", "3" and "7".
		String prompts = LanguageXmlMgr.getXmlTextValue(
				R.string.avt_txt_lg_prompts,
				 new String[]{(LoginDays + "")
				 		,(IntervalDays + "")
				 		,( (LoginDays + IntervalDays) + "")});
		_txtPrompts.setText(prompts);
	}
	/**
	 * @param LoginDays 累积天数
	 */
	public void setPrompts(int LoginDays) {
		 // Uses the template for the case with no next pack, filled with the login day count
		 // alone.
		 String prompts = LanguageXmlMgr.getXmlTextValue(
				 R.string.avt_txt_lg_prompts_all,
				 new String[] {(LoginDays + "")});
		_txtPrompts.setText(prompts);
	}
	
	
	
	/**
	 * Builds list rows from GiftContent items. _data can be replaced by setData, and a null list
	 * shows zero rows.
	 */
	class LoginGiftAdapter extends BaseAdapter {
		protected ArrayList<AvtLoginInfo.GiftContent> _data;
		private Context _context = null;
		
		public LoginGiftAdapter(Context _context,ArrayList<AvtLoginInfo.GiftContent> lstData){
			_data =	lstData;
			this._context = _context;
		}
		@Override
		public int getCount() {
			return  _data != null ? _data.size() : 0;
		}
		@Override
		public Object getItem(int position) {
			return  _data == null ? null : _data.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		private class ViewHolder {
			TextView txtType, txtName, txtToken, txtCash;
			Button btnReceive;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Recycles row views: a new row is inflated and its subviews are cached in a
			// ViewHolder stored as the view's tag, while a reused row reads that holder back.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(_context).inflate(R.layout.avt_logingift_listitem, null,false);
				holder.txtType = (TextView)convertView.findViewById(R.id.txt_gift_type);
				holder.txtName = (TextView)convertView.findViewById(R.id.txt_chamber_gfitname);
				holder.txtToken= (TextView)convertView.findViewById(R.id.txt_award_token);
				holder.txtCash = (TextView)convertView.findViewById(R.id.txt_award_cash);
				holder.btnReceive = (Button)convertView.findViewById(R.id.btn_chamber_receive);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder)convertView.getTag();
			}
			
			final AvtLoginInfo.GiftContent data = (AvtLoginInfo.GiftContent)getItem(position);
			if (data != null) {
				holder.txtType.setText(String.valueOf(data.getDay()));
				holder.txtName.setText(LanguageXmlMgr.getXmlTextValue(
						R.string.avt_txt_lg_type,
						 new String[] {String.valueOf(data.getDay())}));
				holder.txtToken.setText(String.valueOf(data.getSCoin()));
				holder.txtCash.setText(String.valueOf(data.getGCoin()));
				// The receive button is enabled only when BeDraw is 1.
				holder.btnReceive.setEnabled(data.getBeDraw() == 1);
			}
			
			// A new listener is set on every bind, replacing the one left from the row's previous
			// position, so a recycled row sends the Type of the item it now shows.
			holder.btnReceive.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Map<String, String> argLGExe = new HashMap<String, String>();
					argLGExe.put("Type", String.valueOf(data.getType()));
					Client.getInstance().sendRequestWithWaiting(2036,"OnlineUI.ExeOnlineDay",argLGExe);
				}
			});
			return convertView;
		}
		
		public void setData(ArrayList<AvtLoginInfo.GiftContent> arrayList ) {
			_data = arrayList;
			notifyDataSetChanged();
		}
		public 	ArrayList<AvtLoginInfo.GiftContent> getList (){
			return _data;
		}
		
		/**
		 * Copies the reply array into a new list before swapping it in; an empty array clears the
		 * rows.
		 */
		public void setData( AvtLoginInfo.GiftContent[] lst) {
			ArrayList<AvtLoginInfo.GiftContent> ll = new ArrayList<>(lst.length);
			for(AvtLoginInfo.GiftContent t : lst) {
				ll.add(t);
			}
			setData(ll);
		}
	}
}
