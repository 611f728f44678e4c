/*
 * Builds one decorate-logo tile: init inflates the tile layout, scales the logo bitmap for the
 * given type to the layout background's size, shows that type's count from CreateDecorateInfo and
 * makes the tile a square of about 10.6% of the content width. A click restores the tile stored in
 * the static CreateDecorate.clickItem, highlights this tile, stores it there and notifies
 * observers with event 37124 and the type. changeNum adjusts the count only when the type matches.
 * init must run before clicks, changeNum or destory, because they use the views it creates.
 */
package com.renronex.imrich.ui.createbuilding;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.info.createbuilding.CreateDecorateInfo;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

public class CreateDecorateLogoItemView extends View{
	private ImageView logo;
	private Context context;
	private int num;
	public int _type;
	public TextView numTxt;
	public View viev;
	private CreateDecorateInfo createDecorateInfo;
	private int contentWidth;
	private int oricolor=0xFF00FF00;
	private int changecolor=0xFFFF9900;
	public CreateDecorateLogoItemView(Context context,CreateDecorateInfo createDecorateInfo,int contentWidth) {
		super(context);
		this.createDecorateInfo=createDecorateInfo;
		this.context=context;
		this.contentWidth=contentWidth;
	}
	
	public View init(int type){
		this._type=type;
		viev=LayoutInflater.from(context).inflate(R.layout.create_decorate_logo_item, null);
		logo=(ImageView)viev.findViewById(R.id.imagelogo);
		Bitmap logobmp=Utils.getBitmap("images/decorate/logo/decoratelogo"+type+".jpg", true);
		int width=logobmp.getWidth(); 
		int height = logobmp.getHeight(); 
		// The target size is the background drawable's intrinsic size, so width and height scale
		// separately; a 100x50 logo on an 80x80 background gives factors 0.8 and 1.6.
		int newWidth = viev.getBackground().getIntrinsicWidth();
		int newHeight = viev.getBackground().getIntrinsicHeight();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height; 
		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap newbm = Bitmap.createBitmap(logobmp, 0, 0, width, height, matrix, true);
		logo.setImageBitmap(newbm);
		
		numTxt=(TextView)viev.findViewById(R.id.nums);
		numTxt.setTextColor(oricolor);
		num=createDecorateInfo.getNum(type);	
		numTxt.setText(num+"");
		viev.setOnClickListener(onclickHandle);
		
		// The tile is square and tracks the container width, so contentWidth 1000 gives a 106x106
		// tile.
		int temw=(int) (contentWidth*0.106);
		viev.setLayoutParams(new LinearLayout.LayoutParams(temw, temw));
		return viev;
	}
	
	public OnClickListener onclickHandle=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Resetting the previous tile first keeps a single highlighted tile; on the first
			// click clickItem is null and reset does nothing.
			reset(CreateDecorate.clickItem);

			v.setBackgroundResource(R.drawable.city_luxury_npc_selected);
			numTxt.setTextColor(changecolor);
			CreateDecorate.clickItem=CreateDecorateLogoItemView.this;
			Client.getInstance().notifyObservers(37124,0,_type);
		}
	}; 
	
	public int getNum(){
		return num;
	}
	
	public void reset(CreateDecorateLogoItemView v){
		if(v!=null){
			v.viev.setBackgroundResource(R.drawable.city_luxury_npc_selector);
			v.numTxt.setTextColor(oricolor);
		}
	}

	public void changeNum(int type,Boolean add) {
		if(this._type!=type){
			return;
		}
		if(add){
			num++;
		}else{
			num--;
		}
		// The count never goes negative: removing from 0 gives -1 here, which is clamped back to
		// 0.
		num=num>0?num:0;
		numTxt.setText(num+"");

	}
	
	public void destory(){
		context=null;
		logo.setImageBitmap(null);
		logo=null;
	}
}
