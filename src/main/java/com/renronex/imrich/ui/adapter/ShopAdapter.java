package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.info.bigmap.MapShowData;
import com.renronex.imrich.info.shop.ShopListInfo;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * The player's shops in the shop window: logo, name and kind, level, income and a box that chooses
 * the shop for the actions on many shops (level up, purchase, staff). Columns 2 (level) and 3
 * (income) sort the list; a column sorted again turns its order round.
 */
public class ShopAdapter extends BaseAdapter {
	private Context _context;
	private ArrayList<ShopListInfo.ShopInfo> _data = new ArrayList<ShopListInfo.ShopInfo>();
	private ArrayList<Integer> _keys = new ArrayList<Integer>();
	/** the ids of the shops chosen */
	private Set<String> _chosen = new HashSet<String>();
	private int _idx = 1;
	private int _orderType = 0; // 0 desc, 1 asc

	public ShopAdapter(Context context) {
		_context = context;
	}

	@Override
	public int getCount() {
		return _data.size();
	}

	@Override
	public Object getItem(int position) {
		return _data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class DefualtHolder {
		ImageView image;
		TextView name;
		TextView level;
		TextView income;
		CheckBox box;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DefualtHolder holder;
		if (convertView == null) {
			holder = new DefualtHolder();
			LinearLayout ll = (LinearLayout) LayoutInflater.from(_context).inflate(R.layout.shop_item, null);
			ll.setBackgroundResource(R.drawable.pub_list_drawable);
			holder.image = (ImageView) ll.findViewById(R.id.shop_img);
			holder.name = (TextView) ll.findViewById(R.id.shop_name);
			holder.level = (TextView) ll.findViewById(R.id.shop_LV);
			holder.income = (TextView) ll.findViewById(R.id.shop_income);
			holder.box = (CheckBox) ll.findViewById(R.id.shop_box);
			// The title row's shares, kept on the list as its tag, size the columns.
			int[] allot = (int[]) parent.getTag();
			if (allot != null && allot.length == 5) {
				View[] cols = { ll.findViewById(R.id.shop_rl), holder.name, holder.level, holder.income, ll.findViewById(R.id.shop_rl1) };
				int sum = 0;
				for (int i = 0; i < cols.length; i++) {
					((LinearLayout.LayoutParams) cols[i].getLayoutParams()).weight = allot[i];
					sum += allot[i];
				}
				ll.setWeightSum(sum);
			}
			convertView = ll;
			convertView.setTag(holder);
		} else {
			holder = (DefualtHolder) convertView.getTag();
		}
		final ShopListInfo.ShopInfo info = _data.get(position);
		holder.image.setImageBitmap(ResMgr.getInstance().getBitmapFromAssets("images/shop/logo/" + info.type + ".jpg"));
		holder.name.setText(info.name + "\n" + MapShowData.getShopName(info.type));
		holder.level.setText(info.level);
		holder.income.setText(Utils.moneyFormat(info.income));
		holder.box.setOnCheckedChangeListener(null);
		holder.box.setChecked(_chosen.contains(info.shopid));
		holder.box.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(android.widget.CompoundButton button, boolean isChecked) {
				if (isChecked) {
					_chosen.add(info.shopid);
				} else {
					_chosen.remove(info.shopid);
				}
			}
		});
		return convertView;
	}

	/** The shops shown, in their order. */
	public ArrayList<ShopListInfo.ShopInfo> getData() {
		return _data;
	}

	/** Shows the shops of a page, in the order of their places. */
	public void setData(Map<Integer, ShopListInfo.ShopInfo> map) {
		_data.clear();
		_keys.clear();
		addData(map);
	}

	/** Adds the shops of a further page below those shown. */
	public void addData(Map<Integer, ShopListInfo.ShopInfo> map) {
		if (map != null) {
			for (Map.Entry<Integer, ShopListInfo.ShopInfo> en : new TreeMap<Integer, ShopListInfo.ShopInfo>(map).entrySet()) {
				_keys.add(en.getKey());
				_data.add(en.getValue());
			}
		}
		notifyDataSetChanged();
	}

	/** The places of the shops shown. */
	public ArrayList<Integer> getKeyList() {
		return _keys;
	}

	public void selectAll() {
		setFalg(true);
	}

	/** Chooses every shop shown (true) or none. */
	public void setFalg(boolean flag) {
		_chosen.clear();
		if (flag) {
			for (ShopListInfo.ShopInfo info : _data) {
				_chosen.add(info.shopid);
			}
		}
		notifyDataSetChanged();
	}

	/** Forgets the shops chosen, once an action on them was asked for. */
	public void setItemMap() {
		setFalg(false);
	}

	/** The ids of the shops chosen, in the list's order, as "701,702"; "" for none. */
	public String getShopIdList() {
		StringBuilder sb = new StringBuilder();
		for (ShopListInfo.ShopInfo info : _data) {
			if (_chosen.contains(info.shopid)) {
				sb.append(sb.length() > 0 ? "," : "").append(info.shopid);
			}
		}
		return sb.toString();
	}

	private Comparator<ShopListInfo.ShopInfo> SORE_COMP = new Comparator<ShopListInfo.ShopInfo>() {
		public int compare(ShopListInfo.ShopInfo a, ShopListInfo.ShopInfo b) {
			double va = Double.parseDouble(_idx == 2 ? a.level : a.income);
			double vb = Double.parseDouble(_idx == 2 ? b.level : b.income);
			int ret = Double.compare(vb, va);
			return _orderType == 0 ? ret : -ret;
		}
	};

	/** Sorts by column 2 (level) or 3 (income), largest first; the same column again turns the order. */
	public void sortByTytleIdx(int idx) {
		if (idx == _idx) {
			_orderType = _orderType == 0 ? 1 : 0;
		} else {
			_orderType = 0;
		}
		_idx = idx;
		Collections.sort(_data, SORE_COMP);
		notifyDataSetChanged();
	}

	public String getOrderType() {
		return _orderType == 0 ? "Desc" : "Asc";
	}
}
