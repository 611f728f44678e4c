/*
 * Fills a list of shop rows from GlomInfo.GlomData records and lets them be sorted by column.
 * setData stores the records and refreshes the list. getView builds or reuses a row, sizes its
 * five columns from an int array in the parent's tag, and binds the name, earnings and company;
 * every row shows the same logo, chosen by setType. Tapping a row's button keeps that record for
 * getGlomInfo and sends a request with its ShopId. sortByTytleIdx sets the column and direction
 * fields that the comparator reads, then sorts the stored list in place.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.info.bigmap.MapShowData;
import com.renronex.imrich.info.shop.GlomInfo;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class GradAdapter extends BaseAdapter
{
    /**
     * Column the comparator sorts by. 2 compares earnings and 3 compares company name; any other
     * value, including this starting 1, makes every pair compare equal, so the stable sort leaves
     * the order unchanged.
     */
    private int _idx = 1;
    /**
     * Direction flag: 0 keeps the comparator's natural result and any other value negates it.
     * sortByTytleIdx flips it between 0 and 1.
     */
    private int _orderType = 0;
    
    ArrayList<GlomInfo.GlomData> _data;
    Context _context;
    String type;
    /**
     * Record whose button was tapped last; it stays null until the first tap.
     */
    GlomInfo.GlomData glomData;
    
    public GradAdapter(Context context)
    {
        _context = context;
    }
    
    @Override
    public int getCount()
    {
        return _data != null ? _data.size() : 0;
    }
    
    @Override
    public Object getItem(int position)
    {
        Object obj = null;
        try
        {
            if (_data == null)
                return null;
            // An out-of-range position throws inside the try and is swallowed, so the method
            // returns null instead of failing.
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
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        DefualtHolder holder;
        
        if (convertView == null)
        {
            holder = new DefualtHolder();
            LayoutInflater inflate = (LayoutInflater)LayoutInflater.from(_context);
            LinearLayout ll = (LinearLayout)inflate.inflate(R.layout.shopgraditem, null);
            ll.setBackgroundResource(R.drawable.pub_list_drawable);
            RelativeLayout re = (RelativeLayout)ll.findViewById(R.id.elect_rl);
            RelativeLayout re1 = (RelativeLayout)ll.findViewById(R.id.elect_rl1);
            holder.image = (ImageView)ll.findViewById(R.id.shop_img);
            holder.shop_name = (TextView)ll.findViewById(R.id.shop_name);
            holder.shop_company = (TextView)ll.findViewById(R.id.shop_company);
            holder.shop_income = (TextView)ll.findViewById(R.id.shop_income);
            holder.shop_grad_bnt = (Button)ll.findViewById(R.id.shop_grad_bnt);
            int weightSum = 0;
            // The list view's tag may carry five column weights. For example, {1,3,2,3,1} gives
            // the logo, name, earnings, company and button areas those weights and sets the row's
            // weightSum to 10. The weights are applied only when a row is inflated, so recycled
            // rows keep the ones they were built with.
            int[] allot = (int[])parent.getTag();
            if (allot != null && allot.length == 5)
            {
                ((LinearLayout.LayoutParams)re.getLayoutParams()).weight = allot[0];
                weightSum += allot[0];
                ((LinearLayout.LayoutParams)holder.shop_name.getLayoutParams()).weight = allot[1];
                weightSum += allot[1];
                ((LinearLayout.LayoutParams)holder.shop_income.getLayoutParams()).weight = allot[2];
                weightSum += allot[2];
                ((LinearLayout.LayoutParams)holder.shop_company.getLayoutParams()).weight = allot[3];
                weightSum += allot[3];
                ((LinearLayout.LayoutParams)re1.getLayoutParams()).weight = allot[4];
                weightSum += allot[4];
                ll.setWeightSum(weightSum);
            }
            convertView = ll;
            convertView.setTag(holder);
        }
        else
        {
            holder = (DefualtHolder)convertView.getTag();
        }
        
        GlomInfo.GlomData item = _data.get(position);
        String name = item.ShopName;
        // The logo path comes from the adapter-wide type, not from the item, so all rows show the
        // same image.
        String imgid = getType();
        

        Bitmap bm = ResMgr.getInstance().getBitmapFromAssets(imgid);
        holder.image.setImageBitmap(bm);
        
        // The second line of the name cell is the shop-type label looked up from that same type.
        holder.shop_name.setText(name + "\n" + MapShowData.getShopName(type));
        holder.shop_income.setText(item.ShopEarn);
        holder.shop_company.setText(item.CompanyName);
        holder.shop_grad_bnt.setText(ResMgr.getInstance().getString(R.string.lan_shop_type_tag_Grablist));
        holder.shop_grad_bnt.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                HashMap<String, String> map = new HashMap<String, String>(0);
                // The position is captured when the row is bound, but the list is read at tap
                // time. After setData or a sort, the tap therefore acts on whatever record now
                // sits at that index.
                String id = _data.get(position).ShopId;
                // Stored before the request is sent, so code that handles the reply can fetch the
                // record through getGlomInfo.
                glomData =_data.get(position);
                map.put("ShopId", id);
                Client.getInstance().sendRequestWithWaiting(8467, "interactUI.glom", map);
            }
        });
        return convertView;
    }
    
    class DefualtHolder
    {
        ImageView image;
        TextView shop_name;
        TextView shop_income;
        TextView shop_company;
        Button shop_grad_bnt;
    }
    
    public void setData(ArrayList<GlomInfo.GlomData> alData)
    {
        _data = alData;
        // The list is kept by reference, not copied, so later changes the caller makes to it show
        // on the next refresh.
        notifyDataSetChanged();
    }
    
    public void setData(GlomInfo.GlomData[] arrData)
    {
        ArrayList<GlomInfo.GlomData> alData = new ArrayList<GlomInfo.GlomData>();
        // arrData must not be null, because iterating a null array throws.
        for (GlomInfo.GlomData rerd : arrData)
        {
            alData.add(rerd);
        }
        setData(alData);
    }
    
    public void setType(String type)
    {
        this.type = type;
    }
    
    public String getType()
    {
        // For example, type "5" gives "images/shop/logo/5.jpg".
        String imgPath = "images/shop/logo/" + type + ".jpg";
        return imgPath;
    }
    
    public GlomInfo.GlomData getGlomInfo()
    {
        return glomData;
    }
    
    private Comparator<GlomInfo.GlomData> SORE_COMP = new Comparator<GlomInfo.GlomData>()
    {
        private int getSortResult(int ret)
        {
            // With _orderType 1, a result of 1 becomes -1, which reverses the order.
            return _orderType != 0 ? (-ret) : (ret);
        }
        
        public final int compare(GlomInfo.GlomData item1, GlomInfo.GlomData item2)
        {
            // The same object, or a null on either side, counts as equal, so such items stay where
            // the stable sort leaves them.
            if (item1 == item2 || item1 == null || item2 == null)
                return 0;
            
            int ret = 0;
            
            if (_idx == 3)
            {
                //按公司名
                String adStr1 = item1.CompanyName;
                String adStr2 = item2.CompanyName;
                // Null and empty names both become "-", so they compare equal to each other and
                // sort by that character's place relative to real names.
                if (adStr1 == null || adStr1.equals(""))
                    adStr1 = "-";
                if (adStr2 == null || adStr2.equals(""))
                    adStr2 = "-";
                if (adStr1.compareTo(adStr2) > 0)
                {
                    ret = getSortResult(1);
                }
                else if (adStr1.compareTo(adStr2) < 0)
                {
                    ret = getSortResult(-1);
                }
            }
            else if (_idx == 2)
            {// 按店铺收益
                // ShopEarn is parsed as a double and then truncated, so "12.9" and "12.1" compare
                // equal as 12. A null or non-numeric string throws from Double.valueOf.
                int type1 = Double.valueOf(item1.ShopEarn).intValue();
                int type2 = Double.valueOf(item2.ShopEarn).intValue();
                
                // The smaller earning yields 1, so with _orderType 0 higher earnings come first.
                // For example, 100 against 200 gives 1, which places the 200 shop ahead.
                if (type1 < type2)
                {
                    ret = getSortResult(1);
                }
                else if (type1 == type2)
                {
                    ret = 0;
                }
                else
                {
                    ret = getSortResult(-1);
                }
            }
            
            return ret;
        }
    };
    
    public void sortByTytleIdx(int columnIdx)
    {
        if (_data != null)
        {
            // Choosing the column already in use reverses the direction, while choosing a new
            // column keeps the current direction. Starting from _idx 1 and _orderType 0, calling
            // with 2 sorts earnings high to low; calling with 2 again flips _orderType to 1 and
            // sorts low to high.
            if (columnIdx == _idx)
            {// 允许升降序切换
                _orderType = _orderType == 0 ? 1 : 0;
            }
            
            _idx = columnIdx;
            
            // 使用旧版归并排序
            System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
            // Sorts the list object passed to setData in place, so the caller's list is reordered
            // too.
            Collections.sort(_data, SORE_COMP);
            notifyDataSetChanged();
        }
    }

    public String getOrderType()
    {
        // The label reflects only the flag: 0 gives "Desc" and any other value gives "Asc".
        return _orderType == 0 ? "Desc" : "Asc";
    }
}
