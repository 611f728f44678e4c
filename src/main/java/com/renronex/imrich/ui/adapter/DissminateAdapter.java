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
import com.renronex.imrich.info.shop.DisseminateInfo;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.TimeUtil;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The shops of a joint advertising: logo, name and kind, company, and a box to invite the shop,
 * or, while the advertising runs, the time it has left.
 */
public class DissminateAdapter extends BaseAdapter {
	private Context _context;
	private List<DisseminateInfo.ShopInfo> _data = new ArrayList<DisseminateInfo.ShopInfo>();
	private boolean _running;

	public DissminateAdapter(Context context) {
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
		TextView company;
		TextView time;
		CheckBox box;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DefualtHolder holder;
		if (convertView == null) {
			holder = new DefualtHolder();
			LinearLayout ll = (LinearLayout) LayoutInflater.from(_context).inflate(R.layout.dissminate_item, null);
			ll.setBackgroundResource(R.drawable.pub_list_drawable);
			holder.image = (ImageView) ll.findViewById(R.id.shop_img);
			holder.name = (TextView) ll.findViewById(R.id.shop_name);
			holder.company = (TextView) ll.findViewById(R.id.shop_company);
			holder.time = (TextView) ll.findViewById(R.id.shop_state);
			holder.box = (CheckBox) ll.findViewById(R.id.shop_check);
			// The title row's shares, kept on the list as its tag, size the columns.
			int[] allot = (int[]) parent.getTag();
			if (allot != null && allot.length == 4) {
				View[] cols = { ll.findViewById(R.id.shop_rl), holder.name, holder.company, ll.findViewById(R.id.shop_rl1) };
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
		DisseminateInfo.ShopInfo info = _data.get(position);
		holder.image.setImageBitmap(ResMgr.getInstance().getBitmapFromAssets("images/shop/logo/" + info.Type + ".jpg"));
		holder.name.setText(info.ShopName + "\n" + MapShowData.getShopName(info.Type));
		holder.company.setText(info.CompanyName);
		holder.box.setVisibility(_running ? View.GONE : View.VISIBLE);
		holder.time.setVisibility(_running ? View.VISIBLE : View.GONE);
		holder.box.setChecked(info.selectFlag);
		if (_running) {
			Map<String, String> t = TimeUtil.formatDate(Long.parseLong(info.Time), true);
			holder.time.setText(LanguageXmlMgr.getXmlTextValue(R.string.language_type_tag_digital_watch,
					new String[] { t.get("hour"), t.get("minute"), t.get("second") }));
		}
		return convertView;
	}

	/** The shops shown. */
	public List<DisseminateInfo.ShopInfo> getData() {
		return _data;
	}

	/** Shows the shops; running: an advertising runs, and they show its time left. */
	public void setData(DisseminateInfo.ShopInfo[] shops, boolean running) {
		_data = new ArrayList<DisseminateInfo.ShopInfo>(Arrays.asList(shops));
		_running = running;
		notifyDataSetChanged();
	}

	/** Invites the shop of row position, or leaves it if invited; nothing while one runs. */
	public void setIndex(int position) {
		if (!_running) {
			_data.get(position).selectFlag = !_data.get(position).selectFlag;
			notifyDataSetChanged();
		}
	}

	/** Invites every shop (true), or none. */
	public void setFalg(boolean flag) {
		for (DisseminateInfo.ShopInfo info : _data) {
			info.selectFlag = flag;
		}
		notifyDataSetChanged();
	}

	/** How many shops are invited. */
	public int getNumber() {
		int n = 0;
		for (DisseminateInfo.ShopInfo info : _data) {
			n += info.selectFlag ? 1 : 0;
		}
		return n;
	}
}
