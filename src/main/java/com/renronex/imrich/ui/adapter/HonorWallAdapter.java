/*
 * Shows honors on a wall, using each item's string form to build the cell's image path and label
 * key. setArrData copies an array into a new list and passes it to setAlData, which stores it and
 * refreshes. getView inflates or reuses a cell and binds its image and name. The selected position
 * is stored and refreshed by the selection setters, but getView draws no highlight for it.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class HonorWallAdapter<T> extends DefaultListAdapter<T>
{
    protected boolean _isEllip;
    protected int _textGravity;
    protected int _curSelPos;
    protected ArrayList<T> _data;
    protected Context _context;
    
    public HonorWallAdapter(Context context)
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
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        
        if (convertView == null)
        {
            holder = new ViewHolder();
            LayoutInflater inflate = (LayoutInflater)LayoutInflater.from(_context);
            View view  = inflate.inflate(R.layout.honor_wall_item, null);
            holder.honername = (TextView)view.findViewById(R.id.textView1);
            holder.sign = (ImageView)view.findViewById(R.id.img5);
            convertView = view;
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }
        if (_data != null)
        {
            // For example, item 3 loads "images/honorwall/wallHonor/3.png" and the label
            // "tag_name_3".
            Bitmap baseburd = ResMgr.getInstance().getBitmapFromAssets("images/honorwall/wallHonor/"+_data.get(position)+".png");
            holder.sign.setImageBitmap(baseburd);
            holder.honername.setText(LanguageXmlMgr.getContent("tag_name_" + _data.get(position), null, null));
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
        _curSelPos = 0;
        // The first matching item wins, and with no match the selection stays at 0. _data must be
        // non-null here, because its size is read.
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
        // it sees it empty, and passing the current list itself leaves the adapter empty.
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
        // Ignores nulls and items already present (judged by equals), and does not refresh the
        // view; callers must notify to show the change.
        if (_data != null && !_data.contains(data) && data != null)
            _data.add(data);
    }
    
    @Override
    public void removeItem(T data)
    {
        // Removes only the first equal element and does not refresh the view.
        if (_data != null && data != null)
            _data.remove(data);
    }
    
    @Override
    public ArrayList<T> getList()
    {
        return _data;
    }
    
    @Override
    public void setArrData(T[] arrData)
    {
        // A null array goes through setAlData(null), which leaves getCount returning 0.
        if (arrData != null)
        {
            ArrayList<T> alList = new ArrayList<T>(arrData.length);
            for (T rerd : arrData)
                alList.add(rerd);
            setAlData(alList);
        }
        else
            setAlData(null);
    }
}
