/*
 * Lets the player open a shop on one plot in three steps of server replies. show takes the plot
 * from the window data and, once the frame is laid out, draws the plot and asks for the shop kinds
 * (37132). That reply fills the kind box and asks for the plot's contents (37136). The contents
 * fill the size and floor boxes and draw the shop. The chosen size and floor live in
 * ShoptypeInfo's static fields, which the combo listeners, showShop and the pay request all read
 * and write. The pay buttons stay disabled until showShop has run.
 */
package com.renronex.imrich.ui.createbuilding;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.createbuilding.AreaInfo;
import com.renronex.imrich.info.createbuilding.ShopExtendsInfo;
import com.renronex.imrich.info.createbuilding.ShoptypeInfo;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.InnerTabView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.ComboBox;
import com.renronex.imrich360.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Opening a shop on a plot of the player's, as the map's plot panel and AreaManage open it
 * (window 8193): data is {area, r, c}. The player picks the kind of shop (ShopUI.ShopBuildUI
 * lists them, with what a shop gives and costs), a size that the plot has room for and the company's
 * level allows (ShoptypeInfo, from the plot of MapUI.MapSquare) and its floors, and names it; the
 * shop shows on the plot where it will stand. Paying in gold or silver asks ShopUI.CreateShop; the
 * server refuses an empty or taken name. Once opened, the windows close and the map loads again.
 */
public class SelectShop extends InnerTabView implements IObserver {
	private Context _context;
	private TabHostFixedStyle _mainHost;
	private RelativeLayout rootLayout;
	private FrameLayout showarea;
	private ShowShopArea showshopArea;
	private ComboBox typeBox;
	private ComboBox guimoBox;
	private ComboBox floorBox;
	private EditText nameEdit;
	private Button goldBtn;
	private Button silverBtn;
	private TextView people;
	private TextView staffnum;
	private TextView goldtxt;
	private TextView silvertxt;
	/**
	 * Set from Client.shopExtendsInfo on reply 37132 and null from show until then; showShop
	 * dereferences it, so the 37136 reply must come after 37132, which the chained requests
	 * ensure.
	 */
	private ShopExtendsInfo figures;
	private int area;
	private int row;
	private int col;
	/**
	 * Gold cost of the shown shop, worked out in showShop; the gold button checks the player's
	 * gold against it.
	 */
	private int jb;
	/**
	 * Key of the chosen kind, the second column of typeBox's rows, sent as Type; empty when the
	 * server lists no kinds.
	 */
	private String shopType;

