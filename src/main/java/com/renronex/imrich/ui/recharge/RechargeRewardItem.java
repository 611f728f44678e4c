/*
 * Displays one recharge reward cell: an image inside a sized background, a caption, and an
 * optional count badge. The constructor inflates the item layout and adds it as the only child.
 * The setters then update those views, and setData attaches a string map to the cell.
 */
package com.renronex.imrich.ui.recharge;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.DrawableUtils;
import com.renronex.imrich360.R;

import java.util.HashMap;

public class RechargeRewardItem extends RelativeLayout {
	
	private ImageView recharge_reward_item_img;
	private TextView recharge_reward_item_tv;
	private RelativeLayout recharge_reward_bg;
	private TextView recharge_reward_num;
	private HashMap<String, String> data;

	public RechargeRewardItem(Context context) {
		super(context);
		
		// The layout is inflated with no parent and then added with addView, so the inflater does
		// not apply the root's XML layout attributes.
		View _view=LayoutInflater.from(context).inflate(R.layout.recharge_reward_item, null, false);
		
		recharge_reward_item_img = (ImageView) _view.findViewById(R.id.recharge_reward_item_img);
		recharge_reward_item_tv = (TextView) _view.findViewById(R.id.recharge_reward_item_tv);
		recharge_reward_bg = (RelativeLayout) _view.findViewById(R.id.recharge_reward_bg);
		recharge_reward_num = (TextView) _view.findViewById(R.id.recharge_reward_num);
		
		addView(_view);
	}
	
	public void SetTxt(String string) {
		recharge_reward_item_tv.setText(string);
	}
	
	public void SetTxtColor(int resid) {
		recharge_reward_item_tv.setTextColor(ResMgr.getInstance().getColor(resid));
	}
	
	public void SetImg(String string, int width, int height) {
		// Each SetImg variant first resizes the background to width by height and then sets the
		// image. This variant loads "recharge/reward" + string; for example, string "1" gives
		// recharge/reward1.
		recharge_reward_bg.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		DrawableUtils.setImageViewBackground(recharge_reward_item_img, 
				"recharge/reward" + string, 0);
	}
	
	public void SetImg(String string, int width, int height, String url) {
		recharge_reward_bg.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		// Here the caller supplies the path prefix in url, so url "a/" with string "b" loads a/b.
		DrawableUtils.setImageViewBackground(recharge_reward_item_img, 
				url + string, 0);
	}
	
	public void SetImg(Bitmap bitmap, int width, int height) {
		recharge_reward_bg.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		recharge_reward_item_img.setImageBitmap(bitmap);
	}
	
	public void SetNum(String string) {
		// An empty string hides the badge, and any other value shows it. A null argument throws
		// here.
		if (string.equals("")) {
			recharge_reward_num.setVisibility(GONE);
		} else {
			recharge_reward_num.setVisibility(VISIBLE);
		}
		recharge_reward_num.setText(string);
	}
	
	public HashMap<String, String> getData() {
		return data;
	}
	
	public void setData(HashMap<String, String> d) {
		// When a different map replaces the current one, the old map is cleared first, so any
		// other holder of that map sees it emptied. Passing the same map again keeps its contents.
		if (data != null && data != d) {
			data.clear();
		}
		data = d;
	}
}
