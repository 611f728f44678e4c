/*
 * Runs a three-tab panel for managing one map plot: the plot as a whole, the shops on it, and its
 * decorations. The panel's data arrives in a chain. show() reads the plot's area, row, column and
 * owner uid, then builds the two drawing views once layout is done, and calls sendData(). That
 * request's reply (37129) sets off sendDataForArea(), and that reply (37136) is parsed and drawn
 * by initview(). Buttons send delete, clear or sell requests, and their replies reload the plot by
 * calling sendData() again. setBtnState() decides which buttons the viewer may use, by comparing
 * the plot owner with the local player and the plot's area with the area entered.
 */
package com.renronex.imrich.ui.createbuilding;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.createbuilding.AreaInfo;
import com.renronex.imrich.info.createbuilding.AreaManageInfo;
import com.renronex.imrich.info.createbuilding.ShoptypeInfo;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.net.handlers.BuildHandler;
import com.renronex.imrich.net.handlers.ShopHandler;
import com.renronex.imrich.ui.components.ImRichProgressBar;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.namecard.OthersWindow;
import com.renronex.imrich.ui.popup.InnerTabView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.ui.shop.ShopFlowrateWindow;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listens to Client events by id through handleEvent while shown. It unregisters in close(), which
 * also releases every view it holds.
 */
public class AreaManage extends InnerTabView implements IObserver{
	private FrameLayout areamanageShowarea;// 区域管理显示区域
	private FrameLayout decoratemanageShowarea;// 装饰管理显示区域
	private String areamange;// 区域管理
	private String decoratemange;// 装饰管理
	private String shopmange; // 商店管理
	
    private TextView shopnum;//商店数量
    private TextView decoratenum;//装饰数量
    private TextView decoratenumtxt;
    
    // 区域管理
    private Button createdecorateBtn;//创建装饰
    private Button createshopBtn;// 创建商店
    private Button fastdelbtn;// 快速删除
    private Button shopmove;//商店移动
    
    // 商店管理
    private Button areamanagedetailbtn;//详情
    private Button delshopbtn;// 删除商店
    
    // 装饰管理
    private Button createDecorateManageBtn;//创建装饰
    private Button delDecorateBtn;// 删除装饰
    
    private RelativeLayout shopitem1;// 商店1
    private RelativeLayout shopitem2;// 商店2
    private RelativeLayout shopitem3;// 商店3
    private RelativeLayout shopitem4;// 商店4
    
   
    private ImageView logo1;// 商店logo1
    private ImageView logo2;// 商店logo2
    private ImageView logo3;// 商店logo3
    private ImageView logo4;// 商店logo4
    
    private ImageView imageViewdelete;// 删除按钮
    private ImageView shopOverflowIco;//商店超载图标
    private TextView text1;// 商店位置名称
    private TextView text2;// 商店位置名称
    private TextView text3;// 商店位置名称
    private TextView text4;// 商店位置名称


    private TextView incometxt;// 收入
    private TextView people;// 人流
    private TextView sizetxt;// 面积

    private RelativeLayout currentitem;// 显示当前商店状态
    /**
     * Shop record taken from the selected slot's tag; this class reads its "sid" and "type" keys.
     */
    private Map curinfo;// 当前选中商店的数据
	
	
	private  ShowAreaManageArea showAreaManageArea;
	private  ShowAreaManageArea showDecorateManageArea;
 
	
    private RelativeLayout rl;
	private TabHostFixedStyle _mainHost;
    private Context _context;
	private AreaManageInfo areamanageInfo;
	private AreaInfo areainfo;
	
    private ImRichProgressBar progressBar1;
    private TextView areamanageloc;
    private TextView shopmanageloc;
    private TextView decoratemanageloc;
    private String title;
    private String str_content;
    private String btnYes;
    private String btnCan;
    /**
     * Index of the last tab shown: 0 is area, 1 is shops, 2 is decorations. initview() selects it
     * again after each reload.
     */
    private int currentTab = 0;
    
    private Integer area;
    private Integer r;
    private Integer c;
    /**
     * Compared with MapConfig.uidSelf; when they differ, the viewer is not the owner and only the
     * name-card actions are offered.
     */
    private int uid;//被点击区域的拥有者uid.
    /**
     * Set by initview(): true when areaDataArray is empty. It makes fastdelbtn sell the land
     * instead of clearing all shops.
     */
    private Boolean canLostLand;
    /**
     * A value of 0 means no shop is selected; setBtnState() then disables the detail and
     * delete-shop buttons.
     */
    private int currentShopId = 0;//当前操作的shopId
    private TextView areaaddtxt ;// 管理区域后投入成本增加%
    private ImRichProgressBar decorateaddbar;
    private TextView decoratemanageaddtxt;//管理装饰后投入成本增加%
    
    
    /**
     * Drawing scale of the decoration view: 1.0 normally and 1.8 while decoration delete mode is
     * on.
     */
    private float scale = 1.0f;
    /**
     * Screen position of the decoration frame. getLocationOnScreen fills it, and it is handed to
     * showDecorateManageArea.
     */
    private int[] locationForParent = new int[2];
    
   
	@Override
	public View getView() {
		return _mainHost;
	}
	
