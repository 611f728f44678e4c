/*
 * Adapter that renders a garage as rows of parked cars followed by empty parking slots. getCount
 * adds the length of the car list to the length of the seat array. getItem returns a car only for
 * positions inside the car list, and getView uses a null item to draw an empty slot. Each row is
 * sized to half of the list's inner height, so two rows fill the visible area, and a Holder on
 * each row view avoids repeated view lookups when rows are reused.
 */
package com.renronex.imrich.ui.namecard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.info.car.MyGarageListInfo;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.utils.DrawableUtils;
import com.renronex.imrich.utils.ResourcesUtils;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

/**
 * 汽车的适配器
 * 
 */
public class OthersCarsListAdapter extends BaseAdapter {
	/** 系统上下文 */
	private Context _context;
	/** 数据源 */
	private MyGarageListInfo _data;

	/*******************************************************************************************************************
	 *                                           类初始化
	 ******************************************************************************************************************/
	/**
	 * 构造函数
	 * 
	 * @param context 系统上下文
	 */
	public OthersCarsListAdapter(Context context) {
		_context = context;
	}

	/*******************************************************************************************************************
	 *                                           类实现
	 ******************************************************************************************************************/
	public void setData(MyGarageListInfo data) {
		_data = data;
		notifyDataSetChanged();
	}

	// --------------------  BaseAdapter  ------------------------------------------------------------
	// get set-----------------------------------------------------------------------------------
	@Override
	public int getCount() {
		// With 3 cars and 5 seats the count is 8: positions 0 to 2 show cars and positions 3 to 7
		// show empty slots; with no data the list is empty.
		int count = 0;
		if (_data == null) {
			count = 0;
		} else {
			if (_data.getCarList() != null) {
				count += _data.getCarList().length;
			}
			if (_data.getCarSeat() != null) {
				count += _data.getCarSeat().length;
			}
		}
		return count;
	}

	@Override
	public MyGarageListInfo.CarList getItem(int position) {
		// Positions past the end of the car list, including all seat positions, return null, and
		// that null selects the empty-slot layout in getView.
		return (_data != null && _data.getCarList() != null && position < _data.getCarList().length) ? _data.getCarList()[position] : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 创建视图
		if (convertView == null) {
			// The row is inflated without a parent, so it has no layout params until they are set
			// below.
			convertView = LayoutInflater.from(_context).inflate(R.layout.others_car_list_item, null);
			Holder holder = new Holder();
			convertView.setTag(holder);
			// 查找控件
			holder.logoImageView = (ImageView) convertView.findViewById(R.id.imageView1);
			holder.nameTextView = (TextView) convertView.findViewById(R.id.textView1);
			holder.valueTextView = (TextView) convertView.findViewById(R.id.textView2);
			holder.effect1TextView = (TextView) convertView.findViewById(R.id.textView3);
			holder.effect2TextView = (TextView) convertView.findViewById(R.id.textView4);
			holder.carLL = (LinearLayout) convertView.findViewById(R.id.linearLayout1);
			holder.emptyLL = (LinearLayout) convertView.findViewById(R.id.linearLayout2);
		}
		// View根据自身Padding求得实际内容宽度
		int contentWidth = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
		int contentHeight = parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom();
		if (convertView.getLayoutParams() == null) {
			// For a list 600 pixels high with 20 pixels of top and bottom padding, the content
			// height is 560 and each row is 280 pixels high.
			convertView.setLayoutParams(new AbsListView.LayoutParams(contentWidth, contentHeight / 2));
		} else {
			convertView.getLayoutParams().width = contentWidth;
			convertView.getLayoutParams().height = contentHeight / 2;
		}
		Holder holder = (Holder) convertView.getTag();
		MyGarageListInfo.CarList info = getItem(position);
		if (info != null) {
			String pre = "lan_car_type_tag_CarNameValue";
			holder.carLL.setVisibility(View.VISIBLE);
			holder.emptyLL.setVisibility(View.GONE);
			// Clearing the image first makes sure a reused row loses the previous car's picture
			// before the new one is set.
			holder.logoImageView.setImageDrawable(null);
			// The picture comes from the asset path "car/" followed by the car's item id.
			DrawableUtils.setImageViewBackground(holder.logoImageView, "car/" + info.CarItem, 1);
			// The name's string resource is found by name, the prefix plus the item id, through
			// ResourcesUtils.getId.
			holder.nameTextView.setText(ResourcesUtils.getId(R.string.class, pre + info.CarItem));
			holder.valueTextView.setText(Utils.moneyFormat(info.CarPrice) + _context.getString(R.string.common_unit_g));
			String tmp = _context.getString(R.string.persona_type_tag_CarEffectValue1);
			// The pattern matches placeholders such as "{s1}" or "{S2}"; they are handed to
			// replaceRegex together with the car's Add value.
			tmp = LanguageXmlMgr.replaceRegex(tmp, "\\{[Ss]{1}(\\d+)\\}", String.valueOf(info.Add));
			holder.effect1TextView.setText(tmp);
			tmp = _context.getString(R.string.persona_type_tag_CarEffectValue2);
			// The same placeholder pattern is used for the second effect, with the Commerce value.
			tmp = LanguageXmlMgr.replaceRegex(tmp, "\\{[Ss]{1}(\\d+)\\}", String.valueOf(info.Commerce));
			holder.effect2TextView.setText(tmp);
		} else {
			holder.carLL.setVisibility(View.GONE);
			holder.emptyLL.setVisibility(View.VISIBLE);
			// Empty slots hide the car details, show the empty parking picture and clear the name
			// text.
			holder.logoImageView.setImageResource(R.drawable.parking_empty);
			holder.nameTextView.setText(null);
		}
		return convertView;
	}

	/** 适配器数据显示控件句柄 */
	class Holder {
		ImageView	logoImageView;
		TextView	nameTextView;
		TextView	valueTextView;
		TextView	effect1TextView;
		TextView	effect2TextView;
		LinearLayout carLL;
		LinearLayout emptyLL;
	}

}
