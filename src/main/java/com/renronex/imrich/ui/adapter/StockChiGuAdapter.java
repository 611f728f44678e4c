/*
 * Lists stock holdings as rows of six two-line text columns, with a highlighted selected row. A
 * horizontal scroll view in each row follows the header's scroll view. Incoming arrays either
 * replace the list (page 1) or are appended to it, which allows paged loading. Each row's text is
 * coloured by the sign of its profit, and its percentages use one decimal place. The caller must
 * supply the column width and the selected position.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.info.stock.StockChiGuInfo.ChiGuList;
import com.renronex.imrich.ui.demohlistview.MyHScrollView;
import com.renronex.imrich360.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 
 * 股票持股列表adapter
 * 
 */
public class StockChiGuAdapter extends BaseAdapter{

	protected ArrayList<ChiGuList> _data;
	protected Context _context;
	/**
	 * Applied as the width of all six columns; set it before rows bind.
	 */
	protected int _WIDTH;
	
	protected RelativeLayout _mHead;
	
	/**
	 * -1 means no row is highlighted.
	 */
	protected int _position = -1;
	
	public StockChiGuAdapter(Context context, RelativeLayout mHead){
		_context = context;
		_mHead = mHead;
	}

	@Override
	public int getCount() {
		return _data != null ? _data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Unlike the data null case, an out-of-range position throws from ArrayList.get.
		return _data == null ? null : _data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		 DefaultHolder holder;
		 final int index = position;
		 ChiGuList data = _data.get(index);
		 
		 if(convertView == null)
		 {
			 holder = new DefaultHolder();
			 RelativeLayout rl = (RelativeLayout)LayoutInflater.from(_context).inflate(R.layout.stock_account_manage_title_item, null, false);
			 
			 MyHScrollView scrollView1 = (MyHScrollView) rl.findViewById(R.id.horizontalScrollView1);
			 
			 rl.setBackgroundResource(R.drawable.pub_list_cell_bg_def);
			 
			 holder.TVs[0] = (TextView) rl.findViewById(R.id.textView1);
			 holder.TVs[1] = (TextView) rl.findViewById(R.id.textView2);
			 holder.TVs[2] = (TextView) rl.findViewById(R.id.textView3);
			 holder.TVs[3] = (TextView) rl.findViewById(R.id.textView4);
			 holder.TVs[4] = (TextView) rl.findViewById(R.id.textView5);
			 holder.TVs[5] = (TextView) rl.findViewById(R.id.textView6);
			 
			 holder.IVs[0] = (ImageView) rl.findViewById(R.id.ImageView1);
			 holder.IVs[1] = (ImageView) rl.findViewById(R.id.ImageView2);
			 holder.IVs[2] = (ImageView) rl.findViewById(R.id.ImageView3);
			 holder.IVs[3] = (ImageView) rl.findViewById(R.id.ImageView4);
			 holder.IVs[4] = (ImageView) rl.findViewById(R.id.ImageView5);
			 
			 // A listener is added to the header once per inflated row; recycled rows keep theirs,
			 // so the header drives every row view created.
			 MyHScrollView headSrcrollView = (MyHScrollView) _mHead.findViewById(R.id.horizontalScrollView1);                       
	         headSrcrollView.AddOnScrollChangedListener(new OnScrollChangedListenerImp(scrollView1));
	         
			 convertView = (View)rl;
			 convertView.setTag(holder);
		 }
		 else
		 {
			 holder = (DefaultHolder) convertView.getTag();
		 }
		 
		 // The background is set on each bind because recycled views may carry the highlight of
		 // another position.
		 if(index == _position)
		 {
			 convertView.setBackgroundResource(R.drawable.pub_list_cell_bg_sel);
		 }
		 else
		 {
			 convertView.setBackgroundResource(R.drawable.pub_list_cell_bg_def);
		 }
		 
		 if(data != null)
		 {
			 holder.TVs[0].setText(new StringBuilder(String.valueOf(data.SN)).append("\n").append(data.SID).toString() );
			 holder.TVs[1].setText(new StringBuilder(String.valueOf(data.HN)).append("\n").append(data.AN).toString() );
			 holder.TVs[2].setText(new StringBuilder(String.valueOf(data.CP)).append("\n").append(data.HC).toString() );
			 holder.TVs[3].setText(data.MV + "");
			 DecimalFormat df = new DecimalFormat ("0.0");
			 String tmp;
			 // LD equal to 1 shows a dash in place of the profit percentage.
			 if(data.LD == 1)
			 {
				 tmp = "—";
			 }
			 else
			 {
				 // A positive ratio gets a leading plus, for example 0.123 gives "+12.3%". A
				 // negative one keeps the minus sign from formatting, and zero gives "0.0%".
				 if(data.PLP > 0)
				 {
					 tmp = "+" + df.format(data.PLP*100)+"%";
				 }
				 else
				 {
					 tmp = new StringBuilder(String.valueOf(df.format(data.PLP*100))).append("%").toString();
				 }
			 }
			 
			 if(data.PL > 0)
			 {
				 holder.TVs[4].setText("+"+data.PL + "\n" + tmp);
			 }
			 else
			 {
				 holder.TVs[4].setText(new StringBuilder(String.valueOf(data.PL)).append("\n").append(tmp).toString() );
			 }
			 
			 // Shares below 0.001 show the fixed text "<0.1%". Otherwise a share of 0.05 shows
			 // "5.0%".
			 if(data.TNP < 0.001)
			 {
				 holder.TVs[5].setText(new StringBuilder(String.valueOf(data.TN)).append("\n").append("<0.1%").toString() );
			 }
			 else
			 {
				 holder.TVs[5].setText(new StringBuilder(String.valueOf(data.TN)).append("\n").append(df.format(data.TNP*100)).append("%").toString() );
			 }
			 
			 
			 
			 // Every column uses the profit colour: red when PL is above 0, green when it is 0 or
			 // below.
			 for(int i = 0; i< holder.TVs.length; i++)
			 {
				 if(data.PL > 0)
				 {
					 holder.TVs[i].setTextColor(_context.getResources().getColor(R.color.pub_text_red));// 红色
				 }
				 else
				 {
					 holder.TVs[i].setTextColor(_context.getResources().getColor(R.color.pub_task_text_green)); // 亮绿色
				 }
				 
				 holder.TVs[i].setSingleLine(false);

				 // The first column's params are cast as RelativeLayout params and the others as
				 // LinearLayout params, so the layout must keep those parents or the casts fail.
				 if(i == 0)
				 {
					 RelativeLayout.LayoutParams linearParams =(RelativeLayout.LayoutParams) holder.TVs[i].getLayoutParams();
					 linearParams.width =_WIDTH;
					 holder.TVs[i].setLayoutParams(linearParams);
				 }
				 else
				 {
					 LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) holder.TVs[i].getLayoutParams();
					 linearParams.width =_WIDTH;
					 holder.TVs[i].setLayoutParams(linearParams);
				 }
			 }
			 
			 for(int i = 0; i< holder.IVs.length; i++)
			 {
				 holder.IVs[i].setVisibility(View.INVISIBLE);
			 }
			 
			 return convertView;
		 }
		 
		
		 return convertView;
	}
	
	/**
	 * No refresh is made here; the width takes effect at the next bind.
	 */
	public void setWidth(int width){
		this._WIDTH = width;
	}


	public void setPosition(int _position) {
		this._position = _position;
		
		this.notifyDataSetChanged();
	}

	/**
	 * Appends when both lists exist; otherwise the old list is emptied in place and replaced by
	 * the argument, which may be null.
	 */
	public void setAddData(ArrayList<ChiGuList> list){
		if(_data != null && list != null){
			_data.addAll(list);
		}
		else {
			if(_data != null){
				_data.clear();
			}

			_data = list;
		}
		
		this.notifyDataSetChanged();
	}
	
	/**
	 * cp equal to 1 clears the old rows first; any other value appends. For example, cp 2 with 20
	 * rows loaded and 20 new gives 40. A null array clears the list.
	 */
	public void setArrData(ChiGuList[] list, int cp){
		if(list != null){
			if( cp == 1)
			{
				setAddData(null);
			}
			ArrayList<ChiGuList> arrayList = new ArrayList<ChiGuList>(list.length);
			for(ChiGuList t : list)
			{
				arrayList.add(t);
			}
			
			setAddData(arrayList);
		}
		else{
			setAddData(null);
		}
	}
	
	private class DefaultHolder
	{
		TextView[] TVs = new TextView[6];
		ImageView[] IVs = new ImageView[5];
	}
	
	/*表头滚动时，同步滚动列表行*/
    class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener 
    {
    	MyHScrollView mScrollViewArg;
        public OnScrollChangedListenerImp(MyHScrollView scrollViewar)
        {
        	mScrollViewArg = scrollViewar;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) 
        {
        	// Moves the row to the header's offset with smooth scrolling, so the row's columns
        	// stay aligned with the header.
        	mScrollViewArg.smoothScrollTo(l,t);
        }
    };
}
