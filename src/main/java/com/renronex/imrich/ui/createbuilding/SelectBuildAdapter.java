package com.renronex.imrich.ui.createbuilding;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.info.createbuilding.CreateBuildInfo;
import com.renronex.imrich.utils.ComponentUtil;
import com.renronex.imrich.utils.LoadBuildImgToMap;

import java.util.List;

/**
 * The building types of one tab of SelectBuild, as a gallery: each item shows the type's picture
 * and name, grey when it cannot go up here, and carries its BuildItem as its tag. Items are 60% of
 * the gallery's height (contentH) and a little narrower than high; SelectBuild enlarges the
 * selected one.
 */
public class SelectBuildAdapter extends BaseAdapter {
	private final Context _context;
	private final List<BuildItem> _items;
	private final int _contentH;

	public SelectBuildAdapter(Context context, CreateBuildInfo info, List<BuildItem> items, int contentH) {
		_context = context;
		_items = items;
		_contentH = contentH;
	}

	@Override
	public int getCount() {
		return _items == null ? 0 : _items.size();
	}

	@Override
	public Object getItem(int position) {
		return _items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BuildItem item = _items.get(position);
		LinearLayout view = new LinearLayout(_context);
		view.setOrientation(LinearLayout.VERTICAL);
		view.setGravity(Gravity.CENTER);
		ImageView image = new ImageView(_context);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		String pic = item.type + "_" + item.place + "_1_0";
		Bitmap bmp = (Bitmap) LoadBuildImgToMap.GetLoadBuildImg("buildingswf/build/" + pic + ".png", pic, item.state != 2, "", "", 10).get("bitmap");
		image.setImageBitmap(bmp);
		view.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		TextView name = ComponentUtil.getComponents(_context).getSingleTextView();
		name.setGravity(Gravity.CENTER);
		name.setText(item.name);
		view.addView(name);
		view.setTag(item);
		view.setLayoutParams(new Gallery.LayoutParams((int) (_contentH * 0.91 * 0.6), (int) (_contentH * 0.6)));
		return view;
	}
}
