/*
 * Shows a two-tab picker for what to build on a map cell. show reads row, column and place from
 * the popup data, labels both tabs with the cell location, registers as observer and sends request
 * 37127. When handleEvent gets 37127 it reads CreateBuildInfo from Client, fills both galleries
 * through SelectBuildAdapter and switches to the first tab. Selecting a gallery item enlarges it,
 * shrinks the previous one and enables that tab's build button only for state 2; the button then
 * opens CreateBuild, or CreateBuildElite in areas above 10000, where the company tab is also
 * hidden.
 */
package com.renronex.imrich.ui.createbuilding;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.createbuilding.CreateBuildInfo;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.InnerTabView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich360.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Building selection view with a base tab and a company tab.
 */
public class SelectBuild extends InnerTabView implements IObserver {

    private RelativeLayout baseshopTapInclude; // base tab layout
    private RelativeLayout vipshopTapInclude; // company tab layout
    private Button createBtn; // base tab build button
    private Button createBtnCom; // company tab build button
    /**
     * The arrow buttons move these galleries by sending them D-pad key presses.
     */
    private Gallery scrollViewforshopbase, scrollViewforshopvip;
    private CreateBuildInfo info;
    /**
     * The enlarged view of each tab; the build button and the help button read the BuildItem tag
     * from these.
     */
    private View lastViewbase, lastviewvip; // last selected item per tab
    /**
     * Read after layout in show and used by initView and the selection listener to size the
     * gallery items.
     */
    protected int contentH; // gallery height
    private Context _context;
    private BuildItem currentData; // data of the selected item
    private int currenttype;
    private ImageView selectshopleftbtnbase, selectshoprightbtnbase,
            selectshopleftbtnvip, selectshoprightbtnvip;
    /**
     * Set by onTabChanged; it picks which button setBtnState changes and which branch the
     * selection listener and help take.
     */
    private int currentSelectShop; // 0 = base tab, 1 = company tab
    private RelativeLayout rl;
    /**
     * Taken from the popup data, sent as "Place" with the request and copied into the chosen
     * BuildItem's b field.
     */
    private int[] place;
    private Boolean ifCanCreate;
    private int row;
    private int column;
    private String _baseTabName, _vipTabName;
	private TabHostFixedStyle _mainHost;

    @Override
    public View getView() {
        return _mainHost;
    }

    @Override
    public void init(Context context, int width, int height) {
        _context = context;
        
        _mainHost = new TabHostFixedStyle(context);
        _mainHost.set_canFling(false);
		_mainHost.setup();
        rl = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.select_build_tab, null,
                false);

        baseshopTapInclude = (RelativeLayout) rl.findViewById(R.id.baseshoplayout).findViewById(
                R.id.baseshoptap); // base
        vipshopTapInclude = (RelativeLayout) rl.findViewById(R.id.vipshoplayout).findViewById(
                R.id.vipshoptap); // vip

        scrollViewforshopbase = (Gallery) baseshopTapInclude.findViewById(R.id.buildcontent);
        scrollViewforshopvip = (Gallery) vipshopTapInclude.findViewById(R.id.buildcontent);
        selectshopleftbtnbase = (ImageView) baseshopTapInclude.findViewById(R.id.selectshopleftbtn);
        selectshopleftbtnvip = (ImageView) vipshopTapInclude.findViewById(R.id.selectshopleftbtn);
        selectshoprightbtnbase = (ImageView) baseshopTapInclude.findViewById(R.id.selectshoprightbtn);
        selectshoprightbtnvip = (ImageView) vipshopTapInclude.findViewById(R.id.selectshoprightbtn);
        // The company tab's arrows start hidden and the selection listener never shows them; only
        // the base tab's arrows are toggled.
        selectshopleftbtnvip.setVisibility(View.INVISIBLE);
        selectshoprightbtnvip.setVisibility(View.INVISIBLE);
        // Both tabs include the same layout, so the ids repeat and each lookup is scoped to its
        // own include.
        createBtn = (Button) baseshopTapInclude.findViewById(R.id.creatbuildBtn);
        createBtnCom = (Button) vipshopTapInclude.findViewById(R.id.creatbuildBtn);
        
