/*
 * Lists surveyed shops from tagInvastigate records. Each row shows a logo, a star level, an
 * underlined name, a map location and a company, plus whether the shop is already in competition.
 * setData stores the records. getView builds or reuses a row, sets column weights from the
 * parent's tag, binds the fields, and attaches three listeners that act on that row's record.
 * Tapping the name requests shop details; tapping the location closes popups and moves the map to
 * the shop's cell in the area given by setArea; tapping the company opens the owner's profile
 * window.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.info.shop.InvestigateInfo;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.net.handlers.ShopHandler;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.namecard.OthersWindow;
import com.renronex.imrich360.R;

import java.util.ArrayList;

public class InvestigateAdapter extends BaseAdapter
{
    /**
     * Null until setData runs. getCount and getItem read it directly, so setData must be called
     * before the list asks for rows.
     */
    ArrayList<InvestigateInfo.tagInvastigate> _data = null;
    Context context;
    private InvestigateInfo.tagInvastigate info;
    /**
     * Area used by the location tap. It is read when the tap happens, so a later setArea also
     * affects rows already on screen.
     */
    private int area;

    public InvestigateAdapter(Context context)
    {
        this.context = context;
    }

    public void setArea(int area) {
        this.area = area;
    }

    @Override
    public int getCount()
    {
        return _data.size();
    }

    @Override
    public Object getItem(int position)
    {
        Object obj =  _data.get(position) ;
        return obj;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        DefualtHolder holder;

        if (convertView == null)
        {
            holder = new DefualtHolder();
            LayoutInflater inflate = (LayoutInflater) LayoutInflater
                    .from(context);
            LinearLayout ll = (LinearLayout) inflate.inflate(
                    R.layout.investigate_item, null);
            ll.setBackgroundResource(R.drawable.pub_list_drawable);
            RelativeLayout re = (RelativeLayout)ll.findViewById(R.id.shop_rl_item);
            holder.shop_image = (ImageView) ll.findViewById(R.id.shop_image);
            holder.ratingbar_X = (RatingBar)ll.findViewById(R.id.ratingbar_X);
            holder.shop_name_RL = (RelativeLayout)ll.findViewById(R.id.shop_name_RL);
            holder.shop_name = (TextView)ll.findViewById(R.id.shop_name);
            // setFlags replaces every paint flag with underline alone, which is why anti-aliasing
            // is switched back on right after.
            holder.shop_name.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            holder.shop_name.getPaint().setAntiAlias(true);
            holder.shop_location_RL = (RelativeLayout)ll.findViewById(R.id.shop_location_RL);
            holder.shop_location = (TextView)ll.findViewById(R.id.shop_location);
            holder.shop_location.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            holder.shop_location.getPaint().setAntiAlias(true);
            holder.shop_company_RL = (RelativeLayout)ll.findViewById(R.id.shop_company_RL);
            holder.shop_company = (TextView)ll.findViewById(R.id.shop_company);
            holder.shop_company.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            holder.shop_company.getPaint().setAntiAlias(true);
            holder.shop_type = (TextView)ll.findViewById(R.id.shop_type);
            // Optional five column weights from the list view's tag. For example, {2,3,2,3,2} sets
            // the logo, name, location, company and type areas to those weights and the weightSum
            // to 12. They are applied only when a row is inflated.
            int[] allot = (int[]) parent.getTag();
            int weightSum = 0;
            if (allot != null && allot.length == 5) {
                ((LinearLayout.LayoutParams)re.getLayoutParams()).weight = allot[0];
                weightSum += allot[0];
                ((LinearLayout.LayoutParams)holder.shop_name_RL.getLayoutParams()).weight = allot[1];
                weightSum += allot[1];
                ((LinearLayout.LayoutParams)holder.shop_location_RL.getLayoutParams()).weight = allot[2];
                weightSum += allot[2];
                ((LinearLayout.LayoutParams)holder.shop_company_RL.getLayoutParams()).weight = allot[3];
                weightSum += allot[3];
                ((LinearLayout.LayoutParams)holder.shop_type.getLayoutParams()).weight = allot[4];
                weightSum += allot[4];
                ll.setWeightSum(weightSum);
            }
            convertView = ll;

            convertView.setTag(holder);
        } else
        {
            holder = (DefualtHolder) convertView.getTag();
        }

         // The info field is overwritten on every bind, so by tap time it holds whichever row was
         // bound last; the listeners use rowInfo instead.
         info = _data.get(position);
        // 点击时使用本行的数据
        final InvestigateInfo.tagInvastigate rowInfo = info;
        // The record's url is used directly as the asset path for the logo.
        String shop_imgid = info.url;

        Bitmap bm = ResMgr.getInstance().getBitmapFromAssets(shop_imgid);
        holder.shop_image.setImageBitmap(bm);

        // level must be an integer string; for example, "3" shows three stars, and a non-numeric
        // value throws NumberFormatException.
        int shop_level = Integer.parseInt(info.level);
        holder.ratingbar_X.setRating(shop_level);

         holder.shop_name.setText(info.name);
           // The loc map must hold "r" and "c" keys; for example, r "12" and c "5" display as
           // "(12,5)".
           holder.shop_location.setText("("+info.loc.get("r")+","+info.loc.get("c")+")");
        holder.shop_company.setText(info.company);
        // Only "1" selects the already-competing label; any other integer selects the other label,
        // and a non-numeric value throws.
        if(Integer.parseInt(info.competition)==1){
           holder.shop_type.setText(context.getResources().getString(R.string.lan_shop_type_tag_already_competestate));
        }else {
            holder.shop_type.setText(context.getResources().getString(R.string.lan_shop_type_tag_will_competestate));
        }

        holder.shop_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sid = rowInfo.shopid;
                String type = rowInfo.type;
                // shopid and type must parse as integers before the request is sent.
                ShopHandler.sendShopInfoRequest(Integer.parseInt(sid), Integer.parseInt(type), false);
            }
        });

        holder.shop_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Popups are closed first, then the area, row and column are written to MapConfig
                // before observers are notified with 37122, so any observer reading MapConfig sees
                // the new position.
                PopupViewMgr.getInstance().closeAllWindow();
                MapConfig.setenterArea(area);
                MapConfig.currentRow = Integer.parseInt(rowInfo.loc.get("r"));
                MapConfig.currentCol = Integer.parseInt(rowInfo.loc.get("c"));
                Client.getInstance().notifyObservers(37122,0,true);
            }
        });

        holder.shop_company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // userid is parsed and boxed as the Integer argument for OthersWindow, which is
                // opened at the panel size taken from Global.
                PopupViewMgr.getInstance().popupView(
                        4096,
                        OthersWindow.class,
                        Integer.valueOf(Integer.parseInt(rowInfo.userid)),
                        Global.panelWidth,
                        Global.panelHeight,
                        0,
                        true,
                        true,
                        false);
            }
        });

        return convertView;
    }

    class DefualtHolder
    {
        ImageView shop_image;
        RatingBar ratingbar_X;
        TextView shop_name;
        TextView shop_location;
        TextView shop_company;
        TextView shop_type;

        RelativeLayout shop_name_RL;
        RelativeLayout shop_location_RL;
        RelativeLayout shop_company_RL;
    }

    public void setData(ArrayList<InvestigateInfo.tagInvastigate> array) {
        // The list is kept by reference, not copied, so later changes the caller makes show on the
        // next refresh.
        _data = array;
        notifyDataSetChanged();
    }

    public void setData(InvestigateInfo.tagInvastigate[] array) {
        ArrayList<InvestigateInfo.tagInvastigate> shopGradData = new ArrayList<InvestigateInfo.tagInvastigate>();
        // The array must be non-null, because iterating a null array throws.
        for (InvestigateInfo.tagInvastigate grad : array) {
            shopGradData.add(grad);
        }
        setData(shopGradData);
    }
}
