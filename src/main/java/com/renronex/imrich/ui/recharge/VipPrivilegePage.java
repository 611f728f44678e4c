/*
 * Builds one page of the VIP privilege popup. It inflates a layout that holds a level label, three
 * detail lines, a pack name and four reward slots, each an icon with a caption, and the owning
 * view then fills them in. setGifVipLevel writes the level label and pack name, and through
 * setVIPDetail it sets the tier icon and the logo line. setVipPackTips writes the effect lines and
 * rebuilds the list of tip rows, while the reward setters address slots by index 0 to 3. Text is
 * white, or green when the caller marks the pack as reached or lit.
 */
package com.renronex.imrich.ui.recharge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.ComponentUtil;
import com.renronex.imrich.utils.DrawableUtils;
import com.renronex.imrich.utils.ResourcesUtils;
import com.renronex.imrich360.R;

/**
 * Vip popupview 特权信息页面
 */
public class VipPrivilegePage extends LinearLayout {

	/**
	 * Kept so that setVipPackTips can build tip rows and read string resources after construction.
	 */
	private Context 	_context;
	// vip信息

	private TextView txtVipLevel;
	private TextView txtVipDetail ;
	private TextView txtVipDetail1;
	private TextView txtVipDetail2;
	private TextView txtVipPack;
	private LinearLayout vgVipPackTip;

	/**
	 * Sized 4 to match the four icon and caption pairs in the layout; index i in both arrays names
	 * the same slot.
	 */
	private ImageView[] ivReward = new ImageView[4];
	private TextView[] txtReward = new TextView[4];

	public VipPrivilegePage(Context context) {
		this(context, null);
	}

	public VipPrivilegePage(Context context, AttributeSet attrs) {
		super(context, attrs);
		_context = context;
		// Attaching to this LinearLayout means the findViewById calls below search only this
		// page's children.
		LayoutInflater.from(context).inflate(R.layout.vip_privilege_detail, this, true);
		vgVipPackTip = (LinearLayout) findViewById(R.id.p_d_content_layout);
		txtVipLevel = (TextView) findViewById(R.id.p_d_vip_level);
		txtVipDetail = (TextView) findViewById(R.id.p_d_vip_detail);
		txtVipDetail1 = (TextView) findViewById(R.id.p_d_vip_detail1);
		txtVipDetail2 = (TextView) findViewById(R.id.p_d_vip_detail2);
		txtVipPack = (TextView) findViewById(R.id.p_d_reward_name);
		txtReward[0] = (TextView) findViewById(R.id.first_reward_txt1);
		txtReward[1] = (TextView) findViewById(R.id.first_reward_txt2);
		txtReward[2] = (TextView) findViewById(R.id.first_reward_txt3);
		txtReward[3] = (TextView) findViewById(R.id.first_reward_txt4);	
		ivReward[0] = (ImageView) findViewById(R.id.first_reward_icon1);
		ivReward[1] = (ImageView) findViewById(R.id.first_reward_icon2);
		ivReward[2] = (ImageView) findViewById(R.id.first_reward_icon3);
		ivReward[3] = (ImageView) findViewById(R.id.first_reward_icon4);
	}	
	
	/**
	 * For level 3 the label reads "VIP3:" and the pack name is looked up under the key
	 * tag_vippack_3.
	 */
	public void setGifVipLevel (int iNumber) {
		txtVipLevel.setText (String.format ("VIP%d:", iNumber));
		txtVipPack.setText (LanguageXmlMgr.getContent ("tag_vippack_" + iNumber, null, null));
		setVIPDetail (iNumber);
	}
	