        createBtn.setOnClickListener(clickHandle);
        createBtnCom.setOnClickListener(clickHandle);
        selectshopleftbtnbase.setOnClickListener(clickHandle);
        selectshopleftbtnvip.setOnClickListener(clickHandle);
        selectshoprightbtnbase.setOnClickListener(clickHandle);
        selectshoprightbtnvip.setOnClickListener(clickHandle);
        // Adding rl before the addTab calls lets setContent find baseshoplayout and vipshoplayout
        // inside the tab content view; TabHost throws when a content id is missing there.
        _mainHost.getTabContentView().addView(rl);
        
        // The tab names also serve as tab ids, and onTabChanged compares the trimmed id against
        // them to set currentSelectShop.
        if (MapConfig.enterarea > 10000) {
            _baseTabName = ResMgr.getInstance().getString(R.string.base_build)
                    + ResMgr.getInstance().getString(R.string.stock_perarea_logo);
        } else {
            _baseTabName = ResMgr.getInstance().getString(R.string.base_build);
        }
        _vipTabName = ResMgr.getInstance().getString(R.string.company_build);
        
        _mainHost.addTab(_mainHost.newTabSpec(_baseTabName).setIndicator(
    			TabHostFixedStyle.createTabBtn(context, _baseTabName)).setContent(R.id.baseshoplayout));
    	_mainHost.addTab(_mainHost.newTabSpec(_vipTabName).setIndicator(
    			TabHostFixedStyle.createTabBtn(context, _vipTabName)).setContent(R.id.vipshoplayout));
    	_mainHost.setOnTabChangedListener(onMainTabChangeListener);
    }
    // requests the build info for the selected place
    private void sendData() {
        Map tem = new HashMap();
        // Above 10000 the area sent is MapConfig.perArea rather than enterarea itself.
        if (MapConfig.enterarea > 10000) {
            tem.put("Area", MapConfig.perArea + "");
        } else {
            tem.put("Area", MapConfig.enterarea + "");
        }
        tem.put("Place", place);
        // The response arrives as event 37127 in handleEvent.
        Client.getInstance().sendRequestWithWaiting(37127,
                "BuildingUI.GetCreateBuildInfo", tem);

    }
    /**
     * Only the current tab's button changes, so the other tab keeps the state from its last
     * selection.
     */
    private void setBtnState(Boolean b) {
        if (currentSelectShop == 0) {
            createBtn.setEnabled(b);
        }
        if (currentSelectShop == 1) {
            createBtnCom.setEnabled(b);
        }
    }

    /**
     * Handles the build buttons and the gallery arrows.
     */
    public View.OnClickListener clickHandle = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == createBtn || v == createBtnCom) {
                // Uses the last selected view of the tab whose button was clicked, so each tab
                // builds its own chosen item.
                currentData = (BuildItem) (v == createBtn ? lastViewbase : lastviewvip).getTag();
                if (MapConfig.enterarea > 10000) {
                    Map tem = new HashMap();
                    tem.put("r", row);
                    tem.put("c", column);
                    // The cell's place is written into the selected BuildItem before it goes to
                    // the popup; the two branches pass the same map and differ only in the popup
                    // class.
                    currentData.b = place;
                    tem.put("data", currentData);

                    PopupViewMgr.getInstance().popupView(
                            8197,
                            CreateBuildElite.class,
                            tem,
                            Global.screenWidth,
                            Global.screenHeight,
                            0,
                            false,
                            true,
                            true);
                } else {
                    Map tem = new HashMap();
                    tem.put("r", row);
                    tem.put("c", column);
                    currentData.b = place;
                    tem.put("data", currentData);

                    PopupViewMgr.getInstance().popupView(
                            8197,
                            CreateBuild.class,
                            tem,
                            Global.screenWidth,
                            Global.screenHeight,
                            0,
                            false,
                            true,
                            true);
                }
            } else if (v == selectshopleftbtnbase) {
                // A D-pad key makes the gallery move its selection one item, which fires
                // onItemSelected and updates the sizes and arrows.
                scrollViewforshopbase.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
            } else if (v == selectshoprightbtnbase) {
                scrollViewforshopbase.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
            } else if (v == selectshopleftbtnvip) {
                scrollViewforshopvip.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
            } else if (v == selectshoprightbtnvip) {
                scrollViewforshopvip.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
            }
        }
    };
    /**
     * Enlarges the selected gallery item and updates the build button state.
     */
    public AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
            // Unselected items are 0.6 of contentH tall and selected ones 0.8, each 0.91 as wide
            // as tall; with contentH 200 that is 109x120 shrinking the previous item and 145x160
            // for the new one.
            if (currentSelectShop == 0) {
                if (position == 0)
                {
                    selectshopleftbtnbase.setVisibility(View.INVISIBLE);
                } else {
                    selectshopleftbtnbase.setVisibility(View.VISIBLE);
                }
                // The right arrow hides at the last base item; with 5 items that is position 4,
                // just as position 0 hides the left arrow.
                if (position == info.BaseType.size() - 1) {
                    selectshoprightbtnbase.setVisibility(View.INVISIBLE);
                } else {
                    selectshoprightbtnbase.setVisibility(View.VISIBLE);
                }
                if (lastViewbase != null) {
                    lastViewbase.setLayoutParams(new Gallery.LayoutParams((int) (contentH * 0.91
                            * 0.6), (int) (contentH * 0.6)));
                }
                lastViewbase = v;
            } else {
            	if (lastviewvip != null) {
                    lastviewvip.setLayoutParams(new Gallery.LayoutParams((int) (contentH * 0.91
                            * 0.6), (int) (contentH * 0.6)));
                }
                lastviewvip = v;
            }
            currentData = (BuildItem) v.getTag();
            currenttype = currentData.type;

            // Only items with state 2 enable the build button; any other state disables it.
            ifCanCreate = (currentData.state == 2) ? true : false;
            setBtnState(ifCanCreate);

            v.setLayoutParams(new Gallery.LayoutParams((int) (contentH * 0.91 * 0.8),
                    (int) (contentH * 0.8)));
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * Picks the help page by tab: on the company tab by the selected item's type, where only 101
     * and 102 open a page, and on the base tab by whether the area is above 10000.
     */
    @Override
    public void onToolBtnClick(int btnId) {
        if (currentSelectShop == 1) {
            if (lastviewvip != null) {
                BuildItem bi = (BuildItem) lastviewvip.getTag();
                if (bi.type == 101) {
                    PopupViewMgr.getInstance().popupView(2451,
                            HelpView.class, "8", Global.screenWidth,
                            Global.screenHeight, 0, true, true, false);

                } else if (bi.type == 102) {
                    PopupViewMgr.getInstance().popupView(2451,
                            HelpView.class, "53", Global.screenWidth,
                            Global.screenHeight, 0, true, true, false);
                }
            }

        } else if (currentSelectShop == 0) {
            if (MapConfig.enterarea > 10000) {
                PopupViewMgr.getInstance().popupView(2451, HelpView.class,
                        "60", Global.screenWidth, Global.screenHeight, 0, true,
                        true, false);
            } else {
                PopupViewMgr.getInstance().popupView(2451, HelpView.class,
                        "7", Global.screenWidth, Global.screenHeight, 0, true, true,
                        false);
            }
        }

    }

    private TabHost.OnTabChangeListener onMainTabChangeListener = new TabHost.OnTabChangeListener() {
		@Override
		public void onTabChanged(String tabId) {
			// Ids that match neither name leave currentSelectShop unchanged; it starts at 0, the
			// base tab.
			String tabName = tabId.trim();
			if (tabName.equals(_baseTabName)) {
				currentSelectShop = 0;
			}
			if (tabName.equals(_vipTabName)) {
				currentSelectShop = 1;
			}
		}
	};

    @Override
    public void show() {
        Client.getInstance().registerObserver(this);

        // The data must hold Integer values for "r" and "c", since unboxing a missing one throws,
        // and an int array under "place".
        Map data = (Map) getData();
        row = (Integer) data.get("r");
        column = (Integer) data.get("c");
        place = (int[]) data.get("place");
        TextView btnbase = (TextView) baseshopTapInclude.findViewById(R.id.maploc).findViewById(
                R.id.textview_loc);
        TextView btnvip = (TextView) vipshopTapInclude.findViewById(R.id.maploc).findViewById(
                R.id.textview_loc);

        if (MapConfig.enterarea > 10000) {
        	btnbase.setText(ResMgr.getInstance().getString(R.string.lan_stock_company_ebtn2) + MapConfig.getMapLoc(row, column));
            btnvip.setText(ResMgr.getInstance().getString(R.string.lan_stock_company_ebtn2) + MapConfig.getMapLoc(row, column));
            // The tag joins area, row and column, so area 5, row 3, column 7 gives "5_3_7".
            btnbase.setTag(MapConfig.enterarea + "_" + row + "_" + column);
            btnvip.setTag(MapConfig.enterarea + "_" + row + "_" + column);
        } else {
            btnbase.setText(MapConfig.getMapLoc(row, column));
            btnvip.setText(MapConfig.getMapLoc(row, column));
            btnbase.setTag(MapConfig.enterarea + "_" + row + "_" + column);
            btnvip.setTag(MapConfig.enterarea + "_" + row + "_" + column);
        }

        // the company tab is hidden in areas above 10000
        if (MapConfig.enterarea > 10000) {
            // Child 1 of the tab widget is the company tab's indicator.
            _mainHost.getTabWidget().getChildAt(1).setVisibility(View.GONE);
        } else {
        	_mainHost.getTabWidget().getChildAt(1).setVisibility(View.VISIBLE);
        }

        // The gallery height is read in a posted runnable because it is 0 until layout has run.
        _mainHost.post(new Runnable() {
            public void run() {
                contentH = scrollViewforshopbase.getHeight();
                System.out.println("scrollViewforshopbaseh:" + contentH);
            }
        });
        // Sent on every show, so the galleries are rebuilt from fresh data each time the view
        // opens.
        sendData();
    }

    @Override
    public void handleEvent(int iEvent, int iResultCode, Object aData) {
        switch (iEvent) {
            case 37127:
                info = Client.getInstance().getCreateBuildInfo();
                // initTypeList runs before initView reads the BaseType and ComType lists.
                info.initTypeList();
                
                // Switching to tab 0 makes the base tab current, matching currentSelectShop 0 for
                // the listener.
                _mainHost.setCurrentTab(0);
                initView(0);
                initView(1);
                break;

        }

    }
    /**
     * Both galleries share one listener, which tells them apart by currentSelectShop, not by the
     * parent view.
     */
    private void initView(int type) {
        if (type == 0) {

            SelectBuildAdapter bd = new SelectBuildAdapter(_context, info, info.BaseType, contentH);
            scrollViewforshopbase.setAdapter(bd);
            scrollViewforshopbase.setOnItemSelectedListener(listener);

        } else {

            SelectBuildAdapter bd = new SelectBuildAdapter(_context, info, info.ComType, contentH);
            scrollViewforshopvip.setAdapter(bd);
            scrollViewforshopvip.setOnItemSelectedListener(listener);

        }

    }
    @Override
    public void close() {
        // Pairs with registerObserver in show so a closed view no longer gets 37127 events.
        Client.getInstance().unRegisterObserver(this);
      
    }

}
