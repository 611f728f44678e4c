/*
 * Shows futures as rows that each fill a third of the list's content height, with a logo, a
 * localized name, a price colored by its change, and the held quantity with its unit. setData
 * copies an array into the reused backing list, or drops the list when given null. setPosition
 * chooses which enabled row gets the selected background. getItem returns null for any index
 * outside the list, and getView skips binding for such rows.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renronex.imrich.info.trade.FuturesListInfo;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.GrayUtils;
import com.renronex.imrich360.R;

import java.util.ArrayList;

public class TradeFuturesAdapter extends BaseAdapter 
{
	private   ArrayList<FuturesListInfo.FuturesInfo> _data; //数据
	private   Context          _context;     //上下文容器
	private   int              _selectPosition;	//选中的位置
	
	/**
	 * 设置选中的位置
	 * @param position 选中的位置
	 */
	public void setPosition(int position) {
		_selectPosition = position;
		notifyDataSetChanged();
	}
	
	/**
	 * 返回选中的位置
	 * @return　选中的位置
	 */
	public int getPosition() {
		return _selectPosition;
	}
	
	
	/**
	 * @param context　上下文容器
	 */
	public TradeFuturesAdapter(Context context) {
		_context = context;
	}
	
	/**
	 * 返回数据的总数
	 */
	@Override
	public int getCount() {
		return (_data != null) ? _data.size() : 0;
	}

	@Override
	public FuturesListInfo.FuturesInfo getItem(int position) {
		return (_data != null && position >= 0 && position < _data.size()) ? _data.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DefaultHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(_context).inflate(R.layout.trade_futures_item, null, false);
			
			holder = new DefaultHolder();
			convertView.setTag(holder);
			holder.future = (ImageView)convertView.findViewById(R.id.future);
			holder.name   = (TextView)convertView.findViewById(R.id.name);
			holder.ico    = (ImageView)convertView.findViewById(R.id.ico);
			holder.price  = (TextView)convertView.findViewById(R.id.price);
			holder.change = (ImageView)convertView.findViewById(R.id.change);
			holder.number = (TextView)convertView.findViewById(R.id.number);
		}
		else {
			holder = (DefaultHolder) convertView.getTag();
		}
		
		// The size comes from the parent's area inside its padding. With a parent height of 630
		// and 15 px padding at top and bottom, each row is 600 / 3 = 200 px tall and as wide as
		// the content area.
		int   contentWidth  = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
		int   contentHeight = parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom();
		
		// Recycled rows keep their params object, so only width and height are rewritten instead
		// of allocating new params.
		if (convertView.getLayoutParams() == null) {
			convertView.setLayoutParams(new AbsListView.LayoutParams(contentWidth, contentHeight / 3));
		}
		else {
			convertView.getLayoutParams().width  = contentWidth;
			convertView.getLayoutParams().height = contentHeight / 3;
		}
		
		FuturesListInfo.FuturesInfo  data = getItem(position);
		if (data != null) {
			GrayUtils.setFilterNull(convertView);
			
		    // A future with IsFuturesCfg other than 1 gets the disabled background, and the default
		    // frame on holder.future.
		    if (data.IsFuturesCfg == 1) {
		    	// Selection matches the row index, and only enabled futures can show as selected.
		    	if (position == getPosition()) {
		    		convertView.setBackgroundResource(R.drawable.trade_futures_item_selected);
		    		holder.future.setBackgroundResource(R.drawable.trade_cargo_periphery_selected);
		    	}
		    	else {
		    		convertView.setBackgroundResource(R.drawable.trade_futures_item_normal);
		    		holder.future.setBackgroundResource(R.drawable.trade_cargo_periphery_defualt);
		    	}
		    }
		    else {
		    	convertView.setBackgroundResource(R.drawable.trade_futures_item_disabled);
		    	holder.future.setBackgroundResource(R.drawable.trade_cargo_periphery_defualt);
		    }
		    
			// The logo file is named by the future's config id, so id 5 loads
			// images/futures/logo/5.jpg from assets.
			holder.future.setImageDrawable(ResMgr.getInstance().getDrawableFromAssets("images/futures/logo/"+data.FuturesCfgId+".jpg"));
			
			// Keep the logo square once its height is known, otherwise redraw later
			if (holder.future.getLayoutParams() != null && holder.future.getHeight() > 0) {
				holder.future.getLayoutParams().width = holder.future.getHeight();
				holder.future.requestLayout();
				holder.future.postInvalidate();
			}
			else {
				// While the logo has no height yet, every bind asks for another pass, so rows keep
				// rebinding until layout has measured it.
				notifyDataSetChanged();
			}
		    
		    // The marker icon shows only when a positive quantity is held; zero or a negative
		    // count hides it without keeping its space.
		    if (data.FuturesCfgNum > 0) {
		    	holder.ico.setVisibility(View.VISIBLE);
		    }
		    else {
		    	holder.ico.setVisibility(View.GONE);
		    }
		    
		    // The name text is looked up by a key built from the config id, such as
		    // lan_futures_type_tag_type5.
		    holder.name.setText(LanguageXmlMgr.getContent("lan_futures_type_tag_type"+data.FuturesCfgId, null, null));
		    
			// The difference from the last price picks the arrow and the color. A price of 105
			// against 100 gives 5, shown as a rise in red; a negative difference shows a decline
			// in green, and zero is flat and white.
			int rise =  data.FuturesCfgPrice - data.LastFuturesCfgPrice;
			if (rise == 0) {
				holder.change.setImageResource(R.drawable.trade_flat);
				holder.price.setTextColor(Color.WHITE);
			}
			else if (rise > 	0) {
				holder.change.setImageResource(R.drawable.trade_rise);
				holder.price.setTextColor(Color.RED);
			}
			else {
				holder.change.setImageResource(R.drawable.trade_decline);
				holder.price.setTextColor(Color.GREEN);
			}
		    
		    holder.price.setText(String.valueOf(data.FuturesCfgPrice));
		    
		    String   munit = data.FuturesCfgUnit;
	    	// Ids 13 and 14 take their unit from string resources instead of the record's own
	    	// unit, and the quantity is printed directly followed by the unit.
	    	if (data.FuturesCfgId == 13) {
		    	munit = ResMgr.getInstance().getString(R.string.lan_futures_type_tag_unit13);
	    	}
	    	else if (data.FuturesCfgId == 14) {
		    	munit = ResMgr.getInstance().getString(R.string.lan_futures_type_tag_unit14);
	    	}
	    	holder.number.setText(String.valueOf(data.FuturesCfgNum)+munit);
		}
		
		return convertView;
	}
	
	/**
	 * 塞数据进来
	 * @param list 数据
	 */
	public void setData(FuturesListInfo.FuturesInfo[] list) {
		// A non-null array refills the existing list, which is created only the first time and
		// sized to that array; null drops the list, so getCount reports zero.
		if (list != null) {
			if (_data == null)
				_data = new ArrayList<FuturesListInfo.FuturesInfo>(list.length);
			_data.clear();
			for (FuturesListInfo.FuturesInfo t : list)
				_data.add(t);
			notifyDataSetChanged();
		}
		else {
			_data = null;
			notifyDataSetChanged();
		}
	}

	
	class DefaultHolder 
	{
		public     ImageView future;
		public     TextView  name;
		public     ImageView ico;
		public     TextView  price;
		public     ImageView change;
		public     TextView  number;
	}
}
