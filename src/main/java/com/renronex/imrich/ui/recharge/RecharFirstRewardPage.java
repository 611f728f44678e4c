/*
 * Displays a first-recharge reward panel. The constructor inflates its layout into this frame,
 * caches four reward icon and label pairs and three car text views by id, and sets the panel
 * background. Callers then fill individual slots by index and can recolour all of the text at
 * once.
 */
package com.renronex.imrich.ui.recharge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.utils.DrawableUtils;
import com.renronex.imrich360.R;

class RecharFirstRewardPage extends FrameLayout {
	/**
	 * Slots 0 to 3 map to first_reward_icon1..4 and first_reward_txt1..4. Every pos argument must
	 * fall in 0..3, or the array access throws.
	 */
	private ImageView[] ivReward = new ImageView[4];
	private TextView[] txtReward = new TextView[4];
	/**
	 * Index 0 holds the car name, and indexes 1 and 2 hold the two effect lines written by
	 * setCarInfo.
	 */
	private TextView[] txtCar = new TextView[3];
	
	public RecharFirstRewardPage(Context context) {
		this(context, null);
	}

	public RecharFirstRewardPage(Context context, AttributeSet attrs) {
		super(context, attrs);
        // Because attachToRoot is true, this FrameLayout becomes the parent, so the findViewById
        // calls below search the inflated children directly.
        LayoutInflater.from(context).inflate(R.layout.recharge_frist_gif_detail, this, true);
        
        txtReward[0] = (TextView) findViewById(R.id.first_reward_txt1);
        txtReward[1] = (TextView) findViewById(R.id.first_reward_txt2);
        txtReward[2] = (TextView) findViewById(R.id.first_reward_txt3);
        txtReward[3] = (TextView) findViewById(R.id.first_reward_txt4);
        
        ivReward[0] = (ImageView) findViewById(R.id.first_reward_icon1);
        ivReward[1] = (ImageView) findViewById(R.id.first_reward_icon2);
        ivReward[2] = (ImageView) findViewById(R.id.first_reward_icon3);
        ivReward[3] = (ImageView) findViewById(R.id.first_reward_icon4);
        
		txtCar[0] = (TextView) findViewById(R.id.first_reward_car_name);
		txtCar[1] = (TextView) findViewById(R.id.first_reward_car_effect1);
		txtCar[2] = (TextView) findViewById(R.id.first_reward_car_effect2);
		
		DrawableUtils.setViewBackground(findViewById(R.id.first_reward_layout), "recharge/first_reward_v200_bg");
	}

	public void setRewardDrawable(int pos, Drawable b) {
		ivReward[pos].setImageDrawable(b);
	}
	
	public void setRewardDrawableFromSDcard(int pos, String fn) {
		// Loads the image named fn through DrawableUtils with mode flag 1, whereas
		// RechargeRewardItem passes 0.
		DrawableUtils.setImageViewBackground(ivReward[pos], fn, 1);
	}
	
	public void setRewardTitle(int pos, CharSequence title) {
		txtReward[pos].setText(title);
	}
	
	public void setCarInfo(String CarId, String ef1, String ef2) {
		// The car name key is built by appending CarId. For example, CarId "7" reads key
		// lan_car_type_tag_CarNameValue7. Each effect line is formatted with its single argument.
		txtCar[0].setText(LanguageXmlMgr.getContent("lan_car_type_tag_CarNameValue" + CarId,null,null));
		txtCar[1].setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_car_type_tag_CarEffectValue1, 
				new String[]{ef1}));
		txtCar[2].setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_car_type_tag_CarEffectValue2, 
				new String[]{ef2}));
	}
	
	public void setItemTVColor(boolean couldGet){
		// When couldGet is true the colour is green, otherwise white. The same colour goes to all
		// seven text views, three car lines and four reward labels.
		int color = couldGet ? Color.GREEN : Color.WHITE;
		for(int i=0; i<txtCar.length; i++){
			txtCar[i].setTextColor(color);
		}
		for(int j=0; j<txtReward.length; j++){
			txtReward[j].setTextColor(color);
		}
	}
}
