/*
 * Renders a popup of action buttons for one small map tile and turns taps on those buttons into
 * calls that open other views. show() must run first: it copies the tile's data into fields. If
 * the tile already has a building, it opens area management and returns false. Otherwise it paints
 * the buttons onto an off-screen bitmap and returns true. drawSelf() then places that bitmap
 * around the tile and sets dst, and isClickBtn() and getLoc() hit-test against dst. The per-button
 * flags that creatBtn() sets, together with the entries in btnMap, decide which taps do anything.
 */
package com.renronex.imrich.map.bigmap;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.info.PlayerInfo;
import com.renronex.imrich.info.bigmap.MapShowData;
import com.renronex.imrich.ui.buylord.BuyLordView;
import com.renronex.imrich.ui.createbuilding.AreaManage;
import com.renronex.imrich.ui.createbuilding.CreateDecorate;
import com.renronex.imrich.ui.createbuilding.SelectBuild;
import com.renronex.imrich.ui.createbuilding.SelectShop;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.namecard.OthersWindow;
import com.renronex.imrich.ui.shop.RelocateView;
import com.renronex.imrich.utils.BitmapUtil;
import com.renronex.imrich.utils.TextSpanUtil;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 弹出小地块信息框类
 */
public class PieceMsg {
	/**
	 * Fixed panel size in pixels; drawSelf centres a panel of exactly this size on (x, y).
	 */
	private int  w = 367;
	private int  h = 360;
	private Paint paint = new Paint();
	private Map<String,Bitmap> btnMap = new HashMap<String,Bitmap>();
	/**
	 * Tile data copied from the AreaTile in show(); isfour selects the block layout returned by
	 * getFourData().
	 */
	private int row,column,uid,isfour,floor,size,levelrequest,people;
	private Rect     rect = new Rect();
	private Bitmap  bitmap,lookforbtn,buylordbtn,creatshopbtn,decoratebtn,buildbtn,relocatebtn;
	private Bitmap  ciclebgbmp =Utils.getBitmap("images/PieceMsg/piece_line.png",true);     //弹出框背景底雾图
	private Bitmap  bgbmp =Utils.getBitmap("images/PieceMsg/piece_backgroup.png",true);      //弹出框按钮背景
	/**
	 * Enabled flags written by creatBtn(); isClickBtn() acts on a button only when its flag is
	 * true and its bitmap is also in btnMap.
	 */
	private Boolean lookforflag,buylordflag,creatshopflag,decorateflag,buildflag,relocateflag;
	/**
	 * Filled in by drawSelf(); dst is the screen origin for every button hit test and for
	 * getLoc().
	 */
	public Rect src = new Rect();
	public Rect dst = new Rect();	
	private int x;
	private int y;
	private Paint _averagePaint;
	