	/**
	 * Level 1 uses the single-level add and code strings, and any other level uses the "all"
	 * variants. val is passed as the argument of the add string.
	 */
	public void setVipPackTips (boolean isArrive, int VipLevel, Integer val) {
		int color = Color.WHITE;
		if(isArrive)
			color = Color.GREEN;

		int add_oneVip = R.string.tag_vippack_effect_add;
		int code_oneVip = R.string.tag_vippack_effect_code_1;
		int add_remain = R.string.tag_vippack_effect_add_all;
		int code_remain = R.string.tag_vippack_effect_code_2;

		int addStringResId = VipLevel == 1? add_oneVip : add_remain;
		int endStringResId = VipLevel == 1? code_oneVip : code_remain;
		String strContent = LanguageXmlMgr.getXmlTextValue(addStringResId, new String[]{val.toString()});

		txtVipDetail1.setText(strContent);
		txtVipDetail2.setText(endStringResId);
		txtVipDetail1.setVisibility (View.VISIBLE);
		txtVipDetail2.setVisibility (View.VISIBLE);

		// Looks up a string resource named tag_vippack_effect_open_<level>. When the lookup gives
		// no positive id, the tip rows already shown stay as they were.
		int resId = ResourcesUtils.getId(R.string.class, "tag_vippack_effect_open_" + VipLevel);
		if(resId > 0){
			// Clears earlier rows so that repeated calls on the same page do not stack duplicate
			// tips.
			if(vgVipPackTip.getChildCount() != 0)
				vgVipPackTip.removeAllViews();

			// The string holds tips separated by '|'. Each tip becomes one row of bullet image
			// plus multi-line label, so "a|b" gives two rows.
			String[] Array = _context.getString(resId).split("\\|");

			for (int i = 0; i < Array.length; i++) {
				LinearLayout l = new LinearLayout(_context);
				ImageView img = new ImageView(_context);
				img.setBackgroundResource(R.drawable.pub_foregrounding);
				TextView txt = ComponentUtil.getComponents(_context).getLabelTextView();
				txt.setSingleLine(false);
				txt.setTextColor(color);
				txt.setText(Array[i]);
				l.addView(img);
				l.addView(txt);
				vgVipPackTip.addView(l);
			}

		}
	}

	/**
	 * iIndex must be 0 to 3; any other value throws ArrayIndexOutOfBoundsException.
	 */
	public void setRewardDrawable (int iIndex, Drawable drawable) {
		ivReward[iIndex].setImageDrawable (drawable);
	}
	
	/**
	 * Same slot range as setRewardDrawable; the image is loaded from the path the caller gives.
	 */
	public void setRewardDrawableFromSDcard (int iIndex, String path) {
		DrawableUtils.setImageViewBackground(ivReward[iIndex], path, 1);
	}
	
	public void setRewardTitle (int iIndex, CharSequence s) {
		txtReward[iIndex].setText (s);
	}
	
	/**
	 * A lit grid turns the detail line and all four captions green.
	 */
	public void setItemTVColor (boolean bGridislighted) {
		int color = Color.WHITE;
		if (bGridislighted)
			color = Color.GREEN;
    	txtVipDetail.setTextColor (color);
    	for (int i = 0; i < txtReward.length; i++) {
    		txtReward[i].setTextColor (color);
    	}    	
	}
	

	/**
	 * Maps a level to a tier: negative gives 7, 0 gives 6, 1-6 gives 1, 7-14 gives 2, 15-24 gives
	 * 3, 25-39 gives 4, and 40 and above gives 5. For example, level 20 gives tier 3, icon
	 * pub_vip3 and logo key tag_vip_color_3. VipPrivilegeView.getVIPIconResID uses the same
	 * ranges.
	 */
	private void setVIPDetail (int VipLevel) {
		int id = 0;
		if(VipLevel < 0) {
			id = 7;
		} else if(VipLevel == 0) {
			id = 6;
		} else if(VipLevel >= 1 && VipLevel <= 6) {
			id = 1;
		} else if(VipLevel >= 7 && VipLevel <= 14) {
			id = 2;
		} else if (VipLevel >= 15 && VipLevel <= 24) {
			id = 3;
		} else if (VipLevel >= 25 && VipLevel <= 39) {
			id = 4;
		} else if (VipLevel >= 40) {
			id = 5;
		}
		int resId = ResMgr.getInstance().buildDrawableResId("pub_vip" + id);
		// Puts the bullet drawable on the left and the tier icon on the right; 0 leaves the top
		// and bottom empty.
		txtVipDetail.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pub_foregrounding, 0, resId, 0);
		String logo = LanguageXmlMgr.getContent("tag_vip_color_" + id, null, null);
		txtVipDetail.setText(LanguageXmlMgr.getXmlTextValue(R.string.vippack_effect_viplogo, new String[]{logo}));
	}
}
