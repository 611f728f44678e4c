/*
 * Shows honors, using each item's string form to build its image path and label key, and draws in
 * colour the honors whose ids appear in a separately supplied array. setArrData copies the items
 * into a new list and stores those ids. getView binds a gray image and gray text first, switches
 * to the colour image and green text when the item's number matches an id, and finally marks the
 * row at the selected position. The selection setters store a position and refresh the list.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class HonorRankAdapter<T> extends DefaultListAdapter<T>
{
    protected boolean _isEllip;
    protected int _textGravity;
    protected int _curSelPos;
    protected ArrayList<T> _data;
    protected Context _context;
    private ColorStateList colors;
    
    public HonorRankAdapter(Context context)
    {
        super(context);
        _context = context;
    }
    
    @Override
    public int getCount()
    {
        return _data != null ? _data.size() : 0;
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public T getItem(int position)
    {
        T obj = null;
        try
        {
            if (_data == null)
                return null;
            // An out-of-range position is swallowed by the catch and gives null.
            obj = _data.get(position);
        }
        catch (Exception e)
        {
        }
        return obj;
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    protected class ViewHolder
    {
        TextView honername;
        ImageView sign;
        RelativeLayout rl;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        
        if (convertView == null)
        {
            holder = new ViewHolder();
            LayoutInflater inflate = (LayoutInflater)LayoutInflater.from(_context);
            View ll = inflate.inflate(R.layout.honor_rank_itme, null);
            holder.rl = (RelativeLayout)ll.findViewById(R.id.rl);
            holder.honername = (TextView)ll.findViewById(R.id.medalName);
            
            holder.sign = (ImageView)ll.findViewById(R.id.img1);
            convertView = ll;
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }
        if (_data != null)
        {
            // The item's string form builds both keys. For example, item 7 loads
            // "images/honorwall/grayBigHonor/7.jpg" and the label "tag_name_7".
            Bitmap baseburd = ResMgr.getInstance().getBitmapFromAssets("images/honorwall/grayBigHonor/" + _data.get(position) + ".jpg");
            holder.sign.setImageBitmap(baseburd);
            holder.honername.setText(LanguageXmlMgr.getContent("tag_name_" + _data.get(position), null, null));
             holder.honername.setTextColor(0xffcccccc);
        }
        
        // _honorId is set only in setArrData. Matching requires every id and the item's string
        // form to parse as integers; otherwise parseInt throws NumberFormatException.
        if (_honorId.length != 0)
        {
            for (int i = 0; i < _honorId.length; i++)
            {
                if (Integer.parseInt(_honorId[i]) == Integer.parseInt("" + _data.get(position)))
                {
                    Bitmap baseburd = ResMgr.getInstance().getBitmapFromAssets("images/honorwall/colourBigHonor/" + _data.get(position) + ".jpg");
                    holder.sign.setImageBitmap(baseburd);
                     holder.honername.setTextColor(0xFF00ff00);
                    break;
                }
                else
                {
                     // A non-matching id resets the text to gray, and the break on a match keeps
                     // later ids from overwriting the green.
                     holder.honername.setTextColor(0xffcccccc);
                }
            }
        }
        
        // This check runs after the owned-honor check, so the selected row's text turns orange
        // even when the honor is owned.
        if (position == _curSelPos)
        {// 选中行高亮
            holder.rl.setBackgroundResource(R.drawable.trade_cargo_periphery_selected);
            holder.honername.setTextColor(0xffff9900);
        }
        else
        {
            holder.rl.setBackgroundResource(R.drawable.trade_cargo_periphery_defualt);
        }
        
        return convertView;
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public void sortByComparator(Comparator<T> comp)
    {
        
        if (_data != null)
        {
            Collections.sort(_data, comp);
            notifyDataSetChanged();
        }
    }
    
    public interface ItemComparator<K>
    {
        int compare(Object key, K item);
    }
    
    @Override
    public int getCurSelPos()
    {
        return _curSelPos;
    }
    
    @Override
    public void setCurSelPos(int curSelPos)
    {
        _curSelPos = curSelPos;
        notifyDataSetChanged();
    }
    
    public void setCurSelPosByAttr(Object key, ItemComparator<T> comp)
    {
        // If no item matches, the selection falls back to the first row. _data must already be
        // set, because its size is read here.
        _curSelPos = 0;
        for (int i = 0; i < _data.size(); i++)
        {
            T item = _data.get(i);
            if (comp.compare(key, item) == 0)
            {
                _curSelPos = i;
                break;
            }
        }
        notifyDataSetChanged();
    }
    
    @Override
    public Object getCurSelItem()
    {
        return getItem(_curSelPos);
    }
    
    @Override
    public void setAlData(ArrayList<T> alData)
    {
        // The previous list is emptied in place before being replaced, so a caller still holding
        // it sees it empty. Passing the current list itself therefore leaves the adapter empty.
        if (_data != null)
        {
            _data.clear();
        }
        _data = alData;
        notifyDataSetChanged();
    }
    
    @Override
    public void addItem(T data)
    {
        // Skips nulls and items already present (judged by equals). It does not refresh the view,
        // so callers must call notifyDataSetChanged to show the change.
        if (_data != null && !_data.contains(data) && data != null)
            _data.add(data);
    }
    
    @Override
    public void removeItem(T data)
    {
        // Removes only the first equal element and, like addItem, does not refresh the view.
        if (_data != null && data != null)
            _data.remove(data);
    }
    
    @Override
    public ArrayList<T> getList()
    {
        return _data;
    }
    private String[] _honorId;
    public void setArrData(T[] arrData,String[] honorId)
    {
        if (arrData != null)
        {
            // The owned ids are replaced only when items are given; a null array clears the list
            // but keeps the previous ids.
            _honorId = honorId;
            ArrayList<T> alList = new ArrayList<T>(arrData.length);
            for (T rerd : arrData)
                alList.add(rerd);
            setAlData(alList);
        }
        else
            setAlData(null);
    }
}
