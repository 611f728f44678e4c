/*
 * Shows news entries for one stock in a single-tab popup. show registers for events and sends
 * StockUI.News with the stock id from the popup data and the page number. handleEvent takes reply
 * 30803, copies the rows of Client.stockMoreDetailInfo.L into the adapter, or shows an empty-state
 * text when there are none. StockMoreDetailListAdapter formats each row of strings into one
 * localized line.
 */
package com.renronex.imrich.ui.stock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.StockMoreDetailInfo;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.ComponentUtil;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/***
 * 股票更多信息界面
 */
public class StockMoreDetail extends IPopupView implements IObserver
{
    private TabHostFixedStyle     _tabHost;
    /**
     * Page number sent with each request; it starts at 1 and nothing in this class changes it.
     */
    private int             _page         = 1;
    private StockMoreDetailInfo   _stockMoreDetailInfo;
    private Context         _context;
    private View            _view;
    private ListView        _list;
    private StockMoreDetailListAdapter      _stockMoreDetailListAdapter;
    /**
     * Empty-state text, shown only when a reply has no rows.
     */
    private TextView        _tv;
    private String          tabName;
    private String          _sid;
    @Override
    public View getView()
    {
    	return _tabHost;
    }

    @Override
    public void init(Context context, int w, int h)
    {
    	_context = context;
    	_tabHost = new TabHostFixedStyle(context);
    	_tabHost.setup();
    	_view = LayoutInflater.from(_context).inflate(R.layout.stock_more_detail_list, null);
    	 _tabHost.getTabContentView().addView(_view);
    	 tabName = ResMgr.getInstance().getString(R.string.lan_stock_detile_title2);
    	 // The single tab; its content is the R.id.RR view inside the inflated layout.
    	 _tabHost.addTab(_tabHost.newTabSpec(tabName).setIndicator(TabHostFixedStyle.createTabBtn(_context, tabName)).setContent(R.id.RR));
    	 _list = (ListView) _view.findViewById(R.id.listView1);
    	 _tv = (TextView) _view.findViewById(R.id.TV);
    	 _stockMoreDetailListAdapter = new StockMoreDetailListAdapter(_context);
    	 _list.setFadingEdgeLength(0);
    	 // A cache colour hint of 0 is transparent, so the list background stays as drawn while
    	 // scrolling.
    	 _list.setCacheColorHint(0);
    	 _list.setAdapter(_stockMoreDetailListAdapter);
    }

    @Override
    public void show()
    {
    	Client.getInstance().registerObserver(this);
    	//加载数据
    	_sid = (String)getData();
    	Map<String ,Object> obj = new HashMap<String ,Object>();
    	if(obj != null){
    		obj.put("SID", _sid);
    		obj.put("PN", _page);
    	}
    	// The reply arrives as event 30803 in handleEvent, which the registration above makes
    	// possible.
    	Client.getInstance().sendRequestWithWaiting(30803, "StockUI.News", obj);
    }

