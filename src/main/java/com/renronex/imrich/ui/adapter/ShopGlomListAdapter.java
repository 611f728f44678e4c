/*
 * Shows a list of shop rows, each with a logo, name and shop type, owner company, state and cash
 * amount, and lets the user tick rows. Data comes in through setData, and getView inflates or
 * reuses a row, fills it, and wires a company-link popup and a checkbox. Ticked rows are tracked
 * in two places that must agree: the item's flag and itemMap, which maps the row position as a
 * string to the item's GlomId. sortByTytleIdx and selectOpt reorder or bulk-change the items and
 * then rebuild itemMap from the flags.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.data.Global;
import com.renronex.imrich.info.bigmap.MapShowData;
import com.renronex.imrich.info.shop.GradInfo;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.namecard.OthersWindow;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * shopAdapter
 * 
 * ClassName: ShopGlomListAdapter
 */
public class ShopGlomListAdapter extends BaseAdapter {

	/**
	 * Caches the child views of one inflated row so recycled rows skip findViewById.
	 */
	class DefualtHolder {
		ImageView image;
		TextView shop_name;
		TextView shop_income;
		TextView shop_company;
		TextView shop_state;
		CheckBox shop_check;
	}

	Context _context;
	/**
	 * Backing list, shared by reference with the caller of setData and reordered in place by
	 * sorting.
	 */
	ArrayList<GradInfo.GradListinfo> _data;
	ArrayList<Map<String, String>> array = new ArrayList<Map<String, String>>();
	/**
	 * Selected rows, keyed by position as a string (for example "3") with the item's GlomId as
	 * value; keys go stale whenever _data is reordered, so every reorder rebuilds it.
	 */
	Map<String, String> itemMap = new HashMap<String, String>();

	public ShopGlomListAdapter(Context context) {
		_context = context;

	}

	public int getCount() {

		return _data.size();

	}

	public Object getItem(int position) {

		return _data.get(position);
	}

	public long getItemId(int position) {
		return position;

	}

	/**
	 * A new row gets its column weights once at inflate time; reused rows keep theirs, and only
	 * the content and listeners are refreshed per position.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		DefualtHolder holder = null;
		if (convertView == null) {
			holder = new DefualtHolder();
			LayoutInflater lf = LayoutInflater.from(_context);
			LinearLayout linearLayout = (LinearLayout) lf.inflate(
					R.layout.grad_item, null);
			linearLayout.setBackgroundResource(R.drawable.pub_list_drawable);
			RelativeLayout rl = (RelativeLayout) linearLayout
					.findViewById(R.id.shop_rl);
			LinearLayout rl2 = (LinearLayout) linearLayout
					.findViewById(R.id.shop_rl1);
			holder.image = (ImageView) linearLayout.findViewById(R.id.shop_img);// photo

			holder.shop_name = ((TextView) linearLayout // shop name, type ....
			.findViewById(R.id.shop_name));

			holder.shop_company = (TextView) linearLayout
					.findViewById(R.id.shop_company);

			// The tag read here is the row's UserId, set further down on each bind, so the popup
			// always gets the currently shown row's owner.
			holder.shop_company.setOnClickListener(new View.OnClickListener() {

				public void onClick(View arg0) {
					PopupViewMgr.getInstance().popupView(4096,
							OthersWindow.class, arg0.getTag(),
							Global.panelWidth, Global.panelHeight, 0, true,
							true, false);
				}
			});
			holder.shop_state = (TextView) linearLayout
					.findViewById(R.id.shop_state);// current Rent/Mortgage

			holder.shop_income = (TextView) linearLayout
					.findViewById(R.id.shop_income);// income 价格
			holder.shop_check = (CheckBox) linearLayout
					.findViewById(R.id.shop_check);

			// The parent list's tag may carry six column weights, applied in order to the logo
			// area, name, company, state, income and checkbox area; any other length leaves the
			// layout's own weights.
			int[] allot = (int[]) parent.getTag();
			int wsum = 0;
			if (allot != null && allot.length == 6) {
				((LinearLayout.LayoutParams) (rl.getLayoutParams())).weight = allot[0];
				wsum += allot[0];
				((LinearLayout.LayoutParams) (holder.shop_name
						.getLayoutParams())).weight = allot[1];
				wsum += allot[1];
				((LinearLayout.LayoutParams) (holder.shop_company
						.getLayoutParams())).weight = allot[2];
				wsum += allot[2];
				((LinearLayout.LayoutParams) (holder.shop_state
						.getLayoutParams())).weight = allot[3];
				wsum += allot[3];
				((LinearLayout.LayoutParams) (holder.shop_income
						.getLayoutParams())).weight = allot[4];
				wsum += allot[4];
				((LinearLayout.LayoutParams) (rl2.getLayoutParams())).weight = allot[5];
				wsum += allot[5];
				// The weight sum is the plain total, so {1,2,2,1,2,1} gives 9 and the name column
				// takes 2/9 of the width.
				linearLayout.setWeightSum(wsum);
			}
			convertView = linearLayout;
			convertView.setTag(holder);
		} else {
			holder = (DefualtHolder) convertView.getTag();
		}
		GradInfo.GradListinfo data = _data.get(position);

		String name = data.ShopName;
		String type = data.ShopType;
		// The logo is picked by shop type, so type "5" loads images/shop/logo/5.jpg from assets.
		String shop_imgid = "images/shop/logo/" + type + ".jpg";

		Bitmap bm = ResMgr.getInstance().getBitmapFromAssets(shop_imgid);
		holder.image.setImageBitmap(bm);

		holder.shop_name.setText(name + "\n" // shop name, type
				+ MapShowData.getShopName(type));
		holder.shop_income.setText(Utils.moneyFormat(data.GlomCash));

		holder.shop_company.setText(Html
				.fromHtml("<u>" + data.CompanyName + "</u>"));
		holder.shop_company.setTag(data.UserId);

		// GlomState is parsed as a whole number after trimming; 0 and 1 map to status strings and
		// 2 shows an empty state.
		int sz = Integer
				.parseInt(data.GlomState.trim());
        switch(sz) {
    	case 0:
    		holder.shop_state.setText(R.string.lan_shop_statustext0);
			break;
    	case 1:
    		holder.shop_state.setText(R.string.lan_shop_statustext1);
			break;
    		
    	case 2:
    		holder.shop_state.setText("");
			break;
    	}
        
        // The listener is replaced before setChecked below, so any change event that call fires
        // updates this row's position, not the position the recycled view showed before.
        holder.shop_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					itemMap.put("" + position, _data.get(position).GlomId);
					_data.get(position).flag = true;
					notifyDataSetChanged();
				} else {
					itemMap.remove("" + position);
					_data.get(position).flag = false;
					notifyDataSetChanged();
				}
			}
		});
        // Restores the tick from the item's flag, which survives scrolling because the view itself
        // is reused.
        holder.shop_check.setChecked(_data.get(position).flag);
 
        return convertView;

	}

	/**
	 * Takes the caller's list as is, without copying; getCount and getView assume this has been
	 * called.
	 */
	public void setData(ArrayList<GradInfo.GradListinfo> list) {

		_data = list;

		notifyDataSetChanged();

	}