	/**
	 * 展示小地块信息面板
	 * @param at  AreaTile
	 * @param size  大地块的类型
	 * @param floor  大地块被分为4，位于左上，右上，左下，右下4个中的哪个
	 * **/
	public Boolean show(AreaTile at,int size,int floor) {
		_averagePaint = new Paint();
		_averagePaint.setTextSize(22);
		_averagePaint.setAntiAlias(true);
		_averagePaint.setColor(Color.GREEN);
		row = at.av.mapRow;
		column = at.av.mapCol;
		isfour = at.av.isFour;
		uid = at.uId;
		this.size = size;
		this.floor = floor;
		levelrequest = at.levelrequest;
		people = at.people;
		// x is the tile's horizontal centre and y its top edge; for example at.x=100 and at.w=80
		// give x=140.
		x = (int)at.x+at.w/2;
		y = (int)at.y;
		// When the tile already holds a building, the panel is skipped and area management opens
		// with the area, row, column and owner uid; false tells the caller there is nothing to
		// draw.
		if(haveBuilding()>0){
			Map<String,Integer> tem = new HashMap<String,Integer>();
			tem.put("area",MapConfig.enterarea);
			tem.put("r",row);
			tem.put("c",column);
			tem.put("uid", uid);
			PopupViewMgr.getInstance().popupView(8198,AreaManage.class,tem,Global.screenWidth,Global.screenHeight,0,false,true,true);
			return false;
		}else{
			// Cleared so that buttons from a previously shown tile cannot stay clickable.
			btnMap.clear();
			bitmap = Bitmap.createBitmap(w, h, Config.ARGB_4444);
			Canvas canvas = new Canvas(bitmap);	
			canvas.drawBitmap(ciclebgbmp, 48.5f, 96.5f, null);   //画出菱形背景图
			String areaName = MapConfig.perName + MapConfig.getMapLoc(row, column);
			String taxText = LanguageXmlMgr.getXmlTextValue(R.string.stock_per_tax, new String[]{MapShowData.getRCDataTax(row, column)+""});
			// The area name and tax line are drawn only when enterarea exceeds 10000, and the tax
			// line is hidden while viewing another player's area.
			if(MapConfig.enterarea>10000){
				canvas.drawText(areaName, w/2 - TextSpanUtil.getTextWH(_averagePaint, areaName)[0]/2, 30, _averagePaint);
				if(!Client.getInstance().getPlayerinfo().playerinfo.isOtherPlayerArea()){
					canvas.drawText(taxText, w/2 - TextSpanUtil.getTextWH(_averagePaint, taxText)[0]/2, h-15, _averagePaint);
				}
			}
			// On the player's own tile in their own area, four buttons go top (118,50), left
			// (0,125), right (243,125) and bottom (118,187); isClickBtn and getLoc use the same
			// offsets, so they must change together.
			if(uid==MapConfig.uidSelf && !Client.getInstance().getPlayerinfo().playerinfo.isOtherPlayerArea()){		
				creatshopbtn = creatBtn(3, true);
				canvas.drawBitmap(creatshopbtn, 118f, 50f, null);
				btnMap.put("creatshopbtn",creatshopbtn);
				decoratebtn = creatBtn(4, true);
				canvas.drawBitmap(decoratebtn, 0f, 125f, null);
				btnMap.put("decoratebtn",decoratebtn);
				buildbtn = creatBtn(5, canBuilding());
				canvas.drawBitmap(buildbtn, 243f, 125f, null);
				btnMap.put("buildbtn",buildbtn);
				// Relocate is drawn disabled when enterarea exceeds 10000.
				if(MapConfig.enterarea>10000){
					relocatebtn = creatBtn(6,false);
					canvas.drawBitmap(relocatebtn, 118f, 187f, null);
					btnMap.put("relocatebtn",relocatebtn);
				}else{
					relocatebtn = creatBtn(6,true);
					canvas.drawBitmap(relocatebtn, 118f, 187f, null);
					btnMap.put("relocatebtn",relocatebtn);
				}				
			}else{
				// An owned tile (uid not 0) enables look and disables buy, and an unowned tile
				// does the reverse; only the enabled one enters btnMap, so the other is drawn but
				// ignored by isClickBtn.
				Boolean tem = (uid!=0);
				lookforbtn = creatBtn(1,tem);
				if(tem){
					btnMap.put("lookforbtn",lookforbtn);
				}
				canvas.drawBitmap(lookforbtn, 118f, 50f,null);
				buylordbtn = creatBtn(2,!tem);
				if(!tem){
					btnMap.put("buylordbtn",buylordbtn);
				}
				canvas.drawBitmap(buylordbtn, 118f, 187f,null);
			}
			// save directly followed by restore leaves the canvas state as it was.
			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();
			return true;
		}
	}
	/**
	 * 判断是否可以建设
	 * **/
	public Boolean canBuilding(){
		// Building is refused when enterarea is 0, when comlevel is below the player's build limit
		// level, or when the tile already has a building; parseInt throws if the limit string is
		// not numeric.
		Boolean tem =true;
		PlayerInfo pi = Client.getInstance().getPlayerinfo();
		int buildlimit = Integer.parseInt(pi.playerinfo.getBuildLimitLevel());
		if(MapConfig.enterarea==0)tem=false;
		if(MapConfig.comlevel<buildlimit)tem=false;
		if(haveBuilding()>0)tem=false;
		return tem;
	}
	/**
	 * 判断是否已经有建筑
	 * **/
	private int haveBuilding(){
		// Any area data for the tile counts as a building; a tile with no data has none.
		Map onedata = MapShowData.getRCDataForShopId(row, column);
    	return onedata == null ? 0 : MapShowData.getAreaData(onedata).size();
	}
	public void drawSelf(Canvas canvas,Paint paint){
		// src covers the whole panel bitmap, and dst centres it on (x, y); for example x=400 and
		// y=300 give dst (217,120)-(584,480).
		src.left = 0;
		src.top = 0;
		src.right = w;
		src.bottom = h;
		dst.left = x - w/2;
		dst.top = y - h/2;
		dst.right = dst.left + w;
		dst.bottom = dst.top + h;	
		canvas.drawBitmap(bitmap,src,dst, paint);
	}
	/**
	 * 创建小地块面板中的按钮
	 * @operation 1=查看，2=买地，3=创建店铺，4-装饰，5-建筑，6-换位
	 * @canuse 所使用按钮能否使用，true-能，false-不能
	 * **/
	public Bitmap creatBtn(int operation,Boolean canuse) {
		// Each button starts as a copy of the bgbmp background, with the icon centred 8px from the
		// top and the label centred near the bottom. Operations 2, 3, 4 and 6 can also be disabled
		// by their open-level check, which greys the text, clears the flag and greys the whole
		// bitmap through canUse.
		Bitmap button = null;
		Bitmap picbuf= null;
		String text = null;
		int[] textwh = new int[2];
		Boolean canUse = canuse;
		paint.setTextSize(22);
		if(canuse){
			paint.setColor(Color.WHITE);
		}else{
			paint.setColor(Color.GRAY);
		}		
		paint.setAntiAlias(true);           //文字抗锯齿
	    button = Bitmap.createBitmap(bgbmp.getWidth(), bgbmp.getHeight(), Config.ARGB_4444);
		Canvas canvas = new Canvas(button);	
		canvas.drawBitmap(bgbmp, 0, 0, null);
		switch(operation){
		case 1:{
			picbuf = Utils.getBitmap("images/PieceMsg/piece_look.png",true);
			text = Global.context.getResources().getString(R.string.pieceMsg_lookfor);
			textwh = TextSpanUtil.getTextWH(paint, text);	
			lookforflag = canuse;
		}break;
		case 2:{
			buylordflag = canuse;
        	PlayerInfo pi = Client.getInstance().getPlayerinfo();
        	int myClubID = Integer.parseInt(pi.playerinfo.getMyArea());
			// Buying is disabled when the feature is not open, when the tile's level requirement
			// exceeds comlevel, or when enterarea is above 100 and is not the player's own club
			// area.
			if(!MapConfig.judgeOpenLevel("buyGroudName")||levelrequest>MapConfig.comlevel||(MapConfig.enterarea>100&&MapConfig.enterarea!=myClubID)){
				paint.setColor(Color.GRAY);
				buylordflag = false;
				canUse = false;
			}
			picbuf = Utils.getBitmap("images/PieceMsg/piece_buy.png",true);
			text = Global.context.getResources().getString(R.string.pieceMsg_buylord);
			textwh = TextSpanUtil.getTextWH(paint, text);
		}break;
		case 3:{
			creatshopflag = canuse;
			if(!MapConfig.judgeOpenLevel("createShopName")){
				paint.setColor(Color.GRAY);
				creatshopflag = false;
				canUse = false;
			}
			picbuf = Utils.getBitmap("images/PieceMsg/piece_shop.png",true);
			text = Global.context.getResources().getString(R.string.pieceMsg_creatshop);
			textwh = TextSpanUtil.getTextWH(paint, text);
		}break;
		case 4:{
			decorateflag = canuse;
			if(!MapConfig.judgeOpenLevel("decorateName")){
				paint.setColor(Color.GRAY);
				decorateflag = false;
				canUse = false;
			}
			picbuf = Utils.getBitmap("images/PieceMsg/piece_decorate.png",true);
			text = Global.context.getResources().getString(R.string.pieceMsg_decorate);
			textwh = TextSpanUtil.getTextWH(paint, text);
		}break;
		case 5:{
			picbuf = Utils.getBitmap("images/PieceMsg/piece_building.png",true);
			text = Global.context.getResources().getString(R.string.pieceMsg_build);
			textwh = TextSpanUtil.getTextWH(paint, text);
			buildflag = canuse;
		}break;
		case 6:{
			relocateflag = canuse;
			if(!MapConfig.judgeOpenLevel("moveStreet")){
				paint.setColor(Color.GRAY);
				relocateflag = false;
				canUse = false;
			}
			picbuf = Utils.getBitmap("images/PieceMsg/piece_move.png",true);
			text = Global.context.getResources().getString(R.string.pieceMsg_relocate);
			textwh = TextSpanUtil.getTextWH(paint, text);
		}break;
		default:  break;
		}
		canvas.drawBitmap(picbuf,(bgbmp.getWidth()-picbuf.getWidth())/2,8,null);
		// The label is centred horizontally; for example, a 120px background and 88px text start
		// at x=16.
		canvas.drawText(text, (bgbmp.getWidth()-textwh[0])/2, bgbmp.getHeight()-textwh[1]+10,paint);
		canvas.save(Canvas.ALL_SAVE_FLAG);
	    canvas.restore();
	    // The greyed copy replaces the button bitmap that show() will draw and store.
	    if(!canUse){
	    	button = BitmapUtil.getGrayBitmap(button);
	    }
	    // The icon has already been painted into the button, so it is recycled; the next creatBtn
	    // call loads it again.
	    picbuf.recycle();
	    return button;
	}
	/**
	 * 玩家是否点击了菜单
	 * @param eventx  屏幕点击的x坐标
	 * @param eventy  屏幕点击的y坐标
	 * **/
	public Boolean isClickBtn(int eventx,int eventy){
		// Four same-sized regions are tested separately at the offsets used in show(). Any hit
		// marks the tap as handled even when the button there is disabled or absent, so the tap is
		// consumed.
		boolean isclickflag = false;
		Boolean leftPanel = Utils.inRect(dst.left+118, dst.top+50, bgbmp.getWidth(), bgbmp.getHeight(),eventx, eventy);
		if(leftPanel){
			// Look opens the name card. Inside another player's area it passes that player's uid,
			// 1 and server id; otherwise it passes the tile owner's uid.
			if(btnMap.get("lookforbtn")!=null&&lookforflag){
				if(Client.getInstance().getPlayerinfo().playerinfo.isOtherPlayerArea()){
	        		int _serverId = Client.getInstance().getPlayerinfo().playerinfo.OtherSID;
	        		int _userID = Client.getInstance().getPlayerinfo().playerinfo.OtherUID;
	        		ArrayList<Object> list = new ArrayList<Object>();
	        		list.add(_userID);
	        		list.add(1);
	        		list.add(_serverId);
	        		PopupViewMgr.getInstance().popupView(12598,OthersWindow.class,list,Global.panelWidth,Global.panelHeight,0,true,true,false);
	        	}else{
	        		PopupViewMgr.getInstance().popupView(4096,OthersWindow.class,uid,Global.panelWidth,Global.panelHeight,0,true,true,false);
	        	}
			}	
			// The top slot is shared by look and create-shop; show() adds only one of the two to
			// btnMap, so at most one fires.
			if(btnMap.get("creatshopbtn")!=null&&creatshopflag){
				Map<String,Integer> tem = new HashMap<String,Integer>();
				tem.put("area",MapConfig.enterarea);
				tem.put("r",row);
				tem.put("c",column);
				PopupViewMgr.getInstance().popupView(8193,SelectShop.class,tem,Global.screenWidth,Global.screenHeight,R.layout.help_tool_btn,false,true,true);
			}
			isclickflag = true;
		}
		Boolean bottomPanle = Utils.inRect(dst.left, dst.top+125, bgbmp.getWidth(), bgbmp.getHeight(),eventx, eventy);
		if(bottomPanle){
			if(btnMap.get("decoratebtn")!=null&&decorateflag){
				Map<String,Integer> tem = new HashMap<String,Integer>();
				tem.put("area",MapConfig.enterarea);
				tem.put("r",row);
				tem.put("c",column);
				PopupViewMgr.getInstance().popupView(8195,CreateDecorate.class,tem,Global.screenWidth,Global.screenHeight,R.layout.help_tool_btn,true,true,false);
			}
			isclickflag = true;
		}
		Boolean rightPanle = Utils.inRect(dst.left+243, dst.top+125, bgbmp.getWidth(), bgbmp.getHeight(),eventx, eventy);
		if(rightPanle){
			if(btnMap.get("buildbtn")!=null&&buildflag){
				Map tem = new HashMap<String,Integer>();
				tem.put("r",row);
				tem.put("c",column);
				// Build receives every cell from getFourData() so that the new building covers the
				// tile's whole block.
				tem.put("place",getFourData());
				PopupViewMgr.getInstance().popupView(8196,SelectBuild.class,tem,Global.screenWidth,Global.screenHeight,R.layout.help_tool_btn,false,true,true);
			}
			isclickflag = true;
		}
		Boolean midPanle = Utils.inRect(dst.left+118,dst.top+187,bgbmp.getWidth(),bgbmp.getHeight(), eventx, eventy);
		if(midPanle){
			// The bottom slot is shared by buy and relocate; as with the top slot, only one set of
			// these buttons exists in btnMap.
			if(btnMap.get("buylordbtn")!=null&&buylordflag){
				Map tem = new HashMap<String,Integer>();
				tem.put("r",row);
				tem.put("c",column);
				tem.put("levelrequest",levelrequest);
				tem.put("people",people);
				tem.put("place",getFourData());
				PopupViewMgr.getInstance().popupView(8192,BuyLordView.class,tem,Global.screenWidth,Global.screenHeight,R.layout.map_loc_rc,false,true,true);
			}
			if(btnMap.get("relocatebtn")!=null&&relocateflag){
				Map<String,Integer> tem = new HashMap<String,Integer>();
				tem.put("r",row);
				tem.put("c",column);
				tem.put("Area",MapConfig.enterarea);
				PopupViewMgr.getInstance().popupView(4903, RelocateView.class, tem, Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn,true,true,false);
			}
			isclickflag = true;
		}
		return isclickflag;
	}
	/**
	 * 得到客户端一格大地块包含4小地块的4个行列值
	 * **/
	private int[] getFourData(){
		// With isfour -1 only this cell is returned. Values 0 to 3 say which corner of a 2x2 block
		// the tile is, and all four row/column pairs of that block are returned; for example
		// isfour=0, row=5, col=7 gives (5,6),(5,7),(6,6),(6,7). Any other value returns null.
		int[] place = null;
		switch(isfour){
		case -1:place=new int[]{row,column};break;
		case 0:place=new int[]{row,column-1, row,column, row+1,column-1, row+1,column};break;
		case 1:place=new int[]{row,column, row,column+1, row+1,column, row+1,column+1};break;
		case 2:place=new int[]{row-1,column-1, row-1,column, row,column-1, row,column};break;
		case 3:place=new int[]{row-1,column, row-1,column+1, row,column, row,column+1};break;
		}
		return place;
	}
	/**
	 * Returns the screen rect of a button slot: 1 is bottom, 2 is top and 3 is left. For 2 and 3
	 * it returns null unless the tile belongs to the player, though the shared rect is still
	 * updated. The same Rect object is returned every time, so a later call overwrites earlier
	 * results.
	 */
	public final Rect getLoc(int flag){
		Rect rect = null;
		switch(flag){
		case 1:{
			this.rect.left = dst.left + 118;
			this.rect.top = dst.top + 187;
			this.rect.right = this.rect.left + bgbmp.getWidth();
			this.rect.bottom = this.rect.top + bgbmp.getHeight();
		}break;
		case 2:{
			this.rect.left = dst.left + 118;
			this.rect.top = dst.top + 50;
			this.rect.right = this.rect.left + bgbmp.getWidth();
			this.rect.bottom = this.rect.top + bgbmp.getHeight();
			if(uid!=MapConfig.uidSelf)return rect;
		}break;
		case 3:{
			this.rect.left = dst.left;
			this.rect.top = dst.top + 125;
			this.rect.right = this.rect.left + bgbmp.getWidth();
			this.rect.bottom = this.rect.top + bgbmp.getHeight();
			if(uid!=MapConfig.uidSelf)return rect;
		}break;
		}
		rect = this.rect;
		return rect;
	}
}