    @Override
    public void close()
    {
    	Client.getInstance().unRegisterObserver(this);
    }

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData)
	{
		switch (iEvent)
		{
			case 30803:
				_stockMoreDetailInfo = Client.getInstance().stockMoreDetailInfo;
				// Each element of L is one row of strings; a non-empty reply hides the empty-state
				// text and hands the rows to the adapter.
				if(_stockMoreDetailInfo.L.length != 0){
					_tv.setVisibility(View.GONE);
					@SuppressWarnings("unchecked")
					ArrayList<String[]> list = new ArrayList();
					for(int i =0 ;i<_stockMoreDetailInfo.L.length;i++){
						list.add(_stockMoreDetailInfo.L[i]);
					}
					_stockMoreDetailListAdapter.setArrData(list);
				}else{
					_tv.setVisibility(View.VISIBLE);
					_stockMoreDetailListAdapter.setArrData(null);
				}
				break;
		}
	}
	
	/**
	 * Holds its own list of rows; a null list counts as zero rows.
	 */
	public class StockMoreDetailListAdapter extends BaseAdapter
	{
		private Context _context;
		
		protected ArrayList<String[]> _data;
		
		class DefaultHolder
		{
			public RelativeLayout	 Rl;
			public TextView             detail;
		}
		
		public StockMoreDetailListAdapter(Context context)
		{
			_context = context;
			// Starting through setArrData(null) leaves _data null, so getCount returns 0 until
			// data arrives.
			clear();
		}
		
		public void clear()
		{
			setArrData(null);
		}
		
		@Override
		public int getCount()
		{
			return _data != null ? _data.size() : 0;
		}
		
		@Override
		public Object getItem(int position)
		{
			return _data == null ? null : _data.get(position);
		}
		
		@Override
		public long getItemId(int position)
		{
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// On first use it builds a RelativeLayout with one label and stores the holder in the
			// view's tag, so a recycled row only has its text reset.
			DefaultHolder holder = null;
			if (convertView == null)
			{
				holder = new DefaultHolder();
				holder.Rl = new RelativeLayout(_context);
				holder.Rl.setMinimumHeight(Utils.dip2px(_context, 20));
				holder.detail = new TextView(_context);
				// The label shown is the one ComponentUtil returns, given the label text colour
				// here.
				holder.detail = ComponentUtil.getComponents(_context).getLabelTextView();
				holder.detail.setTextColor(_context.getResources().getColor(R.color.public_text_label));
				RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				// -1 is RelativeLayout.TRUE, which turns centring on.
				rllp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
				rllp.setMargins(Utils.dip2px(_context, 20), Utils.dip2px(_context, 5), Utils.dip2px(_context, 20), Utils.dip2px(_context, 20));
				holder.Rl.addView(holder.detail,rllp);
				convertView=holder.Rl;
				convertView.setTag(holder);
				
			} else
			{
				holder = (DefaultHolder) convertView.getTag();
			}
			if (_data != null)
			{
				// A four-field row fills lan_stock_more_detile_info with [0], [1] and two
				// localized lookups: [3] completes "lan_stock_build" and [2] completes
				// "language_type_tag_build". For {a, b, "3", "7"} the keys are lan_stock_build7
				// and language_type_tag_build3. Other rows use [4] for the build key and pass [3]
				// as a fifth argument, so they need at least five fields.
				if(_data.get(position).length ==4){
					holder.detail.setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_stock_more_detile_info,
							new String[] { _data.get(position)[0],_data.get(position)[1],LanguageXmlMgr.getContent("lan_stock_build"+_data.get(position)[3],null,null),
							LanguageXmlMgr.getContent("language_type_tag_build"+_data.get(position)[2],null,null)}));
				}else{
					holder.detail.setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_stock_more_detile_info1,
							new String[] { _data.get(position)[0],_data.get(position)[1],LanguageXmlMgr.getContent("lan_stock_build"+_data.get(position)[4],null,null),
							LanguageXmlMgr.getContent("language_type_tag_build"+_data.get(position)[2],null,null),_data.get(position)[3]}));
				}
			}
			return convertView;
		}
		
		private void setData(ArrayList<String[]> list)
		{
			_data = (ArrayList<String[]>)list;
			notifyDataSetChanged();
		}
		
		/**
		 * Returns the adapter's own list, not a copy.
		 */
		public ArrayList<String[]> getList()
		{
			return (ArrayList<String[]>)_data;
		}
		
		/**
		 * Copies the caller's list into a new ArrayList, so later changes to that list do not
		 * reach the adapter; the row arrays themselves are shared. setData then tells the list to
		 * redraw.
		 */
		public void setArrData(ArrayList<String[]> list)
		{
			if (list == null)
			{
				setData(null);
			} else
			{
				ArrayList<String[]> arrayList = new ArrayList<String[]>(list.size());
				
				for (String[] t : list)
					arrayList.add(t);
				
				setData(arrayList);
			}
		}
		
	}
    
}