	/**
	 * Copies the array into a new list so later sorting does not reorder the caller's array.
	 */
	public void setData(GradInfo.GradListinfo[] gradListinfoArr) {
		ArrayList<GradInfo.GradListinfo> array = new ArrayList<GradInfo.GradListinfo>();
		for (GradInfo.GradListinfo gradItem : gradListinfoArr) {
			array.add(gradItem);
		}
		setData(array);
	}
	
	/**
	 * Returns the live map, not a copy, so later ticks change what the caller holds.
	 */
	public Map<String, String> getMap() {
		return itemMap;
	}
	
	/**
	 * Clears only itemMap; the items' flags stay as they were.
	 */
	public void setMap() {
		itemMap.clear();
	}
	
	/**
	 * Compares the column chosen by _idx: 2 is UserId, 3 is GlomState, 4 is GlomCash. With
	 * _orderType 0 a larger value sorts first, so GlomCash "300" vs "100" gives -1 and 300 comes
	 * first; _orderType 1 negates the result.
	 */
	private Comparator<GradInfo.GradListinfo> SORE_COMP = new Comparator<GradInfo.GradListinfo>() {
		private int getSortResult(int sortResult) {
			return (_orderType == 0) ? sortResult
					: -sortResult;
		}
		public final int compare(GradInfo.GradListinfo a, GradInfo.GradListinfo b) {
			if (a == b || a == null || b == null) {
				return 0;
			}
			int res = 0;
			if (_idx == 2) {
				// Values are parsed as doubles and truncated, so "12.7" and "12.2" both become 12
				// and compare as equal.
				int idA = Double.valueOf(a.UserId).intValue(), idB = Double
				.valueOf(b.UserId).intValue();
				if (idA < idB) {
					return getSortResult(1);
				} else if (idA == idB) {
					return 0;
				} else if (idA > idB) {
					return getSortResult(-1);
				}
			} else if (_idx == 3) {
				int idA = Double.valueOf(a.GlomState).intValue(), idB = Double
				.valueOf(b.GlomState).intValue();
				if (idA < idB) {
					return getSortResult(1);
				} else if (idA == idB) {
					return 0;
				} else if (idA > idB) {
					return getSortResult(-1);
				}
			} else if (_idx == 4) {
    			int idA = Double.valueOf(a.GlomCash).intValue(), idB = Double
    			.valueOf(b.GlomCash).intValue();
				if (idA < idB) {
					return getSortResult(1);
				} else if (idA == idB) {
					return 0;
				} else if (idA > idB) {
					return getSortResult(-1);
				}
			}
			
			// Any other column index leaves every pair equal, so the stable sort keeps the current
			// order.
			return res;
		}
	};
    /**
     * Starts at column 1, which the comparator treats as no sort.
     */
    private int _idx = 1, _orderType = 0; // _orderType : 0->desc 1->asc
	/**
	 * Picking the same column again flips the order; picking a new one keeps the current order.
	 * From the start, sortByTytleIdx(4) sorts cash descending and a second sortByTytleIdx(4) sorts
	 * it ascending.
	 */
	public void sortByTytleIdx(int idx) {
		if (_data != null) {
			if (idx == _idx) {
				_orderType = (_orderType == 0) ? 1 : 0;
			}
			_idx = idx;
			Collections.sort(_data, SORE_COMP);
			// Positions changed with the sort, so the map is rebuilt from the flags that travelled
			// with the items.
			itemMap.clear();
			for (int i = 0; i < _data.size(); i++) {
				if (_data.get(i).flag) itemMap.put("" + i, _data.get(i).GlomId);
			}
			notifyDataSetChanged();
		}
	}
	
	public String  getOrderType() {
		return (_orderType == 0)? "Desc":"Asc";
	}
	/**
	 * Sets every item's flag and makes itemMap hold all positions when flag is true or none when
	 * false.
	 */
	public void selectOpt(Boolean flag) {
		
		itemMap.clear();
		for( int i = 0; i < _data.size(); i++)
		{
			_data.get(i).flag = flag;
			if(flag) itemMap.put(""+i,_data.get(i).GlomId);
		}
		notifyDataSetChanged();
	}
}