    /**
     * Must run before show(). It inflates one layout holding the content of all three tabs and
     * adds a tab for each part. All clickable views except the overflow icon share btnClickHandle.
     */
    @Override
    public void init(Context context, int w, int h) {
        _context = context;
        _mainHost = new TabHostFixedStyle(context);
        _mainHost.setup();

        // The tab content views are looked up by id inside this single layout, so the three
        // setContent ids must exist in R.layout.areamanage.
        rl = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.areamanage, null, false);
        _mainHost.getTabContentView().addView(rl);
        //-----------------------------------------------------------
        areamanageShowarea = (FrameLayout) rl.findViewById(R.id.showarea_areamanage);
		areamange = ResMgr.getInstance().getString(R.string.areamanage);
        _mainHost.addTab(_mainHost.newTabSpec(areamange).setIndicator(TabHostFixedStyle.createTabBtn(context, areamange)).setContent(R.id.areamanagetab));
        
        
        shopnum = (TextView) rl.findViewById(R.id.shoptxt);
        decoratenum = (TextView) rl.findViewById(R.id.decoratetxt);
        createdecorateBtn = (Button) rl.findViewById(R.id.createdecorateBtn);
        createshopBtn = (Button) rl.findViewById(R.id.createshopBtn);
        fastdelbtn = (Button) rl.findViewById(R.id.fastdelbtn);
        shopmove = (Button) rl.findViewById(R.id.shopmove);
        progressBar1 = (ImRichProgressBar) rl.findViewById(R.id.progressBar1);
        areamanageloc = (TextView) rl.findViewById(R.id.areamanageloc).findViewById(R.id.textview_loc);
        areaaddtxt = (TextView) rl.findViewById(R.id.areaaddtxt);
        
        createdecorateBtn.setOnClickListener(btnClickHandle);
        createshopBtn.setOnClickListener(btnClickHandle);
        fastdelbtn.setOnClickListener(btnClickHandle);
        shopmove.setOnClickListener(btnClickHandle);
        // Hidden at once; setBtnVisible() later sets it to INVISIBLE and never shows it.
        shopmove.setVisibility(View.GONE);
        // ---------------------------------------------------
		shopmange = ResMgr.getInstance().getString(R.string.shopmanage);
        _mainHost.addTab(_mainHost.newTabSpec(shopmange).setIndicator(TabHostFixedStyle.createTabBtn(context, shopmange)).setContent(R.id.shopmanagetab));
       //--------------------------------------------------------------------------
        shopitem1 =(RelativeLayout) rl.findViewById(R.id.shopitem1);
        shopitem1.setOnClickListener(btnClickHandle);
        logo1 =(ImageView) shopitem1.findViewById(R.id.imagelogo);
        text1 =(TextView) shopitem1.findViewById(R.id.textView1);
        
        //--------------------------------------------------------------------------
        shopitem2 =(RelativeLayout) rl.findViewById(R.id.shopitem2);
        shopitem2.setOnClickListener(btnClickHandle);
        logo2 =(ImageView) shopitem2.findViewById(R.id.imagelogo);
        text2 =(TextView) shopitem2.findViewById(R.id.textView1);
        //--------------------------------------------------------------------------
        shopitem3 =(RelativeLayout) rl.findViewById(R.id.shopitem3);
        shopitem3.setOnClickListener(btnClickHandle);
        logo3 =(ImageView) shopitem3.findViewById(R.id.imagelogo);
        text3 =(TextView) shopitem3.findViewById(R.id.textView1);
        //--------------------------------------------------------------------------
        shopitem4 =(RelativeLayout) rl.findViewById(R.id.shopitem4);
        shopitem4.setOnClickListener(btnClickHandle);
        logo4 =(ImageView) shopitem4.findViewById(R.id.imagelogo);
        text4 =(TextView) shopitem4.findViewById(R.id.textView1);
        //--------------------------------------------------------------------------
        incometxt = (TextView)rl.findViewById(R.id.incometxt);
        people = (TextView)rl.findViewById(R.id.people);
        sizetxt = (TextView)rl.findViewById(R.id.sizetxt);
        
