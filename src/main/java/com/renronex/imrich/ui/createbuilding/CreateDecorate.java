/*
 * Implements a popup tab where the player places decorations on one map cell, sees the resulting
 * bonus percentage and pays in silver or gold. show() requests the area, and the 37136 reply draws
 * it into ShowDecorateArea and then requests the decoration catalogue, whose 37123 reply builds
 * nine item views. Later observer events change the selected type and the per-type counts held in
 * alreadCreat; calculateAdd and calculateCost recompute bonus and price from those counts. The pay
 * button sends BuildingUI.CreateFixture, and its 37126 reply either reloads the area or notifies
 * observers with the placed list. startGuide and findItemLoc report screen rectangles through
 * guideMapData for a guide overlay.
 */
package com.renronex.imrich.ui.createbuilding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.animationmanage.AnimationController;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.createbuilding.AreaInfo;
import com.renronex.imrich.info.createbuilding.CreateDecorateInfo;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.net.handlers.BuildHandler;
import com.renronex.imrich.ui.components.ImRichProgressBar;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.InnerTabView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.ui.setting.SoundEffects;
import com.renronex.imrich.utils.ComboBox;
import com.renronex.imrich.utils.MyScrollView;
import com.renronex.imrich360.R;

import java.util.HashMap;
import java.util.Map;

public class CreateDecorate extends InnerTabView implements IObserver {

	private TabHostFixedStyle _mainHost;
	private LinearLayout scrollViewLineLayout;
	private MyScrollView scrollViewdecorate;
	private CreateDecorateInfo createDecorateInfo;
	/**
	 * One item view per decoration type; index i holds the view for type i+1, and changeContent
	 * and close walk every slot.
	 */
	private CreateDecorateLogoItemView[] CreateDecorateLogoItemViewArray = new CreateDecorateLogoItemView[9];
	private Context _context;
	private Button silverBtn;
	private RelativeLayout rl;
	private TextView price;
	private TextView cost;
	private TextView totalAdd;
	private ImageView cancel;
	/**
	 * Static, so it outlives this instance; the cancel handler calls reset on it, and close sets
	 * it to null.
	 */
	public static CreateDecorateLogoItemView clickItem;
	private ShowDecorateArea showDecorateArea;
	private int area;
	/**
	 * Nine rows of one cell each; alreadCreat[i][0] is the current count of type i+1, including
	 * placements not yet paid for.
	 */
	private int[][] alreadCreat = new int[9][1];
	private int decoratenum = 9;
	private FrameLayout showarea;
	private int r, c;
	private int tasktype;
	/**
	 * Bonus last shown, kept so calculateAdd can animate only the difference to the new value.
	 */
	private int totaladd;
	private ImRichProgressBar progressBar;
	private ComboBox _comboBox;
	private int[] location = new int[2];
	private int temcost;
	private int gold;
	private String name;
	private int priceint;
	private int contentWidth;
	private AreaInfo areainfo;
	/**
	 * 2 selects silver and 1 selects gold; it decides which price is shown and which CoinType the
	 * purchase request sends.
	 */
	private int CoinType = 2;
	private int goldcost;
	private ImageView coinIV;
	private int[] locationForParent = new int[2];
	/**
	 * Set by isPerfectAdd; alreadyPlay makes the perfect-bonus effect play once until the bonus
	 * drops out of the perfect state.
	 */
	private Boolean alreadyPerfect = false;
	private Boolean veryPerfect = false;
	private Boolean alreadyPlay = false;

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		// Matches the id sendData passes, so it runs after the area is drawn; it rebuilds all nine
		// item views and seeds each count from the server's getNum.
		case 37123:
			scrollViewLineLayout.removeAllViews();
			createDecorateInfo = Client.getInstance().getCreateDecorateInfo();
			int i;
			for (i = 0; i < 9; ++i) {
				CreateDecorateLogoItemView v = new CreateDecorateLogoItemView(
						_context, createDecorateInfo, contentWidth);					
				
				int tvid = i + 1;
				View tv = v.init(tvid);				
				tv.setId(tvid);
				scrollViewLineLayout.addView(tv);
				CreateDecorateLogoItemViewArray[i] = v;
				
				//首次进入第一个Item默认被选中
				if (i == 0 && !guideStartFlag) {
					v.onclickHandle.onClick(tv);					
				}
				// Starting counts equal the server counts, so calculateCost yields zero until
				// something is added or removed.
				alreadCreat[i][0] = createDecorateInfo.getNum(i + 1);
			}
			calculateAdd(true);
			break;
		case 37124:
			changeSelect((Integer) aData);
			break;
		case 37125:
			Map<String, Integer> tem = (Map<String, Integer>) aData;
			int type = tem.get("type");
			// Any flag value other than 1 is taken as false.
			Boolean flag = (tem.get("flag") == 1) ? true : false;
			changeContent(type, flag);
			break;
		// Matches the id of the CreateFixture request; the message shows how many decorations were
		// placed and the total bonus.
		case 37126:
			String str = LanguageXmlMgr.getXmlTextValue(
					R.string.decoratecreatemsg, new String[] {
							showDecorateArea.getDecorateNum() + "", totaladd
									+ "" });
			PopupViewMgr.getInstance().showMessage(str, 1);		
			// For another player's area the cell data is requested again and this popup closes;
			// otherwise observers receive the row, column and placed list under event 36871.
			if (Client.getInstance().getPlayerinfo().playerinfo
					.isOtherPlayerArea()) {
				sendDataForArea();
				PopupViewMgr.getInstance().closeWindowById(this.getId());
			} else {

				Map<String, Object> data = new HashMap<String, Object>();
				data.put("row", r);
				data.put("col", c);
				data.put("flag", "d");
				data.put("list", showDecorateArea.getCreateList());

				Client.getInstance().notifyObservers(
						36871, 0, data);
			}
			break;
		case 37136:
			areainfo = (AreaInfo) aData;
			// Wraps the middle of the returned XML in datas tags, keeping the first 49 and last 12
			// characters outside; for a 100-character string, characters 49 to 87 are wrapped and
			// 88 to 99 follow the closing tag. The string must be at least 61 characters long.
			String xml=(String) areainfo.xml_data;
			int len=xml.length();
			String newXml = xml.substring(0, 49) +"<datas>" + xml.substring(49, len-12)  +"</datas>" + xml.substring(len-12);
			
