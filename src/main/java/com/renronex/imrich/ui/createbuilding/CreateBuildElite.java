/*
 * Runs the building-creation popup for the create_build_elite layout, which has fifteen skill
 * slots instead of ten; otherwise the flow matches CreateBuild. init inflates the layout and wires
 * both pay buttons to one listener. show subscribes to Client events, stores the cell and
 * BuildItem passed through getData, fills the labels and icons, and defers building the
 * ShowBuildArea preview. A button press sends request 37128; handleEvent answers that id with a
 * message and broadcasts event 36871 with the anchor cell. close unsubscribes and releases the
 * preview, so it must follow every show.
 */
package com.renronex.imrich.ui.createbuilding;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.InnerTabView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import java.util.HashMap;
import java.util.Map;

public class CreateBuildElite extends InnerTabView implements IObserver{

	private TabHostFixedStyle _mainHost;	
	private Context _context;
	private RelativeLayout rl;
	private FrameLayout showarea;
	private ShowBuildArea showshopArea; 
	private TextView buildname;
	private TextView placetxt;
	private TextView costtxt1;
	private TextView costtxt2;
	private TextView maintain;
	/**
	 * Assigned in show and read by handleEvent, initView and the click listener, so show has to
	 * come before any of them.
	 */
	private BuildItem currentData;
	private Button gbpayBtn,goldpayBtn;
	public ImageView skill1,skill2,skill3,skill4,skill5,skill6,skill7,skill8,skill9,skill10
	,skill11,skill12,skill13,skill14,skill15;
	/**
	 * Cell from the r and c entries of getData; as Integer objects they throw on unboxing if
	 * absent when place is 1.
	 */
	private Integer row,col;
	
