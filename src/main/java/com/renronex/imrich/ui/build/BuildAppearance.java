/*
 * Shows one building drawn over a background picture. The constructor picks a background, anchor
 * and scale by place and type, then resizes the background to the view size. drawBuild then loads
 * the building image, resizes it with the same factors times shopScale, and adds it to the
 * inherited showVec as a positioned layer.
 */
package com.renronex.imrich.ui.build;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.renronex.imrich.ui.createbuilding.ShowAreaLayer;
import com.renronex.imrich.utils.BitmapUtil;
import com.renronex.imrich.utils.LoadBuildImgToMap;
import com.renronex.imrich.utils.ShowAreaView;
import com.renronex.imrich.utils.Utils;

/**
 * 显示建筑外观信息
 */
public class BuildAppearance extends ShowAreaView{
	/**
	 * Multiplies the background scale factors when the building is resized and when its vertical
	 * offset is computed; each constructor branch replaces this default.
	 */
	private float shopScale = 2.06f;
	/**
	 * Anchor as fractions of the resized background; the constructor turns them into the pixel
	 * values _orix and _oriy before drawBuild reads them.
	 */
	private float orisetx;
	private float orisety;
	private float _orix = 38;
	private float _oriy = 144;
	private float scalew,scaleh;
	protected int w;
	protected int h;
	private int place;
	private int type;
	
	public BuildAppearance(Context context,int w,int h,int place,int type){
		super(context);
		this.w = w;
		this.h = h;
		this.place = place;
		this.type = type;
		// Place 1 uses one background unless type is 103, which has its own background and anchor;
		// any other place shares a single setup.
		if(place == 1){
			backgroundBMP = Utils.getBitmap( "images/createbuilding/building_bottle1.jpg",true);
			shopScale = 1.3f;
			orisetx = 0.302f;
			orisety = 0.48f;
			if(type==103){
				backgroundBMP = Utils.getBitmap( "images/shop/openshop_backgroup.jpg",false);
				shopScale = 2f;
				orisetx = 0.045f;
				orisety = 0.52f;
			}
		}
		else{
			backgroundBMP = Utils.getBitmap( "images/createbuilding/building_bottle4.jpg",false);
			shopScale = 1.04f;
			orisetx = 0.153f;
			orisety = 0.495f;
		}
		// drawBuild reuses these factors so the building keeps its proportion to the background.
		scalew = w/((float)backgroundBMP.getWidth());
		scaleh = h/((float)backgroundBMP.getHeight());
		int temh = (int)(backgroundBMP.getHeight()*scaleh);
		int temw = (int)(backgroundBMP.getWidth()*scalew);
		backgroundBMP = BitmapUtil.decodeBitmap(backgroundBMP, temh, temw);
		
		// Pixel anchor, e.g. orisetx 0.302 on a background 500 wide gives _orix 151.
		_orix = orisetx*backgroundBMP.getWidth();
		_oriy = orisety*backgroundBMP.getHeight();
		// Must run last, because it needs the scale factors and the anchor.
		drawBuild();
	}
	
	private void drawBuild(){
		// For example, type 103 at place 1 gives "103_1_1_0".
		String pic = type+"_"+place+"_1_0";	//规格文件名
		String key = "buildingswf/build/"+pic+".png";
		Bitmap bmp = (Bitmap)LoadBuildImgToMap.GetLoadBuildImg(key, pic, false, "","",10).get("bitmap");
		bmp = BitmapUtil.covertBitmap(bmp,scalew*shopScale,scaleh*shopScale);

		float offsety = 0.0f;
		if(place == 1){
			offsety = 75*scaleh*shopScale;//偏移设定
		}
		else{
			offsety = 175*scaleh*shopScale;//偏移设定
		}
			
		float dx = _orix;
		// Puts the building's bottom edge at the anchor plus the offset, e.g. _oriy 240, offsety
		// 75 and image height 200 give dy 115.
		float dy = _oriy + offsety - bmp.getHeight();
		ShowAreaLayer buildLayer = new ShowAreaLayer(bmp,bmp.getWidth(),bmp.getHeight(),true);
		buildLayer.setPosition(dx, dy);
		showVec.add(buildLayer);
	}
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
	
	@Override
	public void destory() {
		super.destory();
	}

}