			areainfo.getXMLData(newXml);
			areainfo.getAreaData();
			// showDecorateArea is created only in the runnable posted by show, so this reply must
			// arrive after that runnable has run.
			showDecorateArea.drawAreaBuilding(areainfo);
			sendData();
			break;
		}

	}

	@Override
	public View getView() {
		return _mainHost;
	}

	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		_mainHost = new TabHostFixedStyle(context);
		_mainHost.setup();

		rl = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.create_decorate, null, false);
		scrollViewdecorate = (MyScrollView) rl
				.findViewById(R.id.scrollViewdecorate);
		scrollViewLineLayout = (LinearLayout) rl
				.findViewById(R.id.scrollViewLineLayout);

		_mainHost.getTabContentView().addView(rl);

		showarea = (FrameLayout) rl.findViewById(R.id.showarea);// 图形

		String creatshoptile = ResMgr.getInstance().getString(
				R.string.create_decorate);
		_mainHost.addTab(_mainHost
				.newTabSpec(creatshoptile)
				.setIndicator(
						TabHostFixedStyle.createTabBtn(context, creatshoptile))
				.setContent(R.id.creatdecorate));

		// 功能区域
		silverBtn = (Button) rl.findViewById(R.id.paybtn);// 按钮
		silverBtn.setOnClickListener(onClickHandle);
		RelativeLayout priceRL = (RelativeLayout) rl.findViewById(R.id.price);
		price = (TextView) priceRL.findViewById(R.id.pricetxt);// 价格
		coinIV = (ImageView) priceRL.findViewById(R.id.imageView1);
		RelativeLayout costRL = (RelativeLayout) rl.findViewById(R.id.cost);
		cost = (TextView) costRL.findViewById(R.id.pricetxt);
		totalAdd = (TextView) rl.findViewById(R.id.totaladd);
		cancel = (ImageView) rl.findViewById(R.id.cancel);
		cancel.setOnClickListener(onClickHandle);// 取消按钮
		_comboBox = (ComboBox) rl.findViewById(R.id.brand_spinner);

		progressBar = (ImRichProgressBar) rl
				.findViewById(R.id.imRichProgressBar1);// 加成进度条

		// Every guide value starts at -1 until findItemLoc or findDecorateLoc fills it.
		guideMapData.put("flag", -1);
		guideMapData.put("left", -1);
		guideMapData.put("top", -1);
		guideMapData.put("width", -1);
		guideMapData.put("height", -1);

		// The combo box starts at zero cost for both coins; calculateCost refills it with real
		// totals later.
		String[][] cost = new String[2][2];
		cost[0][0] = "0" + "银币";
		cost[0][1] = "0";
		cost[1][0] = "0" + "金币";
		cost[1][1] = "0";
		_comboBox.setData(cost, 0);
		_comboBox.setDir(1);
		setCost(0);
	}

	@Override
	public void show() {
		Map<String, Integer> data = (Map<String, Integer>) getData();

		area = data.get("area");
		// Area ids above 10000 are replaced: by MapConfig.perArea when BuildHandler.isMy is false,
		// otherwise by the player's own UserAreaId.
		if (area > 10000) {
			if (!BuildHandler.isMy)
				area = MapConfig.perArea;
			else
				area = Client.getInstance().getPlayerinfo().playerinfo.UserAreaId;
		}
		r = data.get("r");
		c = data.get("c");

		// Registered before the request below so the 37136 reply reaches handleEvent.
		Client.getInstance().registerObserver(this);

		_mainHost.setCurrentTab(0);

		final FrameLayout guide_canvas_v = this.getPopWindow()
				.getTopLayerFL();
		showarea.removeAllViews();
		// 等布局完成后按显示区域的尺寸创建装饰区
		_mainHost.post(new Runnable() {
			@Override
			public void run() {
				showDecorateArea = new ShowDecorateArea(_context,
						showarea.getWidth(), showarea.getHeight(), r, c, guide_canvas_v);
				
				
				// Item views built later in case 37123 are given this width, so they depend on
				// this runnable having run first.
				contentWidth = showarea.getWidth();
				showarea.addView(showDecorateArea);
				showDecorateArea.setTag(CreateDecorate.this);
				showDecorateArea.drawArea();
				// Screen positions of the drawing area and of the total-bonus text let
				// ShowDecorateArea convert its coordinates and aim the bonus animation at the
				// text.
				showarea.getLocationOnScreen(locationForParent);
				totalAdd.getLocationOnScreen(location);
				showDecorateArea.setAddEffectLoc(location);
				showDecorateArea.setparentXY(locationForParent);
				
			}
	
		});
		

		sendDataForArea();
	}

	private void sendDataForArea() {
		Map<String, String> tem = new HashMap<String, String>();
		tem.put("Area", area + "");
		tem.put("Row", r + "");
		tem.put("Col", c + "");
		// Viewing another player's area wraps the MapUI.MapSquare call inside PerMapUI.Call
		// together with that player's user and server ids; both paths use the same reply id 37136.
		if (Client.getInstance().getPlayerinfo().playerinfo.isOtherPlayerArea()
				&& !BuildHandler.isMy) {		

			Map<String, Object> argPanel = new HashMap<String, Object>();
			argPanel.put("UserId",
					Client.getInstance().getPlayerinfo().playerinfo.OtherUID);
			argPanel.put("ServerId",
					Client.getInstance().getPlayerinfo().playerinfo.OtherSID);

			Map<String, Object> Param = new HashMap<String, Object>();
			Param.put("User", argPanel);
			Param.put("Call", "MapUI.MapSquare");
			Param.put("Param", tem);

			Client.getInstance().sendRequestWithWaiting(
					37136, "PerMapUI.Call", Param);

		} else {
			Client.getInstance().sendRequestWithWaiting(
					37136, "MapUI.MapSquare", tem);
		}
	}
	
	@Override
	public void onToolBtnClick(int btnId) {
		PopupViewMgr.getInstance().popupView(
				2451,
				HelpView.class,
				"42",
				Global.screenWidth,
				Global.screenHeight,
				0, 
				true, true, false);
	}

	private void sendData() {
		Map<String, String> tem = new HashMap<String, String>();
		tem.put("Area", area + "");
		tem.put("Row", r + "");
		tem.put("Col", c + "");
		Client.getInstance().sendRequestWithWaiting(
				37123,
				"BuildingUI.GetCreateFixture", tem);
	}

	/**
	 * Enters placing mode for the chosen type, shows its name with the silver or gold price
	 * according to CoinType, and hands guideMapData over to the drawing area's current target.
	 */
	private void changeSelect(int type) {
		showDecorateArea.isCreateFlag = true;// 设置建造标记为true
		showDecorateArea.currentType = type;
		showDecorateArea.changeIco();
		name = createDecorateInfo.getName(type);
		priceint = createDecorateInfo.getYCost(type);
		gold = createDecorateInfo.getGCost(type);

		// 如果选择的是银币
		if (CoinType == 2) {
			price.setText(name + " " + priceint);
		} else {
			price.setText(name + " " + gold);
		}

		findDecorateLoc();
	}

	/**
	 * Each item view updates its own count for the changed type, and the copies in alreadCreat
	 * drive both totals; when flag is true the guide moves on to the next type that is still
	 * unbuilt.
	 */
	private void changeContent(int type, Boolean flag) {
		int childNum = CreateDecorateLogoItemViewArray.length;
		for (int i = 0; i < childNum; i++) {
			CreateDecorateLogoItemView v = CreateDecorateLogoItemViewArray[i];
			v.changeNum(type, flag);
			alreadCreat[i][0] = v.getNum();
		}
		calculateAdd(flag);
		calculateCost();

		if (flag) {
			findItemLoc();
		}
	}

	/**
	 * Price is the count change per type times its unit price; for example, server count 2,
	 * current count 4 and a silver price of 100 add 200 silver. Removing placed items makes the
	 * difference negative.
	 */
	private void calculateCost() {
		temcost = 0;
		goldcost = 0;

		for (int i = 0; i < decoratenum; ++i) {
			temcost += (alreadCreat[i][0] - createDecorateInfo.getNum(i + 1))
					* createDecorateInfo.getYCost(i + 1);
			goldcost += (alreadCreat[i][0] - createDecorateInfo.getNum(i + 1))
					* createDecorateInfo.getGCost(i + 1);
		}

		String[][] cost = new String[2][2];
		cost[0][0] = temcost + "银币";
		cost[0][1] = temcost + "";
		cost[1][0] = goldcost + "金币";
		cost[1][1] = goldcost + "";
		_comboBox.setData(cost, 0);// 设置银币支付
		if (CoinType == 1)
			// 默认金币
			_comboBox.setDefaultItem(1);
		else
			_comboBox.setDefaultItem(0);// 默认银币
	}

	private void setTotalAdd(int totaladd) {
		totalAdd.setText(ResMgr.getInstance().getString(R.string.total_add)
				+ totaladd + "%");
		progressBar.setProgress(totaladd);
	}

	private void setCost(int ycost) {
		// Position 0 is silver and sets CoinType 2, and any other position is gold and sets
		// CoinType 1; the pay button text and coin icon follow the choice.
		_comboBox.setListViewOnClickListener(new ComboBox.ListViewItemClickListener() {
			@Override
			public void onItemClick(int position) {
				if (position == 0) {
					price.setText(name + " " + priceint);
					setCoinText();
					CoinType = 2;
					silverBtn.setText(ResMgr.getInstance().getString(
							R.string.club_silver_pay));
					coinIV.setImageResource(R.drawable.main_top_token);
				} else {
					price.setText(name + " " + gold);
					CoinType = 1;
					silverBtn.setText(ResMgr.getInstance().getString(
							R.string.lan_commerce_type_tag_commerce_creat2_bts));
					coinIV.setImageResource(R.drawable.main_top_gold);
				}
			}
		});
	}

	private void setCoinText() {

	}

	/**
	 * 计算加成值
	 */
	private void calculateAdd(Boolean flag) {

		// Sums count times per-type bonus; for example, one of each type at 5 percent gives 45.
		int temadd = 0;
		for (int i = 0; i < decoratenum; ++i) {
			temadd += alreadCreat[i][0] * createDecorateInfo.getAdd(i + 1);
		}

		// 判断此时加成是否为基本加成，不是则不播放完美加成动画效果
		isPerfectAdd();
		// A removal that leaves the perfect state clears alreadyPlay so the effect can play again
		// next time.
		if (!flag && !alreadyPerfect) {
			alreadyPlay = false;
		}

		// Outside the perfect states the sum is capped at limitAdd; in them, 100 is added and the
		// cap becomes pefectAdd.
		if (!alreadyPerfect && !veryPerfect) {
			if (temadd > createDecorateInfo.limitAdd) {
				temadd = createDecorateInfo.limitAdd;
			}
		} else {
			if (veryPerfect && flag && !alreadyPlay) {
				alreadyPlay = true;

				AnimationController
						.getInstance()
						.textEffectInScreenCenter(
								"perfectadd");

				SoundEffects.getInstance().playSound(
						3);				
			} 
			
			temadd += 100;
			if (temadd > createDecorateInfo.pefectAdd) {
				temadd = createDecorateInfo.pefectAdd;
			}
		}
		
		// Passes the signed change in bonus, so a removal can yield a negative value.
		showDecorateArea.animationEffect(temadd - totaladd);
		
		totaladd = temadd;
		setTotalAdd(totaladd);
	}

	/**
	 * 判断是否满加成
	 */
	private void isPerfectAdd() {
		Boolean tem = true;
		Boolean tem8 = false;
		Boolean temperfect = false;

		// Every type needs at least one placed; alreadyPerfect also needs some type at 8 or more,
		// veryPerfect some type at exactly 8.
		for (int m = 0; m < decoratenum; m++) {
			if (alreadCreat[m][0] < 1) {
				tem = false;
			}
			if (alreadCreat[m][0] == 8) {
				tem8 = true;
			}
			if (alreadCreat[m][0] >= 8) {
				temperfect = true;
			}
		}

		if (tem && temperfect) {
			alreadyPerfect = true;
		} else {
			alreadyPerfect = false;
		}

		if (tem && tem8) {
			veryPerfect = true;
		} else {
			veryPerfect = false;
		}
	}

	private boolean guideStartFlag = false;
	private int[] loc = new int[2];
	private boolean firstflag = false;
	public Map<String, Integer> guideMapData = new HashMap<String, Integer>();

	/**
	 * The first call disables scrolling and stores the task type; guideStartFlag also stops case
	 * 37123 from auto-selecting the first item. If the list was empty then, firstflag makes later
	 * calls retry.
	 */
	public Map<String, Integer> startGuide(int taskid) {
		if (!guideStartFlag) {
			guideStartFlag = true;
			scrollViewdecorate.setScrollable(false);
			tasktype = taskid;
			findItemLoc();
		}
		if (firstflag) {
			findItemLoc();
		}

		return guideMapData;
	}

	private void findItemLoc() {
		boolean tem = true;
		if (scrollViewLineLayout.getChildCount() != 0) {
			firstflag = false;

			// Points at the first type with no decoration, scrolling the list so that type can be
			// seen: items 0 to 3 at the top, 4 to 6 three item heights down, 7 and 8 six item
			// heights down.
			for (int m = 0; m < decoratenum; ++m) {
				if (alreadCreat[m][0] >= 1) {
					continue;
				}

				tem = false;
				View v = scrollViewLineLayout.getChildAt(m);

				if (m <= 3) {
					scrollViewdecorate.scrollTo(0, 0);
				}
				if (m > 3 && m < 7) {
					scrollViewdecorate.scrollTo(0, v.getMeasuredHeight() * 3);
				}
				if (m >= 7) {
					scrollViewdecorate.scrollTo(0, v.getMeasuredHeight() * 6);
				}
				v.getLocationOnScreen(loc);

				guideMapData.put("flag", 1);
				guideMapData.put("left", loc[0]);
				guideMapData.put("top", loc[1]);
				guideMapData.put("width", v.getWidth());
				guideMapData.put("height", v.getHeight());
				break;
			}

			// With every type built, task 1 reports flag 3; task 2 points at the ninth item, or
			// reports flag 3 once veryPerfect holds.
			if (tasktype == 1 && tem) {
				guideMapData.put("flag", 3);
			}
			if (tasktype == 2 && tem) {
				View v = scrollViewLineLayout.getChildAt(8);
				((MyScrollView) scrollViewLineLayout.getParent()).scrollTo(0,
						v.getMeasuredHeight() * 6);
				v.getLocationOnScreen(loc);

				guideMapData.put("flag", 1);
				guideMapData.put("left", loc[0]);
				guideMapData.put("top", loc[1]);
				guideMapData.put("width", v.getWidth());
				guideMapData.put("height", v.getHeight());

			}
			if (tasktype == 2 && veryPerfect) {
				guideMapData.put("flag", 3);
			}

		} else {
			// No item views exist yet, so flag -1 tells the caller nothing can be shown.
			guideMapData.put("flag", -1);
			firstflag = true;
		}
	}

	private void findDecorateLoc() {
		guideMapData = showDecorateArea.findDecorateLoc();
	}

	public View.OnClickListener onClickHandle = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == cancel) {
				// Outside placing mode, cancel resets the clicked item and deletes from the
				// drawing area; inside it, cancel only leaves placing mode.
				if (!showDecorateArea.isCreateFlag) {
					clickItem.reset(clickItem);
					showDecorateArea.delDecorate(null);
				} else {					
					showDecorateArea.isCreateFlag = false;
					showDecorateArea.changeIco();
				}
			}
			if (v == silverBtn) {
				// The gold balance is checked only when paying with gold; the silver balance is
				// not checked here.
				if (CoinType == 1
						&& Client.getInstance().getPlayerinfo().getPlayerinfo()
								.getUsergold() < Double
								.parseDouble(goldcost + "")) {
					PopupViewMgr
							.getInstance()
							.showNoGoldPanelExtend(
									Double.parseDouble(goldcost + ""));
				} else if (showDecorateArea.getDecorateNum() == 0) {
					PopupViewMgr
							.getInstance()
							.showMessage(
									LanguageXmlMgr
											.getXmlTextValue(
													R.string.decoratecreatemsg1,
													null), 2);
				} else {
					Map<String, Object> tem = new HashMap<String, Object>();
					tem.put("Row", r);
					tem.put("Col", c);
					tem.put("Area", area);
					tem.put("Fixture", showDecorateArea.getAllCreate());
					tem.put("CoinType", CoinType);
					Client
							.getInstance()
							.sendRequestWithWaiting(
									37126,
									"BuildingUI.CreateFixture", tem);
				}
			}
		}
	};

	@Override
	public void close() {
		silverBtn.setOnClickListener(null);// 创建按钮
		cancel.setOnClickListener(null);// 取消按钮
		silverBtn = null;
		cancel = null;
		_mainHost.clearAllTabs();
		_mainHost.setOnTabChangedListener(null);
		_mainHost.removeView(rl);
		rl = null;
		_mainHost = null;
		_context = null;
		showarea = null;
		// After unregistering, no further events reach the views about to be destroyed.
		Client.getInstance().unRegisterObserver(this);
		alreadyPerfect = false;
		veryPerfect = false;
		// Child views are removed and both custom views are destroyed before their references are
		// nulled, because the destory calls need those references.
		scrollViewLineLayout.removeAllViews();
		showDecorateArea.destory();
		
		// Resetting the guide state and scrolling lets a later show start a fresh guide.
		guideStartFlag = false;
		scrollViewdecorate.setScrollable(true);
		firstflag = false;
		for (int i = 0; i < CreateDecorateLogoItemViewArray.length; i++) {
			if (CreateDecorateLogoItemViewArray[i] != null) {
				CreateDecorateLogoItemViewArray[i].destory();
			}
			CreateDecorateLogoItemViewArray[i] = null;
		}
		
		scrollViewLineLayout = null;
		createDecorateInfo = null;
		price = null;
		cost = null;
		totalAdd = null;
		clickItem = null;
		showDecorateArea = null;
		progressBar = null;		
	}

}