        shopOverflowIco = (ImageView)rl.findViewById(R.id.shop_contend_img);
        // Opens the shop flow-rate window for the selected shop on this plot. currentShopId is 0
        // when no shop is selected.
        shopOverflowIco.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
                Map<String, Integer> tem = new HashMap<String, Integer>();
                tem.put("area", area);
                tem.put("shopid", currentShopId);
                tem.put("r", r);
                tem.put("c", c);
                PopupViewMgr.getInstance().popupView(5120, ShopFlowrateWindow.class, tem, Global.panelWidth, Global.panelHeight, 0, true, true, false);
			}        	
        });
        
        areamanagedetailbtn = (Button)rl.findViewById(R.id.areamanagedetailbtn);
        delshopbtn = (Button)rl.findViewById(R.id.delshopbtn);
        areamanagedetailbtn.setOnClickListener(btnClickHandle);
        delshopbtn.setOnClickListener(btnClickHandle);
        shopmanageloc = (TextView) rl.findViewById(R.id.shopmanageloc).findViewById(R.id.textview_loc);
        //-------------------------------------------------------------------
        decoratemanageShowarea = (FrameLayout) rl.findViewById(R.id.showarea_decoratemanage);
		decoratemange = ResMgr.getInstance().getString(R.string.decoratemanage);
        _mainHost.addTab(_mainHost.newTabSpec(decoratemange).setIndicator(TabHostFixedStyle.createTabBtn(context, decoratemange)).setContent(R.id.decoratemanagetab));
		// The listener is set after all three tabs are added, so building the tabs does not update
		// currentTab.
		_mainHost.setOnTabChangedListener(onMainTabChangeListener);
         
        decoratenumtxt = (TextView)rl.findViewById(R.id.decoratenumtxt);
        decoratemanageaddtxt = (TextView)rl.findViewById(R.id.decoratemanageaddtxt);
        decoratemanageloc = (TextView) rl.findViewById(R.id.decoratemanageloc).findViewById(R.id.textview_loc);
        decorateaddbar = (ImRichProgressBar)rl.findViewById(R.id.decorateaddbar);
        createDecorateManageBtn = (Button) rl.findViewById(R.id.createDecorateManageBtn);
        delDecorateBtn = (Button) rl.findViewById(R.id.delDecorateBtn);
        createDecorateManageBtn.setOnClickListener(btnClickHandle);
        delDecorateBtn.setOnClickListener(btnClickHandle);
        
        imageViewdelete = (ImageView) rl.findViewById(R.id.imageViewdelete);
        // Starts hidden; it appears only in decoration delete mode and switches that mode off when
        // tapped.
        imageViewdelete.setVisibility(View.INVISIBLE);
        imageViewdelete.setOnClickListener(btnClickHandle);
	}
	/**
	 * Fills all three tabs from areainfo and areamanageInfo. It runs only after both replies have
	 * arrived, so both fields are non-null here. The order matters in two places. fastdelbtn's
	 * text is set before setBtnState(), whose setBtnVisible() reads that text. The first shop is
	 * selected before setBtnState(), so currentShopId is already set when the detail and delete
	 * buttons are enabled.
	 */
	private void initview(){
		// 区域管理数据
		shopnum.setText(areainfo.shopnum+"");
		decoratenum.setText(areainfo.decoratenum+"");
		// Areas above 10000 show a label plus raw (r,c), and the tag uses UserEnterAreaId. Other
		// areas use MapConfig.getMapLoc. The tag is "area_row_col", so area 5, row 3, column 7
		// gives "5_3_7".
		if(area>10000){//如果在玩家区域,则显示坐标
			areamanageloc.setText(ResMgr.getInstance().getString(R.string.lan_stock_company_ebtn2)+ "("+ r + "," + c + ")");
			areamanageloc.setTag(Client.getInstance().getPlayerinfo().playerinfo.UserEnterAreaId+"_"+r+"_"+c);
		}else{
			areamanageloc.setText(MapConfig.getMapLoc(area, r, c));
			areamanageloc.setTag(area+"_"+r+"_"+c);
		}
		// Addtion must be an integer string, or parseInt throws. The same value drives the area
		// and decoration percentage texts and both progress bars; for example "25" shows "25%" and
		// progress 25.
		int add = Integer.parseInt(areamanageInfo.Addtion);
		areaaddtxt.setText(add+"%");
		progressBar1.setProgress(add);
		// Each view first draws the plot base, then the buildings for its own tab.
		showAreaManageArea.drawArea();
		showAreaManageArea.drawAreaBuildingForAreaManage(areainfo);
		
		showDecorateManageArea.drawArea();
		showDecorateManageArea.drawAreaBuildingForDecorateManage(areainfo);
		
		// With an empty areaDataArray the button becomes a sell-land action. setBtnVisible() later
		// hides it in player areas.
		if(areainfo.areaDataArray.size() > 0){
			fastdelbtn.setText(ResMgr.getInstance().getString(R.string.areamanage_fastdel));
			canLostLand = false;
		}else{
			fastdelbtn.setText(ResMgr.getInstance().getString(R.string.areamanage_lost_land));
			canLostLand = true;
		}
		
		if(area>10000){//如果在玩家区域,则显示坐标
			shopmanageloc.setText(ResMgr.getInstance().getString(R.string.lan_stock_company_ebtn2)+ "("+ r + "," + c + ")");
			shopmanageloc.setTag(Client.getInstance().getPlayerinfo().playerinfo.UserEnterAreaId+"_"+r+"_"+c);
		}else{
			shopmanageloc.setText(MapConfig.getMapLoc(area, r, c));
			shopmanageloc.setTag(area+"_"+r+"_"+c);
		}
	
		// All four slots are cleared first, so a plot with fewer shops than before shows blank
		// slots in the remaining places.
		logo1.setImageResource(R.drawable.empty_placeholder);
		text1.setText("");
		logo2.setImageResource(R.drawable.empty_placeholder);
		text2.setText("");
		logo3.setImageResource(R.drawable.empty_placeholder);
		text3.setText("");
		logo4.setImageResource(R.drawable.empty_placeholder);
		text4.setText("");
		// 设置区域中商店信息
		int shopSize = areainfo.shopDataArray.size();
		if (shopSize > 0) {
			// Only the first four shops get a slot; a shop at index 4 or later is loaded but not
			// shown.
			for(int i = 0 ; i < shopSize ; i++){
				Map info = (Map)areainfo.shopDataArray.get(i);
				String type = ((String)info.get("type"));
				String name = areainfo.getName((Integer)info.get("sid"));
				// The logo path is built from the shop's "type" string, for example type "3" gives
				// images/shop/logo/3.jpg.
				Bitmap logobmp = Utils.getBitmap("images/shop/logo/" + type + ".jpg", true);
				Drawable drawable = new BitmapDrawable(logobmp);
				// 通过反射设置目标密度
				try {
					// setTargetDensity is found and called by reflection. If the call fails, the
					// exception is swallowed and the drawable keeps its default density.
					Method m = BitmapDrawable.class.getMethod("setTargetDensity",new Class<?>[]{DisplayMetrics.class});
					m.invoke(drawable, _context.getResources().getDisplayMetrics());
				} catch (Exception e) {}
				
				if(i == 0){
					logo1.setImageDrawable(drawable);
					text1.setText(name);
					shopitem1.setClickable(true);
					shopitem1.setTag(info);
				}
				if(i == 1){
					logo2.setImageDrawable(drawable);
					text2.setText(name);
					shopitem2.setClickable(true);
					shopitem2.setTag(info);
				}
				if(i == 2){
					logo3.setImageDrawable(drawable);
					text3.setText(name);
					shopitem3.setClickable(true);
					shopitem3.setTag(info);
				}
				if(i == 3){
					logo4.setImageDrawable(drawable);
					text4.setText(name);
					shopitem4.setClickable(true);
					shopitem4.setTag(info);
				}
				
			}
			// Selects the first slot as if tapped. This fills income, people and size and sets
			// currentShopId. If shopitem1 is already currentitem, the click handler returns early
			// and changes nothing.
			btnClickHandle.onClick(shopitem1);
		}
		
		// 装饰管理数据
		decoratenumtxt.setText(areainfo.decoratenum+"");
		if(area>10000){//如果在玩家区域,则显示坐标
			decoratemanageloc.setText(ResMgr.getInstance().getString(R.string.lan_stock_company_ebtn2)+ "("+ r + "," + c + ")");
			decoratemanageloc.setTag(Client.getInstance().getPlayerinfo().playerinfo.UserEnterAreaId+"_"+r+"_"+c);
		}else{
			decoratemanageloc.setText(MapConfig.getMapLoc(area, r, c));
			decoratemanageloc.setTag(area+"_"+r+"_"+c);
		}
		decoratemanageaddtxt.setText(add+"%");
		decorateaddbar.setProgress(add);
		// Runs after the button texts and the shop selection are in place; see the note at the top
		// of this method.
		setBtnState();
		_mainHost.setCurrentTab(currentTab);
		
	}
	
	
	
	
	
	
	/**
	 * Leaves decoration delete mode. It restores scale 1.0, shows the delete button again, hides
	 * the exit icon, redraws the decorations and lets the tab host fling again.
	 */
	private void resetIcon(){
		scale = 1.0f;
		delDecorateBtn.setVisibility(View.VISIBLE);
		imageViewdelete.setVisibility(View.INVISIBLE);
		showDecorateManageArea.isDelete = false;
		showDecorateManageArea.setScale(scale,true);
		showDecorateManageArea.drawAreaBuildingForDecorateManage(areainfo);
		_mainHost.set_canFling(true);
	}
	
	/**
	 * Takes null, which is the value of currentitem before any shop is selected. The unselected
	 * look is a green name on the unselected background.
	 */
	private void resetItem(View v){
		if(v!=null){
			ImageView logo =(ImageView)v.findViewById(R.id.imagelogo);
			TextView text =(TextView)v.findViewById(R.id.textView1);
			logo.setBackgroundResource(R.drawable.city_luxury_npc_unselected);
			text.setTextColor(Color.GREEN);
		}
	}
	
	/**
	 * Marks a slot as selected, with an orange name on the selected background; resetItem undoes
	 * this.
	 */
	private void setItem(View v){
		ImageView logo =(ImageView)v.findViewById(R.id.imagelogo);
		TextView text =(TextView)v.findViewById(R.id.textView1);
		logo.setBackgroundResource(R.drawable.city_luxury_npc_selected);
		text.setTextColor(0xffff9900);
	}
	
	/**
	 * Sets visibility through setBtnVisible() first, then labels and enabled states. In another
	 * player's area outside one's own building, or when the viewer is not the owner, the
	 * decoration buttons become "look at card". In that case the create-shop and delete-decoration
	 * states are left as they were.
	 */
	private void setBtnState(){
		setBtnVisible();
		//如果在玩家区域且不在自己的建筑里,显示名片
		if(Client.getInstance().getPlayerinfo().playerinfo.isOtherPlayerArea()&&!BuildHandler.isMy){
			createdecorateBtn.setText(LanguageXmlMgr.getContent("createshop_lookcard", null, null));
			createDecorateManageBtn.setText(LanguageXmlMgr.getContent("createshop_lookcard", null, null));
			shopOverflowIco.setVisibility(View.INVISIBLE);
		}else{
			// Owner branch. Create-shop and move are enabled only when ShoptypeInfo.useSize lists
			// some shop size that still fits this plot, and the plot lies in the area the player
			// has entered.
			if(MapConfig.uidSelf!=uid){
				createdecorateBtn.setText(LanguageXmlMgr.getContent("createshop_lookcard", null, null));
				createDecorateManageBtn.setText(LanguageXmlMgr.getContent("createshop_lookcard", null, null));
				shopOverflowIco.setVisibility(View.INVISIBLE);
			}else{
				createdecorateBtn.setText(LanguageXmlMgr.getContent("areamanage_createdecorate", null, null));
				createDecorateManageBtn.setText(LanguageXmlMgr.getContent("areamanage_createdecorate", null, null));
				if(areainfo.shopDataArray.size() > 0 ){
					shopOverflowIco.setVisibility(View.VISIBLE);
				}else{
					shopOverflowIco.setVisibility(View.INVISIBLE);
				}
				List<Map<Integer, String>> temareadata=ShoptypeInfo.useSize;
				int len = temareadata.size();
				if(len == 0){
					createshopBtn.setEnabled(false);
					shopmove.setEnabled(false);
				}else{
					//if 在玩家区域
					if(MapConfig.enterarea>10000){
						if(area.intValue()==Client.getInstance().getPlayerinfo().playerinfo.UserAreaId&&!Client.getInstance().getPlayerinfo().playerinfo.isOtherPlayerArea()){//在玩家自己区域里
							createshopBtn.setEnabled(true);
							shopmove.setEnabled(true);
						}else{
							createshopBtn.setEnabled(false);
							shopmove.setEnabled(false);
						}
					}else{//在正常区域
						if(area.intValue()!=MapConfig.enterarea){
							createshopBtn.setEnabled(false);
							shopmove.setEnabled(false);
						}else{
							createshopBtn.setEnabled(true);
							shopmove.setEnabled(true);
						}
					}
				}
				//管理装饰删除按钮判断
				if(areainfo.decoratenum == 0){
					delDecorateBtn.setEnabled(false);
				}else{
					delDecorateBtn.setEnabled(true);
				}
			}
		}
		//商店详情与删除按钮
		if(currentShopId == 0){
			areamanagedetailbtn.setEnabled(false);
			delshopbtn.setEnabled(false);
		}else{
			areamanagedetailbtn.setEnabled(true);
			delshopbtn.setEnabled(true);
		}

	}
	
	/**
	 * The owner sees the delete buttons and non-owners do not. fastdelbtn is hidden in player
	 * areas when its text is the sell-land label, so initview() must set that text first. Delete
	 * mode also hides delDecorateBtn.
	 */
	private void setBtnVisible(){
		createdecorateBtn.setVisibility(View.VISIBLE);
		shopmove.setVisibility(View.INVISIBLE);
		areamanagedetailbtn.setVisibility(View.VISIBLE);
		createDecorateManageBtn.setVisibility(View.VISIBLE);
		//在他人的时候
		if(MapConfig.uidSelf!=uid){
			createshopBtn.setVisibility(View.INVISIBLE);
			fastdelbtn.setVisibility(View.INVISIBLE);
			delshopbtn.setVisibility(View.INVISIBLE);
			delDecorateBtn.setVisibility(View.INVISIBLE);
			
		}else{
			createshopBtn.setVisibility(View.VISIBLE);
			//如果玩家专属区域并且显示的是lost land，则隐藏
			if(MapConfig.enterarea>10000&&fastdelbtn.getText().equals(ResMgr.getInstance().getString(R.string.areamanage_lost_land))){
				fastdelbtn.setVisibility(View.GONE);
			}else{
				fastdelbtn.setVisibility(View.VISIBLE);
			}
			delshopbtn.setVisibility(View.VISIBLE);
			delDecorateBtn.setVisibility(View.VISIBLE);
		}
		if(showDecorateManageArea.isDelete){
			delDecorateBtn.setVisibility(View.INVISIBLE);
		}
	}


	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		Map<String, Integer> data = (Map<String, Integer>)this.getData();
		this.area = data.get("area");
        // For a player area, the stored area becomes MapConfig.perArea when visiting and the
        // player's UserAreaId inside their own building. Later checks read this replaced value.
        if(area>10000){//如果点击的是玩家区域,则根据是否在自己的建筑里确定区域
        	if(!BuildHandler.isMy){//在玩家所住区域(非自己的建筑)
        		area = MapConfig.perArea;
        	}else{
        		area = Client.getInstance().getPlayerinfo().playerinfo.UserAreaId;
        	}
        }
		this.r = data.get("r");
		this.c = data.get("c");
		this.uid = data.get("uid").intValue();
		// Posted so it runs after layout, when the frame widths and heights and the screen
		// position are known. The drawing views are sized from them and the data request goes out
		// only then.
		_mainHost.post(new Runnable(){
			@Override
			public void run() {
				showAreaManageArea  = new ShowAreaManageArea(_context, areamanageShowarea.getWidth(), areamanageShowarea.getHeight());
				areamanageShowarea.addView(showAreaManageArea);
				showDecorateManageArea  = new ShowAreaManageArea(_context, areamanageShowarea.getWidth(), areamanageShowarea.getHeight());
				decoratemanageShowarea.addView(showDecorateManageArea);
				decoratemanageShowarea.getLocationOnScreen(locationForParent);
				showDecorateManageArea.setparentXY(locationForParent);
				sendData();
			}
		});
	}
	
	/**
	 * Asks for the plot's management info; the reply comes as event 37129. When visiting another
	 * player's area (above 10000) outside one's own building, the call is wrapped in PerMapUI.Call
	 * with that player's user and server ids.
	 */
	private void sendData(){
		
		Map<String, String> tem = new HashMap<String, String>();
		tem.put("Area",  area + "");
		tem.put("Row", r + "");
		tem.put("Col", c + "");
		
		// 如果当前在玩家区域,判断是否在自己的建筑里
		if(Client.getInstance().getPlayerinfo().playerinfo.isOtherPlayerArea()&&area>10000&&!BuildHandler.isMy){
			Map<String, Object> argPanel = new HashMap<String, Object>();
			argPanel.put("UserId", Client.getInstance().getPlayerinfo().playerinfo.OtherUID);
			argPanel.put("ServerId", Client.getInstance().getPlayerinfo().playerinfo.OtherSID);
			Map<String, Object> Param = new HashMap<String, Object>();
			Param.put("User", argPanel);
			Param.put("Call", "BuildingUI.BlockManagement");
			Param.put("Param", tem);
			Client.getInstance().sendRequestWithWaiting(37129,"PerMapUI.Call", Param);
		}else{
			Client.getInstance().sendRequestWithWaiting(37129,"BuildingUI.BlockManagement", tem);
		}
		
		
	}
	
	
	/**
	 * Second step of the load, sent from the 37129 handler; its reply comes as event 37136. It
	 * wraps the call for the other player only when visiting and not in one's own building, with
	 * no area check.
	 */
	private void sendDataForArea(){
		Map<String, String> tem = new HashMap<String, String>();
    	tem.put("Area", this.area + "");
    	tem.put("Row", this.r + "");
    	tem.put("Col", this.c + "");
    	if(Client.getInstance().getPlayerinfo().playerinfo.isOtherPlayerArea()){
    		if(!BuildHandler.isMy){
				Map<String, Object> argPanel = new HashMap<String, Object>();
				argPanel.put("UserId", Client.getInstance().getPlayerinfo().playerinfo.OtherUID);
				argPanel.put("ServerId", Client.getInstance().getPlayerinfo().playerinfo.OtherSID);
				Map<String, Object> Param = new HashMap<String, Object>();
				Param.put("User", argPanel);
				Param.put("Call", "MapUI.MapSquare");
				Param.put("Param", tem);
				Client.getInstance().sendRequestWithWaiting(37136,"PerMapUI.Call", Param);
			}else{
				Client.getInstance().sendRequestWithWaiting(37136, "MapUI.MapSquare", tem);
			}
    	}else{
    		Client.getInstance().sendRequestWithWaiting(37136, "MapUI.MapSquare", tem);
    	}
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		
		switch (iEvent) {
		case 37129:
			areamanageInfo = ((AreaManageInfo)aData);
			sendDataForArea();
			break;
		case 37136:
			areainfo = (AreaInfo)aData; 
			String xml = (String)areainfo.xml_data;
			// The reply string must be at least 61 characters long, or the substrings throw. For a
			// length of 100 the parts are 0..49, 49..88 and 88..100, and the middle part is
			// wrapped.
			int len = xml.length();
			// 用<datas>包裹数据部分
			String newXml = xml.substring(0, 49)+"<datas>"+xml.substring(49,len-12)+"</datas>"+xml.substring(len-12);
			// getXMLData parses the wrapped text, then getAreaData fills areaDataArray, which is
			// read right after.
			areainfo.getXMLData(newXml);
			areainfo.getAreaData();
			// The shop sizes that still fit, which setBtnState reads, are those of this plot.
			ShoptypeInfo.setAreaData(areainfo.areaDataArray);
			initview();
			break;
		// Clears the selection and hides all buttons before reloading, so stale shop data is not
		// shown. It also tells observers of 36867 to update.
		case 37137:
			resetView();
			Client.getInstance().notifyObservers(36867, 0, null);
			sendData();
			
			break;
		// After a fixture is removed, observers of 36867 are notified and the plot is reloaded.
		// The selection is kept, unlike in 37137.
		case 37138:
			Client.getInstance().notifyObservers(36867, 0, null);
			sendData();
			break;
		case 37139:
			Client.getInstance().sendRequestWithWaiting(37138, "BuildingUI.RemoveFixture", aData);
			break;
		// Shows the success message and closes window 8198; this panel is not reloaded.
		case 275:
			PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lost_land_success),1);
			PopupViewMgr.getInstance().closeWindowById(8198);
			
			break;
		}
	}

	/**
	 * Removes every shop on this plot through ShopUI.BackoutAll. The reply, event 37137, resets
	 * the view and reloads the plot.
	 */
	private void fastdelHandle(){
		Map<String, String> tem = new HashMap<String, String>();
		tem.put("Area",  area + "");
		tem.put("Row", r + "");
		tem.put("Col", c + "");
		//快速删除
		Client.getInstance().sendRequestWithWaiting(37137, "ShopUI.BackoutAll", tem);
	}
	
	//删除商店
	private void delShop(){
		// Deletes only the selected shop by its id. The reply shares event 37137 with
		// fastdelHandle.
		Map<String, String> tem = new HashMap<String, String>();
		tem.put("ShopId",  currentShopId + "");
		Client.getInstance().sendRequestWithWaiting(37137, "ShopUI.DeleteShopDo", tem);
	}
	
	/**
	 * Puts the shop tab back to "nothing selected" and hides every button until initview() and
	 * setBtnState() run again. The drawing views may still be null if this runs before the posted
	 * setup in show().
	 */
	private void resetView(){
		canLostLand = false;
		resetItem(shopitem1);
		resetItem(shopitem2);
		resetItem(shopitem3);
		resetItem(shopitem4);
		// Slots stop taking clicks until initview() makes the filled ones clickable again.
		shopitem1.setClickable(false);
		shopitem2.setClickable(false);
		shopitem3.setClickable(false);
		shopitem4.setClickable(false);
		
        incometxt.setText("");//收入
        people.setText("");//人流
        sizetxt.setText("");//面积
       
        currentShopId = 0;
        scale  = 1.0f;
        currentitem = null;//重置当前View
		
		createdecorateBtn.setVisibility(View.INVISIBLE);
		createshopBtn.setVisibility(View.INVISIBLE);
		fastdelbtn.setVisibility(View.INVISIBLE);
		shopmove.setVisibility(View.INVISIBLE);
		
		areamanagedetailbtn.setVisibility(View.INVISIBLE);
		delshopbtn.setVisibility(View.INVISIBLE);
		
		createDecorateManageBtn.setVisibility(View.INVISIBLE);
		delDecorateBtn.setVisibility(View.INVISIBLE);
		if(showAreaManageArea != null){
			showAreaManageArea.removebuild();
		}
		if(showDecorateManageArea != null){
			showDecorateManageArea.removebuild();
		}
	}

	
	
	
	/**
	 * Tab ids are the tab labels, so the trimmed id is matched against the three label strings
	 * stored in init().
	 */
	private TabHost.OnTabChangeListener onMainTabChangeListener = new TabHost.OnTabChangeListener() {
		@Override
		public void onTabChanged(String tabId) {
			String tabName = tabId.trim();
			if (tabName.equals(areamange)) {
				currentTab = 0;
			}
			if (tabName.equals(shopmange)) {
				if(currentTab == 1)
					return;
				currentTab = 1;
			}
			if (tabName.equals(decoratemange)) {
				currentTab = 2;
				if(showDecorateManageArea.isDelete){
					
				}
			}
		}
	};
	
	/**
	 * One handler for all the panel's buttons and shop slots, told apart by comparing the view
	 * with each field. It is public and called directly by initview() to select the first shop.
	 */
	public View.OnClickListener btnClickHandle = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			if (v == createdecorateBtn||v == createDecorateManageBtn) {
				//如果不是自己的区域,点击装饰时显示名片
				if(MapConfig.uidSelf!=uid){
					if(area>10000){
						int _serverId = Client.getInstance().getPlayerinfo().playerinfo.OtherSID;
                    	int _userID = Client.getInstance().getPlayerinfo().playerinfo.OtherUID;
                    	ArrayList<Object> list = new ArrayList<Object>();
                    	list.add(_userID);
                    	list.add(1);
                    	list.add(_serverId);
                    	PopupViewMgr.getInstance().popupView(12598, OthersWindow.class, list, Global.panelWidth, Global.panelHeight, 0, true, true, false);
					}else{
					PopupViewMgr.getInstance().popupView(4096, OthersWindow.class, uid, Global.panelWidth, Global.panelHeight, 0, true, true, false);
					}
					
				}else{
					
					//如果在玩家所住区域
					if(area>10000&&Client.getInstance().getPlayerinfo().playerinfo.isOtherPlayerArea()&&!BuildHandler.isMy){
						int _serverId = Client.getInstance().getPlayerinfo().playerinfo.OtherSID;
                    	int _userID = Client.getInstance().getPlayerinfo().playerinfo.OtherUID;
                    	ArrayList<Object> list = new ArrayList<Object>();
                    	list.add(_userID);
                    	list.add(1);
                    	list.add(_serverId);
                    	PopupViewMgr.getInstance().popupView(12598, OthersWindow.class, list, Global.panelWidth, Global.panelHeight, 0, true, true, false);
					}else{
						Map<String, Integer> tem = new HashMap<String, Integer>();
						tem.put("area", area);
						tem.put("r", r);
						tem.put("c", c);
						// Leaves delete mode before opening the create window, so the decoration
						// view is back at normal scale.
						resetIcon();
						PopupViewMgr.getInstance().popupView(8195,CreateDecorate.class, tem, Global.screenWidth, Global.screenHeight,R.layout.help_tool_btn, true, true,false);
					}
					
				}
			}
			if (v == createshopBtn) {
				Map<String, Integer> tem = new HashMap<String, Integer>();
				tem.put("area", area);
				tem.put("r", r);
				tem.put("c", c);
				PopupViewMgr.getInstance().popupView(8193, SelectShop.class, tem,  Global.screenWidth, Global.screenHeight,R.layout.help_tool_btn, false, true, true);
			}
			if (v == fastdelbtn) {
				
				// The value set by initview() picks sell-land for a plot with empty area data and
				// clear-all otherwise.
				if(canLostLand){
					title =  LanguageXmlMgr.getXmlTextValue(R.string.company_title_abandon_land, null);
					String content = _context.getString(R.string.company_tag_abandonlandTips);
					// Replaces each {S<number>} or {s<number>} placeholder in the tip with this
					// plot's map location.
					content = LanguageXmlMgr.replaceRegex(content,"\\{[Ss]{1}(\\d+)\\}", MapConfig.getMapLoc(area, r, c));
					String btnYes = _context.getString(R.string.company_tag_surebtn);
					String btnNo = _context.getString(R.string.company_tag_cancelbtn);
					String[][] buttonArray = { { btnYes, String.valueOf(R.drawable.pub_ico_accept) }, { btnNo, String.valueOf(R.drawable.pub_ico_reject) } };
					PopupViewMgr.getInstance().messageBox(title, 2, content, 0, 0, buttonArray, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							PopupViewMgr.getInstance().closeTopWindow();
							String btn = (String) v.getTag();
							// Compares with the local btnYes of this branch, not the field. The
							// pressed button's tag holds its label.
							if (btn.equals(btnYes)) {
								Map<String, Integer> params = new HashMap<String, Integer>();
								params.put("Area", area);
								params.put("Row", r);
								params.put("Col", c);
								// Uses sendRequest rather than sendRequestWithWaiting; the reply
								// is handled as event 275.
								Client.getInstance().sendRequest(275, "MapUI.SellMap", params);
							}
						}
					});
				}else{
					title = LanguageXmlMgr.getXmlTextValue(R.string.areamanage_fastdel, null);
					//商店免费拆除
					str_content = LanguageXmlMgr.getXmlTextValue(R.string.areamanage_deleteallmsg, null);
					btnYes = LanguageXmlMgr.getXmlTextValue(R.string.Interactive_Secretary_Ok, null).trim();
					btnCan = LanguageXmlMgr.getXmlTextValue(R.string.Interactive_Secretary_Cancel, null).trim();
					String[][] bntArr = { { btnYes, R.drawable.pub_ico_accept+"" }, { btnCan, R.drawable.pub_ico_reject+"" } };
					PopupViewMgr.getInstance().messageBox(title, 2, str_content, 0, 0, bntArr, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							PopupViewMgr.getInstance().closeTopWindow();
							// Tags are trimmed here just as btnYes was, so surrounding spaces in
							// the label do not stop the match.
							String btn = ((String) v.getTag()).trim();
							if (btn.equals(btnYes)) {
								fastdelHandle();
							}
						}
					});
				}
				
			}
			if (v == shopitem1 || v == shopitem2 || v == shopitem3
					|| v == shopitem4) {
				// Tapping the slot that is already selected does nothing. Empty slots have a null
				// tag and also do nothing.
				if (currentitem == v) {
					return;
				}
				Object tag = v.getTag();
				if (tag != null) {
					curinfo = (Map)tag;
					resetItem(currentitem);
					setItem(v);
					// The "sid" value must be an Integer; it becomes the id used by the detail,
					// delete and flow-rate actions.
					currentShopId = (Integer) curinfo.get("sid");
					currentitem = (RelativeLayout) v;
					incometxt.setText(areainfo.getIncome(currentShopId));
	                people.setText(areainfo.getPeople(currentShopId));
	                // The people count turns red when areainfo.shopOverFlow is set; this flag is
	                // for the whole plot, not just the selected shop.
	                if(areainfo.shopOverFlow){
	                	people.setTextColor(ResMgr.getInstance().getColor(R.color.pub_text_red));
	                }else{
	                	 people.setTextColor(ResMgr.getInstance().getColor(R.color.public_text_info));
	                }
	                sizetxt.setText(areainfo.getSize(currentShopId));
				}
                
			}
			// Reachable only when setBtnState() enabled it, that is with a shop selected and
			// curinfo set. The "type" string must be numeric for parseInt.
			if (v == areamanagedetailbtn) {
				String sid = "" + (Integer) curinfo.get("sid");
				String type = (String) curinfo.get("type");
				ShopHandler.sendShopInfoRequest(Integer.parseInt(sid),Integer.parseInt(type), true);
			}
			if (v == delshopbtn) {
				title = LanguageXmlMgr.getXmlTextValue(R.string.areamanage_delshop, null);
				str_content = LanguageXmlMgr.getXmlTextValue(R.string.areamanage_tip_RemoveShopComfirm, null);
				btnYes = LanguageXmlMgr.getXmlTextValue(R.string.Interactive_Secretary_Ok, null).trim();
				btnCan = LanguageXmlMgr.getXmlTextValue(R.string.Interactive_Secretary_Cancel, null).trim();
				String[][] bntArr = { { btnYes, R.drawable.pub_ico_accept+"" }, { btnCan, R.drawable.pub_ico_reject+"" } };
				PopupViewMgr.getInstance().messageBox(title, 2, str_content, 0, 0, bntArr, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PopupViewMgr.getInstance().closeTopWindow();
						String btn = ((String) v.getTag()).trim();
						if (btn.equals(btnYes)) {
							delShop();
						}
					}
				});
			}
			// Enters delete mode. The decorations are redrawn at scale 1.8, the exit icon is
			// shown, and tab flinging is turned off until resetIcon().
			if(v == delDecorateBtn){
				scale = 1.8f;
				delDecorateBtn.setVisibility(View.INVISIBLE);
				imageViewdelete.setVisibility(View.VISIBLE);
				showDecorateManageArea.isDelete = (true);
				showDecorateManageArea.setScale(scale,true);
				showDecorateManageArea.drawAreaBuildingForDecorateManage(areainfo);
				_mainHost.set_canFling(false);
			}
			if(v == imageViewdelete){
				resetIcon();
			}
		}
	};

	/**
	 * Undoes init() and show(): it unregisters the observer, removes the listeners, clears the
	 * shared Client data and destroys both drawing views. It then nulls every view reference. It
	 * expects show() to have created both drawing views, which it dereferences.
	 */
	@Override
	public void close() {
		super.close();
		// Its views are let go below, so the next opening makes the window anew.
		PopupViewMgr.getInstance().removeCachePopupViewById(getId());
		currentTab = 0;
		createdecorateBtn.setOnClickListener(null);
		createshopBtn.setOnClickListener(null);
		fastdelbtn.setOnClickListener(null);
		shopmove.setOnClickListener(null);
		
		shopitem1.setOnClickListener(null);
		shopitem2.setOnClickListener(null);
		shopitem3.setOnClickListener(null);
		shopitem4.setOnClickListener(null);
		shopOverflowIco.setOnClickListener(null);
		areamanagedetailbtn.setOnClickListener(null);
		delshopbtn.setOnClickListener(null);
		createDecorateManageBtn.setOnClickListener(null);
		delDecorateBtn.setOnClickListener(null);
		imageViewdelete.setOnClickListener(null);
		
		areamanageInfo = null;
	    areainfo =null;
	    logo1.setImageDrawable(null);
	    logo2.setImageDrawable(null);
	    logo3.setImageDrawable(null);
	    logo4.setImageDrawable(null);
		Client.getInstance().setAreaManageInfo(null);
		Client.getInstance().setAreaInfo(null);
	    curinfo = null;
		Client.getInstance().unRegisterObserver(this);
		areamanageShowarea.removeView(showAreaManageArea);
		decoratemanageShowarea.removeView(showDecorateManageArea);
		showAreaManageArea.destory();
		showAreaManageArea = null;
		showDecorateManageArea.destory();
		showDecorateManageArea = null;
		areamanageShowarea = null;
		decoratemanageShowarea = null;
		
	    shopnum = null;//商店数量
	    decoratenum= null;
	    decoratenumtxt = null;
        createdecorateBtn = null;
	    createshopBtn = null;
	    fastdelbtn = null;
	    shopmove = null;
	    
	    areamanagedetailbtn = null;
	    delshopbtn = null;
	    
	    createDecorateManageBtn = null;
	    delDecorateBtn = null;
	    
	    logo1 = null;
	    logo2 = null;
	    logo3 = null;
	    logo4 = null;
	    imageViewdelete = null;
	    text1 = null;
	    text2 = null;
	    text3 = null;
	    text4 = null;

	    incometxt = null;// 收入
	    people = null;// 人流
	    sizetxt = null;// 面积

	    shopitem1 = null;// 商店1
	    shopitem2 = null;// 商店2
	    shopitem3 = null;// 商店3
	    shopitem4 = null;// 商店4
	    currentitem = null;// 显示当前商店状态
		
	    progressBar1 = null;
	    areamanageloc = null;
	    shopmanageloc = null;
	    decoratemanageloc = null;
	    areaaddtxt = null ;// 管理区域后投入成本增加%
	    areamange = null;
	    decoratemange = null;
	    decorateaddbar = null;
	    decoratemanageaddtxt = null;//管理装饰后投入成本增加%
	    shopmange = null; 
	    locationForParent = null;
	    shopOverflowIco = null;
        _mainHost.clearAllTabs();
        _mainHost.setOnTabChangedListener(null);
        _mainHost.removeView(rl);
        rl = null;
        _mainHost = null;
        _context = null;
	}
}