	@Override
	public void handleEvent(int iEvent, final int iResultCode, Object aData) {
		switch (iEvent)
		{
			// Same id that clickHandle passes to sendRequestWithWaiting, so this is the create
			// reply.
			case 37128:
			{
				String[] tip = new String[]{currentData.name};
				PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.buildcreatemsg,tip), 1);
				Map tem = new HashMap();
				// A place-1 building is anchored at the chosen cell; any other uses b[0] and b[1],
				// the pair sent last as Row4 and Col4.
				int temr = currentData.place==1?row:currentData.b[0];
				int i = currentData.place==1?col:currentData.b[1];
				tem.put("row", temr);
				tem.put("col", i);
				tem.put("place", currentData.place);
				tem.put("flag", "b");
				// let the map redraw the new building
				Client.getInstance().notifyObservers(36871, 0, tem);
			}
			break;
		}
	};
	
	@Override
	public View getView() {
		return _mainHost;
	}

	@Override
	public void init(Context context, int width, int height) {
		_context = context;
		_mainHost = new TabHostFixedStyle(context);
		_mainHost.setup();
		
		rl = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.create_build_elite, null, false);
		_mainHost.getTabContentView().addView(rl);
		showarea = (FrameLayout)rl.findViewById(R.id.showarea);
		
		String creatshoptile = ResMgr.getInstance().getString(R.string.creat_build);
		_mainHost.addTab(_mainHost.newTabSpec(creatshoptile).setIndicator(TabHostFixedStyle.createTabBtn(context, creatshoptile)).setContent(R.id.creatshoplayout));
		
		buildname = (TextView)rl.findViewById(R.id.buildname);
		placetxt = (TextView)rl.findViewById(R.id.placetxt);
		RelativeLayout costtxtRL =(RelativeLayout)rl.findViewById(R.id.costtxt);
		costtxt1 = (TextView)costtxtRL.findViewById(R.id.pricetxt);
		costtxt2 = (TextView)costtxtRL.findViewById(R.id.pricetxt2);
		// The id pricetxt appears in both the cost and the maintenance containers, so each is
		// looked up within its own RelativeLayout.
		RelativeLayout maintainRL =(RelativeLayout)rl.findViewById(R.id.maintain);
		maintain  =(TextView)maintainRL.findViewById(R.id.pricetxt);
		
		gbpayBtn = (Button)rl.findViewById(R.id.gbpayBtn);
		goldpayBtn = (Button)rl.findViewById(R.id.goldpayBtn);
		gbpayBtn.setOnClickListener(clickHandle);
		goldpayBtn.setOnClickListener(clickHandle);
		
		skill1 = (ImageView)rl.findViewById(R.id.skill1);
		skill2 = (ImageView)rl.findViewById(R.id.skill2);
		skill3 = (ImageView)rl.findViewById(R.id.skill3);
		skill4 = (ImageView)rl.findViewById(R.id.skill4);
		skill5 = (ImageView)rl.findViewById(R.id.skill5);
		skill6 = (ImageView)rl.findViewById(R.id.skill6);
		skill7 = (ImageView)rl.findViewById(R.id.skill7);
		skill8 = (ImageView)rl.findViewById(R.id.skill8);
		skill9 = (ImageView)rl.findViewById(R.id.skill9);
		skill10 = (ImageView)rl.findViewById(R.id.skill10);
		skill11 = (ImageView)rl.findViewById(R.id.skill11);
		skill12 = (ImageView)rl.findViewById(R.id.skill12);
		skill13 = (ImageView)rl.findViewById(R.id.skill13);
		skill14 = (ImageView)rl.findViewById(R.id.skill14);
		skill15 = (ImageView)rl.findViewById(R.id.skill15);
		
		invisibleSkillIcon();
	}
	
	/**
	 * Called from init and at the start of initView, before the current skills are turned on.
	 */
	public void invisibleSkillIcon(){
		skill1.setVisibility(View.INVISIBLE);
		skill2.setVisibility(View.INVISIBLE);
		skill3.setVisibility(View.INVISIBLE);
		skill4.setVisibility(View.INVISIBLE);
		skill5.setVisibility(View.INVISIBLE);
		skill6.setVisibility(View.INVISIBLE);
		skill7.setVisibility(View.INVISIBLE);
		skill8.setVisibility(View.INVISIBLE);
		skill9.setVisibility(View.INVISIBLE);
		skill10.setVisibility(View.INVISIBLE);
		skill11.setVisibility(View.INVISIBLE);
		skill12.setVisibility(View.INVISIBLE);
		skill13.setVisibility(View.INVISIBLE);
		skill14.setVisibility(View.INVISIBLE);
		skill15.setVisibility(View.INVISIBLE);
	}
	 
	@Override
	public void show() {
		// Stays registered until close unregisters it.
		Client.getInstance().registerObserver(this);
		// Expects a Map with Integer values under r and c and a BuildItem under data; anything
		// else fails the casts.
		Map data = (Map)getData();
		row = (Integer)data.get("r");
		col = (Integer)data.get("c");
		
		currentData = (BuildItem)data.get("data");
		showarea.removeAllViews();
		// Deferred with post so that the preview is sized from showarea after layout; at this
		// point its width and height may still be zero.
		_mainHost.post(new Runnable(){
			public void run()
			{
				showshopArea = new ShowBuildArea(
						_context,
						showarea.getWidth(), 
						showarea.getHeight(),
						row,
						col,
						currentData);
				showarea.addView(showshopArea);
			}
		});
		initView();
	}
	
	public View.OnClickListener clickHandle = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			Map tem = new HashMap();
			int temarea;
			String str;
			// Above 10000 the request uses perArea and nameChage[7] with no suffix; from 101 to
			// 10000 it uses nameChage[6] plus the code minus 100; otherwise the code itself is the
			// index. Example: enterarea 250, row 3, col 4 gives nameChage[6] followed by "1503_4".
			if(MapConfig.enterarea>10000){
				tem.put("Area", MapConfig.perArea+"");
				tem.put("BuildingType", currentData.type);
				temarea = 7;
				str="";
			}else{
				tem.put("Area", MapConfig.enterarea+"");
				tem.put("BuildingType", currentData.type);
				temarea = MapConfig.enterarea>100?6:MapConfig.enterarea;
				str = MapConfig.enterarea>100?(MapConfig.enterarea-100)+"":"";
			}
			tem.put("BuildingName", MapConfig.nameChage[temarea]+str+row+"_"+col);
			// Place 1 fills only Row1 and Col1 from the chosen cell and zeros the rest; larger
			// buildings map b's pairs backwards, so Row1 and Col1 come from b[6] and b[7].
			if(currentData.place == 1){
				tem.put("Row1", row);
				tem.put("Col1", col);
				tem.put("Row2", 0);
				tem.put("Col2", 0);
				tem.put("Row3", 0);
				tem.put("Col3", 0);
				tem.put("Row4", 0);
				tem.put("Col4", 0);
			}else{
				tem.put("Row1", currentData.b[6]);
				tem.put("Col1", currentData.b[7]);
				tem.put("Row2", currentData.b[4]);
				tem.put("Col2", currentData.b[5]);
				tem.put("Row3", currentData.b[2]);
				tem.put("Col3", currentData.b[3]);
				tem.put("Row4", currentData.b[0]);
				tem.put("Col4", currentData.b[1]);
			}
			// coin type: 3 = GB, 1 = gold
			if(v == gbpayBtn){
				tem.put("CoinType", 3);
			}
			if(v == goldpayBtn){
				tem.put("CoinType", 1);
			}
			// Only gbpayBtn and goldpayBtn are given this listener in init, so one of the two
			// checks above always sets CoinType.
			Client.getInstance().sendRequestWithWaiting(37128, "BuildingUI.DoCreateBuild", tem);
		}
	};

	private void initView() {
		invisibleSkillIcon();
		buildname.setText(currentData.name);
		placetxt.setText("("+currentData.placetxt+")");
		costtxt1.setText(currentData.GBcost);
		costtxt2.setText(currentData.GoldCost);
		maintain.setText(currentData.maintainCost);
		// Up to fifteen skills get an icon, by index; any beyond that load a bitmap, match no case
		// and remain hidden.
		int len = currentData.skills.size();
		if(len>0){
			for(int i=0;i<len;i++){
				Bitmap bm = Utils.getBitmap("images/staff/big_skill/"+currentData.skills.get(i)+".png", true);
				switch(i){
				case 0 : 
					skill1.setVisibility(View.VISIBLE);
					skill1.setImageBitmap(bm);
					break;
				case 1 : 
					skill2.setVisibility(View.VISIBLE);
					skill2.setImageBitmap(bm);
					break;
				case 2 : 
					skill3.setVisibility(View.VISIBLE);
					skill3.setImageBitmap(bm);
					break;
				case 3 : 
					skill4.setVisibility(View.VISIBLE);
					skill4.setImageBitmap(bm);
					break;
				case 4 : 
					skill5.setVisibility(View.VISIBLE);
					skill5.setImageBitmap(bm);
					break;
				case 5 : 
					skill6.setVisibility(View.VISIBLE);
					skill6.setImageBitmap(bm);
					break;
				case 6 : 
					skill7.setVisibility(View.VISIBLE);
					skill7.setImageBitmap(bm);
					break;
				case 7 : 
					skill8.setVisibility(View.VISIBLE);
					skill8.setImageBitmap(bm);
					break;
				case 8 : 
					skill9.setVisibility(View.VISIBLE);
					skill9.setImageBitmap(bm);
					break;
				case 9 : 
					skill10.setVisibility(View.VISIBLE);
					skill10.setImageBitmap(bm);
					break;
				case 10 : 
					skill11.setVisibility(View.VISIBLE);
					skill11.setImageBitmap(bm);
					break;
				case 11 : 
					skill12.setVisibility(View.VISIBLE);
					skill12.setImageBitmap(bm);
					break;
				case 12 : 
					skill13.setVisibility(View.VISIBLE);
					skill13.setImageBitmap(bm);
					break;
				case 13 : 
					skill14.setVisibility(View.VISIBLE);
					skill14.setImageBitmap(bm);
					break;
				case 14 : 
					skill15.setVisibility(View.VISIBLE);
					skill15.setImageBitmap(bm);
					break;
				}
			}
		}
	}
	
	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
		// Still null if the posted runnable has not run yet; reset afterwards so that a repeated
		// close skips destory.
		if(showshopArea!=null){
			showshopArea.destory();
			showshopArea = null;
		}
	}
}
