/*
 * Lists price entries as five-column rows: date, open, close, high and low. Stored prices are in
 * tenths and are shown with one decimal place. setOHLCData keeps its own reversed copy of the
 * input, so the last entry given appears first. Each row is a fifth of the parent's height, so
 * about five rows fill the list.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.ui.stock.OHLCEntity;
import com.renronex.imrich360.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CandleLineListAdapter extends BaseAdapter {
    
    protected Context _context;
    private List<OHLCEntity> OHLCData;
    
    public CandleLineListAdapter(Context context) {
        _context = context;
    }

    @Override
    public int getCount() {
        return OHLCData != null ? OHLCData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return OHLCData == null ? null : (OHLCEntity)OHLCData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This holder is discarded when a recycled view supplies its own from the tag.
        ViewHolder viewHolder = new ViewHolder();
        if(convertView==null) {
            convertView = LayoutInflater.from(_context).inflate(R.layout.candle_line_list_item, null);
            convertView.setBackgroundResource(R.drawable.pub_list_cell_bg_def);

            viewHolder.data = (TextView) convertView.findViewById(R.id.TV1);
            viewHolder.op = (TextView)convertView.findViewById(R.id.TV2);
            viewHolder.close = (TextView) convertView.findViewById(R.id.TV3);
            viewHolder.max = (TextView) convertView.findViewById(R.id.TV4);
            viewHolder.min = (TextView) convertView.findViewById(R.id.TV5);
            
            int weightSum = 0;
            Object obj = parent.getTag();
            // Optional int[5] column weights from the parent's tag, applied only when a row is
            // inflated; their total becomes the row's weight sum.
            do{
                if(obj == null) break;
                
                int[] w = (int[])obj;
                if(w.length!=5) break;
                ((LinearLayout.LayoutParams)viewHolder.data.getLayoutParams()).weight = w[0]; weightSum+= w[0];
                ((LinearLayout.LayoutParams)viewHolder.op.getLayoutParams()).weight = w[1]; weightSum+= w[1];
                ((LinearLayout.LayoutParams)viewHolder.close.getLayoutParams()).weight= w[2]; weightSum+= w[2];
                ((LinearLayout.LayoutParams)viewHolder.max.getLayoutParams()).weight= w[3]; weightSum+= w[3];
                ((LinearLayout.LayoutParams)viewHolder.min.getLayoutParams()).weight= w[4]; weightSum+= w[4];
                ((LinearLayout)convertView).setWeightSum(weightSum);
            }while(false);

            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        
        OHLCEntity ohlc = (OHLCEntity)OHLCData.get(position);
        viewHolder.data.setText( ohlc.getDate()+"");
        // A stored 1234 is shown as 123.4.
        viewHolder.op.setText(new DecimalFormat("0.0").format(ohlc.getOpen() / 10.0)+"");
        // When ST is 1 the close column shows "--" instead of a price.
        if(ohlc.getST() == 1)
        	viewHolder.close.setText("--");
        else
        	viewHolder.close.setText(new DecimalFormat("0.0").format(ohlc.getClose() / 10.0)+"");
        viewHolder.max.setText(new DecimalFormat("0.0").format(ohlc.getHigh() / 10.0)+"");
        viewHolder.min.setText(new DecimalFormat("0.0").format(ohlc.getLow() / 10.0)+"");

        // Before the parent has been laid out its height is 0, so rows get no height.
        convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, parent.getHeight()/5));
        return convertView;
    }
    
    public void setOHLCData(List<OHLCEntity> data) { 
        // Only the adapter's own reversed copy is cleared, never the caller's list. data must be
        // non-null; [d1,d2,d3] becomes [d3,d2,d1].
        if(OHLCData!=null)
            OHLCData.clear();
        List<OHLCEntity> dx = new ArrayList<OHLCEntity>();
        for(int i = data.size()-1;i>=0;i--){
        	dx.add(data.get(i));
        }
        OHLCData = dx;
        notifyDataSetChanged();
    }
    
    private class ViewHolder {
        TextView data;
        TextView op;
        TextView close;
        TextView max;
        TextView min;
    }
}