	@Override
	public View getView() {
		return _mainHost;
	}

	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		_mainHost = new TabHostFixedStyle(context);
		_mainHost.setup();
		rootLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.create_shop, null, false);
		_mainHost.getTabContentView().addView(rootLayout);
		String title = ResMgr.getInstance().getString(R.string.areamanage_createshop);
		_mainHost.addTab(_mainHost.newTabSpec(title).setIndicator(TabHostFixedStyle.createTabBtn(context, title)).setContent(R.id.creatshoplayout));
		showarea = (FrameLayout) rootLayout.findViewById(R.id.showarea);
		guimoBox = (ComboBox) rootLayout.findViewById(R.id.comboBox_guimo);
		floorBox = (ComboBox) rootLayout.findViewById(R.id.ComboBox_floor);
		guimoBox.setDir(1);
		floorBox.setDir(1);
		people = (TextView) rootLayout.findViewById(R.id.peopletxt);
		staffnum = (TextView) rootLayout.findViewById(R.id.stafftxt);
		goldtxt = (TextView) rootLayout.findViewById(R.id.goldcost);
		silvertxt = (TextView) rootLayout.findViewById(R.id.ybtxt);
		silvertxt.setVisibility(View.VISIBLE);
		((TextView) rootLayout.findViewById(R.id.cost)).setText(R.string.areamanage_cost);
		goldBtn = (Button) rootLayout.findViewById(R.id.goldpayBtn);
		silverBtn = (Button) rootLayout.findViewById(R.id.gbpayBtn);
		silverBtn.setText(ResMgr.getInstance().getString(R.string.lan_shop_type_tag_silverpay));
		goldBtn.setOnClickListener(payHandle);
		silverBtn.setOnClickListener(payHandle);
		// The kind and the name go above the size and floors.
		LinearLayout form = (LinearLayout) rootLayout.findViewById(R.id.comboxLL);
		typeBox = new ComboBox(context);
		typeBox.setDir(1);
		typeBox.setListViewOnClickListener(new ComboBox.ListViewItemClickListener() {
			@Override
			public void onItemClick(int position) {
				// Each typeBox row is {shown name, key}, so column 1 is the key the server
				// expects.
				shopType = typeBox.getArrData(position)[1];
			}
		});
		form.addView(typeBox, 0);
		nameEdit = new EditText(context);
		nameEdit.setSingleLine(true);
		nameEdit.setHint(R.string.lan_shop_type_tag_shoprenameinput);
		nameEdit.setTextColor(Color.BLACK);
		form.addView(nameEdit, 1);
		guimoBox.setListViewOnClickListener(new ComboBox.ListViewItemClickListener() {
			@Override
			public void onItemClick(int position) {
				// Size text reads rows x columns: "2x3" gives currentR 2 and currentC 3; text
				// without an "x" or with non-numbers throws here.
				String[] size = guimoBox.getText().split("x");
				ShoptypeInfo.currentR = Integer.parseInt(size[0]);
				ShoptypeInfo.currentC = Integer.parseInt(size[1]);
				// A new size has its own floor list, so the list is rebuilt with its first row
				// selected and currentFloor is set back to 1 to go with it.
				floorBox.setData(ShoptypeInfo.getFloorlist(guimoBox.getData(position)), 0);
				ShoptypeInfo.currentFloor = 1;
				showShop();
			}
		});
		floorBox.setListViewOnClickListener(new ComboBox.ListViewItemClickListener() {
			@Override
			public void onItemClick(int position) {
				// The value of a floor row is the floor count itself, not its position.
				ShoptypeInfo.currentFloor = floorBox.getData(position);
				showShop();
			}
		});
	}

	@Override
	public void show() {
		// Registered before any request is sent so that each reply reaches handleEvent.
		Client.getInstance().registerObserver(this);
		Map<?, ?> data = (Map<?, ?>) getData();
		area = (Integer) data.get("area");
		row = (Integer) data.get("r");
		col = (Integer) data.get("c");
		// Clears what the last plot left, so no old cost or name shows and nothing can be paid for
		// before the new figures arrive.
		figures = null;
		nameEdit.setText("");
		goldBtn.setEnabled(false);
		silverBtn.setEnabled(false);
		showarea.removeAllViews();
		_mainHost.setCurrentTab(0);
		// The plot is drawn to the size of its frame, known once laid out.
		_mainHost.post(new Runnable() {
			public void run() {
				showshopArea = new ShowShopArea(_context, showarea.getWidth(), showarea.getHeight(), row, col);
				showarea.addView(showshopArea);
				showshopArea.drawArea();
				Map<String, String> tem = new HashMap<String, String>();
				tem.put("Area", area + "");
				// First of the chained requests; its reply, 37132, sends the next one.
				Client.getInstance().sendRequestWithWaiting(37132, "ShopUI.ShopBuildUI", tem);
			}
		});
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 37132:
			figures = Client.getInstance().shopExtendsInfo;
			JSONObject types = ((JSONObject) aData).optJSONObject("Types");
			// Rows are {name, key} in the order the keys iterator gives them; a missing Types
			// object gives no rows, and the loop then never touches the null iterator.
			String[][] list = new String[types == null ? 0 : types.length()][2];
			Iterator<?> keys = types == null ? null : types.keys();
			for (int i = 0; i < list.length; i++) {
				list[i][1] = keys.next().toString();
				list[i][0] = types.optString(list[i][1]);
			}
			typeBox.setData(list, 0);
			shopType = list.length > 0 ? list[0][1] : "";
			Map<String, String> tem = new HashMap<String, String>();
			tem.put("Area", area + "");
			tem.put("Row", row + "");
			tem.put("Col", col + "");
			// Asked only now, so figures is already set when the 37136 reply calls showShop.
			Client.getInstance().sendRequestWithWaiting(37136, "MapUI.MapSquare", tem);
			break;
		case 37136:
			AreaInfo areainfo = (AreaInfo) aData;
			String xml = areainfo.xml_data;
			int len = xml.length();
			// The plot's content goes in a datas element, as the map reads it.
			areainfo.getXMLData(xml.substring(0, 49) + "<datas>" + xml.substring(49, len - 12) + "</datas>" + xml.substring(len - 12));
			areainfo.getAreaData();
			ShoptypeInfo.setAreaData(areainfo.areaDataArray);
			String[][] sizes = ShoptypeInfo.getUsesize();
			ShoptypeInfo.setDefaultSize();
			// Selected at the position setDefaultSize leaves; floorBox rows start at floor 1, so
			// currentFloor - 1 is its row, and with no size it gets the list for 0.
			guimoBox.setData(sizes, ShoptypeInfo.position);
			floorBox.setData(ShoptypeInfo.getFloorlist(sizes.length == 0 ? 0 : guimoBox.getData(ShoptypeInfo.position)),
					ShoptypeInfo.currentFloor - 1);
			showshopArea.setAreaInfo(areainfo);
			showshopArea.drawAreaBuilding();
			// With no size that fits, no shop is drawn and the pay buttons stay disabled.
			if (sizes.length > 0) {
				showShop();
			}
			break;
		case 37133:
			// Any 37133 reply counts as done, since the result code is not read; all windows close
			// and 36867 is sent to the observers.
			PopupViewMgr.getInstance().closeAllWindow();
			Client.getInstance().notifyObservers(36867, 0, null);
			break;
		}
	}

	/** The chosen shop on the plot, with what it gives and costs. */
	private void showShop() {
		// Reads the selection the combo listeners and handleEvent left in ShoptypeInfo.
		int r = ShoptypeInfo.currentR, c = ShoptypeInfo.currentC, floor = ShoptypeInfo.currentFloor;
		showshopArea.drawWillCreatShop(r, c, floor);
		people.setText(figures.getRadioStream() + "/" + figures.getShopPop(r, c, floor));
		staffnum.setText(figures.getShopStaff(r, c, floor) + "");
		// Gold cost comes from the GB figure for this size and floor, and the silver cost from the
		// gold cost.
		jb = figures.getJB(figures.getGB(r, c, floor));
		goldtxt.setText(jb + "");
		silvertxt.setText(figures.getYB(jb) + "");
		goldBtn.setEnabled(true);
		silverBtn.setEnabled(true);
	}

	private View.OnClickListener payHandle = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Gold is checked against the player's; silver is left to the server.
			if (v == goldBtn && !PopupViewMgr.getInstance().showNoGoldPanelExtend(jb)) {
				return;
			}
			Map<String, String> tem = new HashMap<String, String>();
			tem.put("Area", area + "");
			tem.put("Row", row + "");
			tem.put("Col", col + "");
			tem.put("Type", shopType);
			tem.put("ShopName", nameEdit.getText().toString().trim());
			// Width is the column count and height the row count: size "2x3" sends height 2 and
			// width 3.
			tem.put("width", ShoptypeInfo.currentC + "");
			tem.put("height", ShoptypeInfo.currentR + "");
			tem.put("floor", ShoptypeInfo.currentFloor + "");
			tem.put("n", showshopArea.getStartLoc() + "");
			// 1 pays in gold, 2 in silver.
			tem.put("money", v == goldBtn ? "1" : "2");
			Client.getInstance().sendRequestWithWaiting(37133, "ShopUI.CreateShop", tem);
		}
	};

	@Override
	public void close() {
		super.close();
		// Unregistering stops late replies from touching a closed window; the plot view is
		// destroyed and dropped so the next show builds one for the new frame.
		Client.getInstance().unRegisterObserver(this);
		if (showshopArea != null) {
			showshopArea.destory();
			showshopArea = null;
		}
	}
}
