/*
 * A list cell that inflates secretary_items and shows a secretary's portrait, name, lock icon and
 * a busy hourglass, where the hourglass follows the JSON status passed to setCapacityDetail.
 */
package com.renronex.imrich.ui.secretary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.utils.DrawableUtils;
import com.renronex.imrich360.R;

import org.json.JSONException;
import org.json.JSONObject;

public class SecretaryItem extends LinearLayout {
	private ImageView bg;
	private ImageView secretaryPic;
	private TextView secretaryName;
	private ImageView lockPic;
	private ImageView workPic;
	private ImageView cover;
	
	private JSONObject json;
	private int iCDTime;
	private int cDTime;
	private int hasRes;

	public SecretaryItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.secretary_items, this,true);
		secretaryPic = (ImageView)findViewById(R.id.imageView1);
		secretaryName = (TextView)findViewById(R.id.textView1);
		lockPic = (ImageView)findViewById(R.id.imageView2);
		workPic = (ImageView)findViewById(R.id.imageView3);
		cover = (ImageView)findViewById(R.id.secretaryCover);
	}
	
	public SecretaryItem(Context mContext) {
		this(mContext,null);
		// Only the code-built constructor makes the cover fully transparent; a cell inflated from
		// XML keeps the layout's alpha.
		cover.setAlpha(0);
	}

	/**
	 * 秘书状态 
	 * @param infor
	 */
	public void setCapacityDetail(Object infor) {
		// infor must be a JSONObject. Fields are read only for a secretary with IsOwn equal to 1;
		// for any other value the hourglass keeps its previous state.
		json = (JSONObject) infor;
		try {
			if(json.getInt("IsOwn")==1){
				iCDTime = json.getInt("ICDTime");
				cDTime=json.getInt("CDTime");
				hasRes=json.getInt("HasRes");
				// The hourglass shows if any of the three values is positive, so ICDTime 0, CDTime
				// 120 and HasRes 0 shows it. A missing key throws, is logged, and leaves the icon
				// unchanged.
				if(iCDTime<=0&&cDTime<=0&&hasRes<=0){
					workPic.setVisibility(View.INVISIBLE);
				}else{
					workPic.setImageResource(R.drawable.ico_hourglasses);
					workPic.setVisibility(View.VISIBLE);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void setSecretaryPic(String imagepath){
		DrawableUtils.setImageViewBackground(secretaryPic, imagepath, 1);
		
	}
	public void setSecretaryBG(String imagepath){
		DrawableUtils.setImageViewBackground(cover, imagepath, 1);
	}
	public void setSecretaryName(String name){
		secretaryName.setText(name);
	}
	public void setIconPic(int pic){
		lockPic.setVisibility(View.VISIBLE);
		lockPic.setImageResource(pic);
	}
	public void setIconState(int state){
		// State 0 shows the lock icon; any other value hides it but keeps its space.
		if(state==0){
			lockPic.setVisibility(View.VISIBLE);		
		}else{
			lockPic.setVisibility(View.INVISIBLE);
		}

	}

}
