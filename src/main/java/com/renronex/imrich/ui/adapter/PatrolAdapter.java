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

import com.renronex.imrich.info.shop.PatrolInfo;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.TimeUtil;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The shops of the patrol tab: logo, name and company, how long a patrol still protects the shop,
 * and a box to choose it for the next patrol. A shop still protected cannot be chosen.
 */
public class PatrolAdapter extends BaseAdapter {
	private Context _context;
	private List<PatrolInfo.ShopList> _data = new ArrayList<PatrolInfo.ShopList>();
	/** each shop's id and whether it is chosen */
	private Map<String, Boolean> _patrolMap = new LinkedHashMap<String, Boolean>();
	/** the server's time, in Unix seconds */
	private long _time;

	public PatrolAdapter(Context context) {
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
		TextView time;
		CheckBox box;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DefualtHolder holder;
		if (convertView == null) {
			holder = new DefualtHolder();
			LinearLayout ll = (LinearLayout) LayoutInflater.from(_context).inflate(R.layout.patrol_item, null);
			ll.setBackgroundResource(R.drawable.pub_list_drawable);
			holder.image = (ImageView) ll.findViewById(R.id.patrol_image);
			holder.name = (TextView) ll.findViewById(R.id.patrol_name);
			holder.time = (TextView) ll.findViewById(R.id.patrol_time);
			holder.box = (CheckBox) ll.findViewById(R.id.patrol_box);
			int[] allot = (int[]) parent.getTag();
			if (allot != null && allot.length == 4) {
				View[] cols = { ll.findViewById(R.id.patrol_ll), holder.name, holder.time, ll.findViewById(R.id.patrol_rl1) };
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
		PatrolInfo.ShopList info = _data.get(position);
		holder.image.setImageBitmap(ResMgr.getInstance().getBitmapFromAssets("images/shop/logo/" + info.Type + ".jpg"));
		holder.name.setText(info.Name + "\n" + info.Company);
		long left = protectedFor(info);
		if (left > 0) {
			Map<String, String> t = TimeUtil.formatDate(left, true);
			holder.time.setText(LanguageXmlMgr.getXmlTextValue(R.string.language_type_tag_digital_watch,
					new String[] { t.get("hour"), t.get("minute"), t.get("second") }));
		} else {
			holder.time.setText("-");
		}
		holder.box.setEnabled(left <= 0);
		holder.box.setChecked(Boolean.TRUE.equals(_patrolMap.get(info.ShopId)));
		return convertView;
	}

	/** The seconds a patrol still protects the shop; 0 or less when it can be patrolled. */
	private long protectedFor(PatrolInfo.ShopList info) {
		return Long.parseLong(info.PatrolTime) - _time;
	}

	public void setTime(long time) {
		_time = time;
	}

	public void setData(Map<Integer, PatrolInfo.ShopList> map) {
		setData(new ArrayList<PatrolInfo.ShopList>());
		addData(map);
	}

	public void setData(ArrayList<PatrolInfo.ShopList> list) {
		_data = list;
		_patrolMap.clear();
		for (PatrolInfo.ShopList info : list) {
			_patrolMap.put(info.ShopId, false);
		}
		notifyDataSetChanged();
	}

	/** Adds the shops of a further page, in the order of their places. */
	public void addData(Map<Integer, PatrolInfo.ShopList> map) {
		if (map != null) {
			for (PatrolInfo.ShopList info : new TreeMap<Integer, PatrolInfo.ShopList>(map).values()) {
				_data.add(info);
				_patrolMap.put(info.ShopId, false);
			}
		}
		notifyDataSetChanged();
	}

	/** Whether the row view shows a shop that can be chosen. */
	public boolean getIfCanSelect(View view) {
		return ((DefualtHolder) view.getTag()).box.isEnabled();
	}

	/** Chooses the shop of row position, or leaves it if chosen. */
	public void setIndex(int position) {
		String id = _data.get(position).ShopId;
		_patrolMap.put(id, !Boolean.TRUE.equals(_patrolMap.get(id)));
		notifyDataSetChanged();
	}

	/** How many shops are chosen. */
	public int GetIndexFalg() {
		int n = 0;
		for (Boolean chosen : _patrolMap.values()) {
			n += chosen ? 1 : 0;
		}
		return n;
	}

	public Map<String, Boolean> getPatrolMap() {
		return _patrolMap;
	}

	/** Forgets the shops chosen one by one, before all are chosen or left at once. */
	public void setIsEb() {
		for (String id : _patrolMap.keySet()) {
			_patrolMap.put(id, false);
		}
	}

	/** Chooses every shop that can be patrolled (true), or none. */
	public void setPatrolFalg(boolean flag) {
		for (PatrolInfo.ShopList info : _data) {
			_patrolMap.put(info.ShopId, flag && protectedFor(info) <= 0);
		}
		notifyDataSetChanged();
	}

	/** The ids of the shops chosen, each followed by a comma; "" for none. */
	public String getShopIds() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Boolean> en : _patrolMap.entrySet()) {
			if (en.getValue()) {
				sb.append(en.getKey()).append(",");
			}
		}
		return sb.toString();
	}

	/** Chooses no shop (0), as after a patrol was paid for. */
	public void setIn(int index) {
		if (index == 0) {
			setIsEb();
			notifyDataSetChanged();
		}
	}

	/** Sorts by "Name" or "PatrolTime", rising when up. */
	public void setDataSort(final String key, final boolean up) {
		Collections.sort(_data, new Comparator<PatrolInfo.ShopList>() {
			public int compare(PatrolInfo.ShopList a, PatrolInfo.ShopList b) {
				int ret = key.equals("Name") ? a.Name.compareTo(b.Name)
						: Long.valueOf(a.PatrolTime).compareTo(Long.valueOf(b.PatrolTime));
				return up ? ret : -ret;
			}
		});
		notifyDataSetChanged();
	}
}
