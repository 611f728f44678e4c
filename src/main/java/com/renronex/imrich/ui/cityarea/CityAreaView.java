/*
 * Shows a three-tab city popup: a map of the city areas with city stats, a row and column panel of
 * one area, and a paged, sortable list of core buildings. Each tab sends a request through Client
 * with id 1008, 1009 or 1010, and handleEvent fills the views from the Client's cached info when
 * the event with that id arrives. The argPanel map holds the panel query and argCore holds the
 * list query, and MapConfig's static fields hold the entered area and the current row and column.
 * Picking an area ends in enterArea, which updates player info and MapConfig, notifies observers
 * with 37122 and closes all windows. init must run before show, and show registers this view as an
 * observer, which close undoes.
 */
package com.renronex.imrich.ui.cityarea;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.CityAreaCoreInfo;
import com.renronex.imrich.info.CityAreaMapInfo;
import com.renronex.imrich.info.CityAreaPanelInfo;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.net.handlers.BuildHandler;
import com.renronex.imrich.ui.ShopModel;
import com.renronex.imrich.ui.adapter.CityAreaCoreListAdapter;
import com.renronex.imrich.ui.components.PercentageLayout;
import com.renronex.imrich.ui.manager.GuideMgrEx;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.ComboBox;
import com.renronex.imrich.utils.DrawableUtils;
import com.renronex.imrich.utils.GrayUtils;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Popup that builds its views in init, sends requests from its listeners and receives the replies
 * through IObserver.handleEvent.
 */
public class CityAreaView extends IPopupView implements IObserver
{
	/**
	 * Root view returned by getView; built in setTab, and it holds the whole inflated layout as
	 * its tab content.
	 */
	private TabHost _host;
	
	private RelativeLayout _mapTab;
	private RelativeLayout _thumbnailTab;
	
	private ListViewFixedStyle _coreList;
	
	/**
	 * Indexes 0 to 6 are the flag values worked out by MapAreaTouchListener and used by enterArea,
	 * so the order of the findViewById calls in initMapTab matters.
	 */
	private ImageView[] areas = new ImageView[7];
	/**
	 * Mirrors the visibility of each entry in areas; setAreaVisible leaves at most one entry
	 * VISIBLE. Index 0 starts as the visible one.
	 */
	private int[] areasVisble = new int[]{View.VISIBLE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE};
	
	/**
	 * Five area title and club labels, filled by handleEvent 1008 with areaNames[i+1] and
	 * Club.list keys "1" to "5".
	 */
	private TextView[] txtTitles = new TextView[5];
	private TextView[] txtClubs = new TextView[5];
	private TextView dream,per;
	private TextView txtPopulation,txtDevelop,txtBusiness,txtBoom;
	private CharSequence[] areaNames;
	
	private ComboBox _areaSp,_typeSp;

	private CityPanelView _cityPanel;
	private ImageView _panelSearch;
	private TextView _txtRoad,_txtStreet;
	private Button _btnEnterArea;
	
	
	/**
	 * The tab titles double as tab tags, and onTabChanged compares the tag it gets against these
	 * strings to know which tab was picked.
	 */
	private String mapTitle,thumbnailTitle,coreTitle;
	/**
	 * Reused for every 1009 request, with keys Area, Row_s, Row_e, Col_s, Col_e and Type;
	 * listeners change single keys and keep the rest, so Type survives an area change.
	 */
	private Map<String, Object> argPanel = new HashMap<String, Object>();
	/**
	 * Flag image views that setPanelFlag adds to the panel's parent; clearRaderFlag removes them
	 * again.
	 */
	private ArrayList<View> _RaderAL = new ArrayList<View>();
	/**
	 * Backing list of caclAdapter; handleEvent 1010 replaces its contents in place so that the
	 * adapter keeps pointing at the same list.
	 */
	private ArrayList<CityAreaCoreInfo.CoreData> _dataListCAC = new ArrayList<CityAreaCoreInfo.CoreData>();
	private CityAreaCoreListAdapter caclAdapter = null;
	/**
	 * Query for the core list, with keys area, p (page), c (count per page), order and sort, all
	 * as strings; sort is parsed back as an int when a header is clicked.
	 */
	private Map<String, String> argCore = new HashMap<String, String>();
	/**
	 * Area code of the personal area shown in the panel, built as a level plus 10000. It is
	 * static, so every instance shares it, and handleEvent 1009 uses it to size and place the
	 * panel.
	 */
	private static int _area;
	/**
	 * UserAreaId stored by the last 1008 event; while it is 0, the personal area cannot be entered
	 * from the map.
	 */
	private  int perMapV;
	/**
	 * Page number from the last 1010 reply; the scroll listener asks for corePage plus or minus 1.
	 */
	private int corePage = 1;
	private ShopModel shopModel;

	public CityAreaView() {
	}

	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void init(Context context,int w,int h) {
		shopModel = new ShopModel();
		// Inflated with no parent; setTab adds it to the TabHost content afterwards.
		View _view = LayoutInflater.from(context).inflate(R.layout.cityarea_view, null, false);

		_mapTab = (RelativeLayout) _view.findViewById(R.id.cityarea_map_layout);
		dream = (TextView) _view.findViewById(R.id.areas_title_dream);
		// The dream town and personal area labels each get a second line with the protected-area
		// text.
		dream.setText(ResMgr.getInstance().getString(R.string.cityarea_areas_dreamtown) + "\n" + ResMgr.getInstance().getString(R.string.cityarea_protected_area));
		per = (TextView) _view.findViewById(R.id.areas_title_gr);
		per.setText(ResMgr.getInstance().getString(R.string.cityarea_areas_person) + "\n" + ResMgr.getInstance().getString(R.string.cityarea_protected_area));
		_thumbnailTab = (RelativeLayout) _view.findViewById(R.id.cityarea_thumbnail_layout);
		_coreList = (ListViewFixedStyle) _view.findViewById(R.id.cityarea_core_list);
		// Index 0 is not used for the five titles, which read areaNames[i+1].
		areaNames = context.getResources().getTextArray(R.array.cityarea_spinner_area_names);
		
		setTab(context, _view);
		initMapTab(context);
		initThumbnailTab(context);
		initCoreTab(context);
	}
	
	private void setTab(Context context,View view){
		// A TabHost created in code needs setup() before addTab can be called.
		_host = new TabHostFixedStyle(context);
		_host.setup();
		_host.getTabContentView().addView(view);
		
		mapTitle = context.getResources().getString(R.string.tab_cityarea_map);
		_host.addTab(_host.newTabSpec(mapTitle)
				.setIndicator(TabHostFixedStyle.createTabBtn(context,mapTitle))
				.setContent(R.id.tab_cityarea_map));
		thumbnailTitle = context.getResources().getString(R.string.tab_cityarea_thumbnail);
		_host.addTab(_host.newTabSpec(thumbnailTitle)
				.setIndicator(TabHostFixedStyle.createTabBtn(context,thumbnailTitle))
				.setContent(R.id.tab_cityarea_thumbnail));
		coreTitle = context.getResources().getString(R.string.tab_cityarea_core);
		_host.addTab(_host.newTabSpec(coreTitle)
				.setIndicator(TabHostFixedStyle.createTabBtn(context,coreTitle))
				.setContent(R.id.tab_cityarea_core));
		
		_host.setOnTabChangedListener(TabChangeListener);
		
		// Only tabs 1 and 2 get the guard listener; the map tab can always be selected.
		_host.getTabWidget().getChildAt(1).setOnTouchListener(TabTouchListener);
		_host.getTabWidget().getChildAt(2).setOnTouchListener(TabTouchListener);
	}
	
	private void initMapTab(Context context){
		// Fills the map tab's labels and the seven area overlays, then puts a touch listener on
		// the line layout whose background bitmap is sampled to find the touched area.
		DrawableUtils.setViewBackground(_mapTab, "city/city_map_bg");
		
		txtTitles[0] = (TextView) _mapTab.findViewById(R.id.areas_title_js);
		txtTitles[1] = (TextView) _mapTab.findViewById(R.id.areas_title_fz);
		txtTitles[2] = (TextView) _mapTab.findViewById(R.id.areas_title_sy);
		txtTitles[3] = (TextView) _mapTab.findViewById(R.id.areas_title_cbd);
		txtTitles[4] = (TextView) _mapTab.findViewById(R.id.areas_title_jm);
		txtClubs[0] = (TextView) _mapTab.findViewById(R.id.areas_mark_construction);
		txtClubs[1] = (TextView) _mapTab.findViewById(R.id.areas_mark_development);
		txtClubs[2] = (TextView) _mapTab.findViewById(R.id.areas_mark_downtown);
		txtClubs[3] = (TextView) _mapTab.findViewById(R.id.areas_mark_cbd);
		txtClubs[4] = (TextView) _mapTab.findViewById(R.id.areas_mark_economy);
		txtPopulation = (TextView) _mapTab.findViewById(R.id.cityarea_txt_population);
		txtDevelop = (TextView) _mapTab.findViewById(R.id.cityarea_txt_develop);
		txtBusiness = (TextView) _mapTab.findViewById(R.id.cityarea_txt_business);
		txtBoom = (TextView) _mapTab.findViewById(R.id.cityarea_txt_boom);
		
		areas[0] = (ImageView) _mapTab.findViewById(R.id.areas_dreamtown);
		areas[1] = (ImageView) _mapTab.findViewById(R.id.areas_construction);
		areas[2] = (ImageView) _mapTab.findViewById(R.id.areas_development);
		areas[3] = (ImageView) _mapTab.findViewById(R.id.areas_downtown);
		areas[4] = (ImageView) _mapTab.findViewById(R.id.areas_cbd);
		areas[5] = (ImageView) _mapTab.findViewById(R.id.areas_economy);
		areas[6] = (ImageView) _mapTab.findViewById(R.id.areas_person);
		// Icon indexes 3 and 4 are swapped, so areas[3] (downtown) loads city_area_4 and areas[4]
		// (cbd) loads city_area_3; the other indexes load their own number, for example i=5 loads
		// city_area_5.
		for(int i=0;i<areas.length;i++){
			int iconIdx=i;
			if(i==3)iconIdx=4;
			if(i==4)iconIdx=3;
			if(iconIdx%2==0){
				DrawableUtils.setImageViewBackground(areas[i], String.format("cityarea/V600/city_area_%d", iconIdx), 0);
			}
			else{
				DrawableUtils.setImageViewBackground(areas[i], String.format("cityarea/V600/city_area_%d", iconIdx), 0);
			}
			// Starts from areasVisble, so only the dream town overlay is shown until a 1008 event
			// calls setAreaVisible.
			areas[i].setVisibility(areasVisble[i]);
		}
		View layout = _mapTab.findViewById(R.id.area_map_layout);
		DrawableUtils.setViewBackground(layout, "cityarea/V600/city_area_line");
		layout.setOnTouchListener(new MapAreaTouchListener());
	}
	
	/**
	 * Binds the panel tab. The area combo is filled from MapConfig.clubmaplistAll with empty text,
	 * and handleEvent 1009 later refills it and picks its default item.
	 */
	private void initThumbnailTab(Context context){ 
		_cityPanel = (CityPanelView) _thumbnailTab.findViewById(R.id.ca_tb_panel);
		_panelSearch = (ImageView) _thumbnailTab.findViewById(R.id.ca_tb_panel_search);
		_typeSp = (ComboBox) _thumbnailTab.findViewById(R.id.ca_tb_spinner_type);
		_areaSp = (ComboBox) _thumbnailTab.findViewById(R.id.ca_tb_spinner_area);
		_txtRoad = (TextView) _thumbnailTab.findViewById(R.id.ca_tb_txt_road);
		_txtStreet = (TextView) _thumbnailTab.findViewById(R.id.ca_tb_txt_street);
		_btnEnterArea = (Button) _thumbnailTab.findViewById(R.id.cityarea_btn_enter);
		
		_areaSp.setDir(1);
		_areaSp.setData(MapConfig.clubmaplistAll,0);
		_areaSp.setListViewOnClickListener(new MapPanelAeraSpinnerItemSelected());
		_areaSp.setText(""); 
		_typeSp.setDir(0);
		_typeSp.setData(context.getResources().getTextArray(R.array.cityarea_spinner_type_names),0);
		_typeSp.setListViewOnClickListener(new MapPanelTypeSpinnerItemSelected());
		
		// Road and street share one listener each for editor actions and touches; the listeners
		// tell them apart by comparing the view.
		_txtRoad.setOnEditorActionListener(MapPanelInputOEAL);
		_txtStreet.setOnEditorActionListener(MapPanelInputOEAL);
		_txtRoad.setOnTouchListener(MapPanelTouchListener);
		_txtStreet.setOnTouchListener(MapPanelTouchListener);
		_cityPanel.setOnTouchListener(MapPanelTouchListener);
		_btnEnterArea.setOnClickListener(MapPanelChildClickListener);
		_panelSearch.setOnClickListener(MapPanelChildClickListener);
		
	}
	
	private void initCoreTab(Context context){
		// The header widths and names come from resources; MapCoreTitleClickListener reads each
		// header's integer tag as its column index.
		int[] allotArray = context.getResources().getIntArray(R.array.cityarea_core_lvfs_title_allot);
		String[] titleArray = context.getResources().getStringArray(R.array.cityarea_core_lvfs_title_names);
		_coreList.setTitle(allotArray, titleArray, "CLCCC", new MapCoreTitleClickListener());
		// The adapter wraps _dataListCAC directly, so later changes to that list appear after
		// notifyDataSetChanged.
		caclAdapter = new CityAreaCoreListAdapter(context, _dataListCAC);
		_coreList.getContentListView().setAdapter(caclAdapter);
		_coreList.getContentListView().setOnScrollListener(MapCoreScrollListener);
		_coreList.getContentListView().setOnItemClickListener(new MapCoreItemClickListener());
	}
	
	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		// setCurrentTab to the tab that is already current does not fire the change listener, so
		// on tab 0 the map request is sent directly; otherwise switching to tab 0 runs
		// onTabChanged, which sends it.
		if(_host.getCurrentTab() == 0) {
			Client.getInstance().sendRequestWithWaiting(1008, "MapUI.MapEarth", null);
		}else {
			_host.setCurrentTab(0);
		}
	}

	@Override
	public void close() {
		Client.getInstance().cityAreaMapInfo = null;
		Client.getInstance().cityAreaPanelInfo = null;
		
		_mapTab.setBackgroundDrawable(null);
		_thumbnailTab.setBackgroundDrawable(null);
		
		View layout = _mapTab.findViewById(R.id.area_map_layout);
		layout.setBackgroundDrawable(null);	
		
		for(int i=0;i<areas.length;i++){
			areas[i].setBackgroundDrawable(null);
		}
		
		_coreList.getContentListView().setOnItemClickListener(null);
		
		_areaSp.setListViewOnClickListener(null);
		_typeSp.setListViewOnClickListener(null);
		
		layout.setOnTouchListener(null);
		
		TabChangeListener=null;
		TabTouchListener=null;
		MapPanelTouchListener=null;
		MapPanelInputOEAL=null;
		MapPanelChildClickListener=null;
		MapCoreScrollListener=null;
		
		// After close these fields are null, so no handler that uses them may run again on this
		// instance.
		argPanel=null;
		_dataListCAC=null;
		caclAdapter=null;
		argCore=null;
		
		_cityPanel.releaseMemory();
		
		// Must come before _RaderAL is set to null, because clearRaderFlag reads that list.
		clearRaderFlag();
		_RaderAL = null;

		Client.getInstance().unRegisterObserver(this);
	}
	
	private TabHost.OnTabChangeListener TabChangeListener = new TabHost.OnTabChangeListener() {
		
		@Override
		public void onTabChanged(String tabId) {
			if(tabId.trim().equals(mapTitle)){
				Client.getInstance().sendRequestWithWaiting(1008, "MapUI.MapEarth", null);
				
			}else if(tabId.trim().equals(thumbnailTitle)){
				// The panel background is loaded only on the first visit after init or close.
				if(_thumbnailTab.getBackground() == null){
					DrawableUtils.setViewBackground(_thumbnailTab, "cityarea/city_area_map");
				}
				// rc is taken from enterarea before Area may be replaced. For enterarea 10003, rc
				// comes from getRC(10003), while the Area sent is MapConfig.perArea.
				int Area = MapConfig.enterarea;
				int[] rc = MapConfig.getRC(Area);
				if(MapConfig.enterarea > 10000){
					Area = MapConfig.perArea;
				}
				argPanel.put("Area", Area);
				// Row_s and Col_s are sent as the string "1", while Row_e and Col_e are ints from
				// rc.
				argPanel.put("Row_s", String.valueOf(1));
				argPanel.put("Row_e", rc[0]);
				argPanel.put("Col_e", rc[1]);
				argPanel.put("Col_s", String.valueOf(1));
				argPanel.put("Type", 0);
				// While another player's area is being viewed, the call is wrapped in
				// PerMapUI.Call with a User map of UserId and ServerId and argPanel as Param. With
				// StockId above 0, selPosition becomes 7 so that a later enter click on a personal
				// area takes enterArea's Area==7 path.
				if(Client.getInstance().getPlayerinfo().playerinfo.isOtherPlayerArea()){
					if(Client.getInstance().getPlayerinfo().playerinfo.StockId > 0){
						selPosition = 7;
					}
					Map<String, Object> ArgPanel = new HashMap<String, Object>();
					ArgPanel.put("UserId", Client.getInstance().getPlayerinfo().playerinfo.OtherUID);
					ArgPanel.put("ServerId", Client.getInstance().getPlayerinfo().playerinfo.OtherSID);
					Map<String, Object> Param = new HashMap<String, Object>();
					Param.put("User", ArgPanel);
					Param.put("Call", "MapUI.MapMin");
					Param.put("Param", argPanel);
					Client.getInstance().sendRequestWithWaiting(1009, "PerMapUI.Call", Param);
				}else{
					Client.getInstance().sendRequestWithWaiting(1009, "MapUI.MapMin", argPanel);
				}
			}else if(tabId.trim().equals(coreTitle)){
				// Each visit clears the sort icon and resets the query to page 1, 50 rows, ordered
				// by BuildingId with sort 0.
				_coreList.showSortIcon(-1, "");
				if(MapConfig.enterarea > 10000){
					argCore.put("area", String.valueOf(MapConfig.perArea));
				}else{
					argCore.put("area", String.valueOf(MapConfig.enterarea));
				}
				// The wrapped PerMapUI.Call form is used only when another player's area is viewed
				// and the entered area is a personal one, above 10000.
				if(Client.getInstance().getPlayerinfo().playerinfo.isOtherPlayerArea() && MapConfig.enterarea > 10000){
					argCore.put("p", String.valueOf(1));
					argCore.put("c", String.valueOf(50));
					argCore.put("order", "BuildingId");
					argCore.put("sort", String.valueOf(0));
					// Local map that shadows the argPanel field; it carries only the other
					// player's identity.
					Map<String, Object> argPanel = new HashMap<String, Object>();
					argPanel.put("UserId", Client.getInstance().getPlayerinfo().playerinfo.OtherUID);
					argPanel.put("ServerId", Client.getInstance().getPlayerinfo().playerinfo.OtherSID);
					Map<String, Object> Param = new HashMap<String, Object>();
					Param.put("User", argPanel);
					Param.put("Call", "BuildingUI.centerBuild");
					Param.put("Param", argCore);
					Client.getInstance().sendRequestWithWaiting(1010, "PerMapUI.Call", Param);
				}else{
					argCore.put("p", String.valueOf(1));
					argCore.put("c", String.valueOf(50));
					argCore.put("order", "BuildingId");
					argCore.put("sort", String.valueOf(0));
					Client.getInstance().sendRequestWithWaiting(1010, "BuildingUI.centerBuild", argCore);
				}
			}
		}
	};
	
	private View.OnTouchListener TabTouchListener = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(MapConfig.enterarea == 0){
				if(event.getAction() == MotionEvent.ACTION_DOWN && _host.getTabWidget().getChildAt(1).equals(v)){
					PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.cityarea_warning_unpanel),2);
				}
				if(event.getAction() == MotionEvent.ACTION_DOWN && _host.getTabWidget().getChildAt(2).equals(v)){
					PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.cityarea_warning_unbuilding),2);
				}
				return true;
			}
			return false;
		}
	};
	
	
	
	//===========================MapPanel Listner===========================
	private View.OnTouchListener MapPanelTouchListener = new View.OnTouchListener() {
		
		// Text fields get their cursor back on touch. Touching the panel picks a cell, copies it
		// into the road and street fields and enables the enter button only when the cell is in
		// range. It returns false apart from touches outside the bitmap, so the touched view still
		// handles the event itself.
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(v.equals(_txtRoad) || v.equals(_txtStreet)){
				((TextView) v).setCursorVisible(true);
			
			}else if(v.equals(_cityPanel)){
				// The panel has no data before the first 1009 reply, so the touch is passed
				// through.
				if(Client.getInstance().cityAreaPanelInfo == null){
					return false;
				}
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					// pf holds zero-based [row, col], with negative values when the touch is off
					// the bitmap; such touches are consumed and ignored. setPanelClickFlag takes
					// column first.
					int[] pf = ((CityPanelView) v).screenTObitmap(event.getX(), event.getY());
					if(pf[0] < 0 || pf[1] < 0){
						return true;
					}
					((CityPanelView) v).setPanelClickFlag(pf[1], pf[0]);
					int Row = pf[0]+1, Col = pf[1]+1;
					_txtRoad.setText(String.valueOf(Row));
					_txtStreet.setText(String.valueOf(Col));

					// getMinRc returns one [min, max] pair used for both row and column. With rc
					// {3, 18}, a touch on row index 1 gives Row 2, below 3, so the button is
					// disabled.
					int[] rc = MapConfig.getMinRc(MapConfig.getConfigArea((Integer) argPanel.get("Area"))) ;
					
					if(Col <= rc[1] && Col >= rc[0] && Row <= rc[1] && Row >= rc[0]){
						_btnEnterArea.setEnabled(true);
					}else{
						_btnEnterArea.setEnabled(false);
					}
				}
			}
			return false;
		}
	};
	
	private TextView.OnEditorActionListener MapPanelInputOEAL = new TextView.OnEditorActionListener() {
		public boolean onEditorAction(TextView v, int actionId,
				KeyEvent event) {
			// Only the Done action is handled. Empty input becomes "1", and input below Row_s also
			// becomes "1", not Row_s. Input above the limit, Row_e for the road and Col_e for the
			// street, is lowered to that limit.
			if(actionId == EditorInfo.IME_ACTION_DONE){
				// Hides the soft keyboard before the value is checked.
				InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				
				CharSequence text = v.getText();
				if(text == null || text.toString().trim().length() < 1){
					v.setText("1");
				}else{
					int coord = Integer.parseInt(text.toString().trim());
					// The limits come from the last cached panel reply; with none yet, the text is
					// kept and the cursor stays visible.
					CityAreaPanelInfo info = Client.getInstance().cityAreaPanelInfo;
					if(info == null){
						return true;
					}
					if(coord < info.Row_s){
						v.setText("1");
					}else if(coord > (v.equals(_txtStreet) ? info.Col_e : info.Row_e)){
						v.setText((v.equals(_txtStreet) ? info.Col_e : info.Row_e) + "");
					}
				}
				
				v.setCursorVisible(false);
				return true;
			}else{
				return false;
			}
		}
	};
	
	private View.OnClickListener MapPanelChildClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v.equals(_btnEnterArea)){
				CharSequence Row = _txtRoad.getText(), Col = _txtStreet.getText();
				if(TextUtils.isEmpty(Row) || TextUtils.isEmpty(Col)){
					PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.cityarea_error_coordinates),
							2);
					return;
				}
				// Uses the same range check as the panel touch. Example: with rc {3, 18}, road 5
				// and street 20 fail because 20 > 18.
				int[] RC = new int[]{
						Integer.parseInt(_txtRoad.getText().toString()),
						Integer.parseInt(_txtStreet.getText().toString())
				};
				int[] rc = MapConfig.getMinRc(MapConfig.getConfigArea((Integer) argPanel.get("Area")));
				if(RC[0] < rc[0] || RC[0] > rc[1] || RC[1] < rc[0] || RC[1] > rc[1]){
					PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.cityarea_error_coordinates),
							2);
					return;
				}else{
					// Stored so that handleEvent 1009 can put the click flag back on this cell
					// when the panel of the entered area is shown again.
					MapConfig.currentRow = RC[0];
					MapConfig.currentCol = RC[1];
					// An Area above 10000 means a personal area, so selPosition (6 or 7) tells
					// enterArea which path to take; otherwise the area id itself is passed.
					if((Integer)argPanel.get("Area") > 10000){
						enterArea(selPosition, true);
					}else{
						enterArea((Integer)argPanel.get("Area"), true);
					}
				}
			}else if(v.equals(_panelSearch)){
				// The current panel Type is passed to the search popup as its argument.
				PopupViewMgr.getInstance().popupView(131, CitySearchView.class, argPanel.get("Type"),
						Global.screenWidth, Global.screenHeight, -1, true, true, false);
			}
		}
	};
	
	//===========================MapPanel Spinner===========================
	class MapPanelAeraSpinnerItemSelected implements ComboBox.ListViewItemClickListener{

		/**
		 * Position 0 enters area 0 at once. Any other position requests the panel of the chosen
		 * area: combo data gives the area, or, for the personal entries, MapConfig.perArea and a
		 * level-based _area. With StockId above 0, positions 6 and 7 are the own and the other
		 * player's personal areas; with StockId 0, position 6 is the other player's when one is
		 * being viewed. Only Area, Row_e and Col_e change, so Type and the start bounds carry
		 * over.
		 */
		@Override
		public void onItemClick(int position) {
			if(position == 0){
				enterArea(position, false);
			}else{
				if(Client.getInstance().getPlayerinfo().playerinfo.StockId> 0){
					if(Client.getInstance().getPlayerinfo().playerinfo.isOtherPlayerArea()){
						int rc[] = null;
						if(position==6){
							// For a personal entry, Area is perArea but the panel size comes from
							// the level-based _area, and selPosition records which personal entry
							// was picked.
							MapConfig.perArea = Client.getInstance().getPlayerinfo().playerinfo.UserAreaId;
							_area = Client.getInstance().getPlayerinfo().playerinfo.UserEnterAreaId;
							argPanel.put("Area", MapConfig.perArea);
							rc = MapConfig.getRC(_area);
							selPosition = position;
						}else if(position==7){
							MapConfig.perArea = Client.getInstance().getPlayerinfo().playerinfo.OtherAreaId;
							_area = Client.getInstance().getPlayerinfo().playerinfo.OtherAreaLevel + 10000;
							argPanel.put("Area", MapConfig.perArea);
							rc = MapConfig.getRC(_area);
							selPosition = position;
						}else{
							argPanel.put("Area", _areaSp.getData(position));
							rc = MapConfig.getRC(_areaSp.getData(position));
						}
						argPanel.put("Row_e", rc[0]);
						argPanel.put("Col_e", rc[1]);
						// Only position 7 goes through the PerMapUI.Call wrapper; position 6, the
						// player's own personal area, is requested as a plain MapMin.
						if(Client.getInstance().getPlayerinfo().playerinfo.isOtherPlayerArea() && position==7){
							Map<String, Object> ArgPanel = new HashMap<String, Object>();
							ArgPanel.put("UserId", Client.getInstance().getPlayerinfo().playerinfo.OtherUID);
							ArgPanel.put("ServerId", Client.getInstance().getPlayerinfo().playerinfo.OtherSID);
							Map<String, Object> Param = new HashMap<String, Object>();
							Param.put("User", ArgPanel);
							Param.put("Call", "MapUI.MapMin");
							Param.put("Param", argPanel);
							Client.getInstance().sendRequestWithWaiting(1009, "PerMapUI.Call", Param);
						}else{
							Client.getInstance().sendRequestWithWaiting(1009, "MapUI.MapMin", argPanel);
						}
					}else{
						// Without another player's area in view, only position 6 is a personal
						// entry, and every request is a plain MapMin.
						int rc[] = null;
						if(position==6){
							MapConfig.perArea = Client.getInstance().getPlayerinfo().playerinfo.UserAreaId;
							_area = Client.getInstance().getPlayerinfo().playerinfo.UserEnterAreaId;
							argPanel.put("Area", MapConfig.perArea);
							rc = MapConfig.getRC(_area);
							selPosition = position;
						}else{
							argPanel.put("Area", _areaSp.getData(position));
							rc = MapConfig.getRC(_areaSp.getData(position));
						}
						argPanel.put("Row_e", rc[0]);
						argPanel.put("Col_e", rc[1]); 
						Client.getInstance().sendRequestWithWaiting(1009, "MapUI.MapMin", argPanel);
					}
				}else{
					// With StockId 0, position 6 stands for the other player's personal area, but
					// only while one is being viewed; otherwise it is an ordinary combo entry.
					int rc[] = null;
					if(Client.getInstance().getPlayerinfo().playerinfo.isOtherPlayerArea() && position==6){
						MapConfig.perArea = Client.getInstance().getPlayerinfo().playerinfo.OtherAreaId;
						_area = Client.getInstance().getPlayerinfo().playerinfo.OtherAreaLevel + 10000;
						argPanel.put("Area", MapConfig.perArea);
						rc = MapConfig.getRC(_area);
						selPosition = position;
					}else{
						argPanel.put("Area", _areaSp.getData(position));
						rc = MapConfig.getRC(_areaSp.getData(position));
					}
					argPanel.put("Row_e", rc[0]);
					argPanel.put("Col_e", rc[1]);
					if(Client.getInstance().getPlayerinfo().playerinfo.isOtherPlayerArea() && position==6){
						Map<String, Object> ArgPanel = new HashMap<String, Object>();
						ArgPanel.put("UserId", Client.getInstance().getPlayerinfo().playerinfo.OtherUID);
						ArgPanel.put("ServerId", Client.getInstance().getPlayerinfo().playerinfo.OtherSID);
						Map<String, Object> Param = new HashMap<String, Object>();
						Param.put("User", ArgPanel);
						Param.put("Call", "MapUI.MapMin");
						Param.put("Param", argPanel);
						Client.getInstance().sendRequestWithWaiting(1009, "PerMapUI.Call", Param);
					}else{
						Client.getInstance().sendRequestWithWaiting(1009, "MapUI.MapMin", argPanel);
					}
				}
			}
		}
	}
	
	/**
	 * Combo position of the last picked personal entry; set by the area combo and tab change, read
	 * by the enter button and recomputed in handleEvent 1009.
	 */
	private int selPosition; 
	/**
	 * Re-requests the panel of the entered area (perArea when enterarea is above 10000) with the
	 * chosen type as Type; the row and column bounds are kept from the last request.
	 */
	class MapPanelTypeSpinnerItemSelected implements ComboBox.ListViewItemClickListener{
		@Override
		public void onItemClick(int position) {
			if(MapConfig.enterarea > 10000){
				argPanel.put("Area", MapConfig.perArea);
			}else{
				argPanel.put("Area", MapConfig.enterarea);
			}
			argPanel.put("Type", position);
			if(Client.getInstance().getPlayerinfo().playerinfo.isOtherPlayerArea()){
				Map<String, Object> ArgPanel = new HashMap<String, Object>();
				ArgPanel.put("UserId", Client.getInstance().getPlayerinfo().playerinfo.OtherUID);
				ArgPanel.put("ServerId", Client.getInstance().getPlayerinfo().playerinfo.OtherSID);
				Map<String, Object> Param = new HashMap<String, Object>();
				Param.put("User", ArgPanel);
				Param.put("Call", "MapUI.MapMin");
				Param.put("Param", argPanel);
				Client.getInstance().sendRequestWithWaiting(1009, "PerMapUI.Call", Param);
			}else{
				Client.getInstance().sendRequestWithWaiting(1009, "MapUI.MapMin", argPanel);
			}
		}
	}
	
	//===========================Map Core===========================
	private AbsListView.OnScrollListener MapCoreScrollListener = new AbsListView.OnScrollListener() {

		// Visible row count from the last onScroll call, used as both page-end test and the row to
		// select.
		private int offset;
		private int firstItem;
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// At the bottom: for count 50 with 8 rows visible from item 42, 42 + 8 = 50, so page
			// corePage+1 is asked for; order and sort in argCore are kept.
			if(firstItem + offset == view.getCount() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL){
				// When every row fits on screen, count equals offset and no further page is asked
				// for.
				if(view.getCount() == offset){
					return;
				}
				view.setSelection(offset);
				if(Client.getInstance().getPlayerinfo().playerinfo.isOtherPlayerArea() && MapConfig.enterarea > 10000){
					argCore.put("p", String.valueOf(corePage+1));
					Map<String, Object> argPanel = new HashMap<String, Object>();
					argPanel.put("UserId", Client.getInstance().getPlayerinfo().playerinfo.OtherUID);
					argPanel.put("ServerId", Client.getInstance().getPlayerinfo().playerinfo.OtherSID);
					Map<String, Object> Param = new HashMap<String, Object>();
					Param.put("User", argPanel);
					Param.put("Call", "BuildingUI.centerBuild");
					Param.put("Param", argCore);
					Client.getInstance().sendRequestWithWaiting(1010, "PerMapUI.Call", Param);
				}else{
					argCore.put("p", String.valueOf(corePage+1));
					Client.getInstance().sendRequestWithWaiting(1010, "BuildingUI.centerBuild", argCore);
				}
			}
			// At the top with a page above 1, page corePage-1 is asked for; the sort keys stay as
			// they are.
			if(firstItem == 0 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL && corePage > 1){
				if(Client.getInstance().getPlayerinfo().playerinfo.isOtherPlayerArea() && MapConfig.enterarea > 10000){
					argCore.put("p", String.valueOf(corePage-1));
					Map<String, Object> argPanel = new HashMap<String, Object>();
					argPanel.put("UserId", Client.getInstance().getPlayerinfo().playerinfo.OtherUID);
					argPanel.put("ServerId", Client.getInstance().getPlayerinfo().playerinfo.OtherSID);
					Map<String, Object> Param = new HashMap<String, Object>();
					Param.put("User", argPanel);
					Param.put("Call", "BuildingUI.centerBuild");
					Param.put("Param", argCore);
					Client.getInstance().sendRequestWithWaiting(1010, "PerMapUI.Call", Param);
				}else{
					argCore.put("p", String.valueOf(corePage-1));
					view.setSelection(offset);
					Client.getInstance().sendRequestWithWaiting(1010, "BuildingUI.centerBuild", argCore);
				}
			}
		}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			offset = visibleItemCount;
			firstItem = firstVisibleItem;
		}
	};
	
	/**
	 * Header clicks re-sort the core list by the clicked column and request page 1 again.
	 */
	class MapCoreTitleClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			if((Integer) v.getTag() == 3) return;
			argCore.put("p", String.valueOf(1));
			// Each header click but the owner's (tag 3, which has no sort and does nothing) flips
			// sort between 0 and 1 and restarts at page 1. Sort 0 is shown as "Desc", 1 as "Asc".
			int sort = Integer.parseInt(argCore.get("sort")) == 0 ? 1 : 0;
			argCore.put("sort", String.valueOf(sort));
			// Tags 0, 1, 2 and 4 select BuildingType, BuildingLevel, CompanyId and Row1; any other
			// tag keeps the previous order but still flips the sort. Example: sort "0", click on
			// tag 1, then sort is 1, order BuildingLevel and the icon shows "Asc".
			int index = (Integer) v.getTag();
			if(index == 0){
				argCore.put("order", "BuildingType");
			}else if(index == 1){
				argCore.put("order", "BuildingLevel");
			}else if(index == 2){
				argCore.put("order", "CompanyId");
			}else if(index == 3){
				return;
			}else if(index == 4){
				argCore.put("order", "Row1");
			}
			_coreList.showSortIcon(index, sort == 0 ? "Desc" : "Asc");
			// The wrapped form is used only while another player's personal area, above 10000, is
			// shown.
			if(Client.getInstance().getPlayerinfo().playerinfo.isOtherPlayerArea() && MapConfig.enterarea > 10000){
				Map<String, Object> argPanel = new HashMap<String, Object>();
				argPanel.put("UserId", Client.getInstance().getPlayerinfo().playerinfo.OtherUID);
				argPanel.put("ServerId", Client.getInstance().getPlayerinfo().playerinfo.OtherSID);
				Map<String, Object> Param = new HashMap<String, Object>();
				Param.put("User", argPanel);
				Param.put("Call", "BuildingUI.centerBuild");
				Param.put("Param", argCore);
				Client.getInstance().sendRequestWithWaiting(1010, "PerMapUI.Call", Param);
			}else{
				Client.getInstance().sendRequestWithWaiting(1010, "BuildingUI.centerBuild", argCore);			
			}
		}
	}
	
	class MapCoreItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			view.setSelected(true);		
			BuildHandler.sendRequestBuildingInfo(_dataListCAC.get(position).BuildingId, true); 
			BuildHandler.fhBtn = true;
		}
	}
	//===========================Event Listener===========================
	class MapAreaTouchListener implements View.OnTouchListener{
		/**
		 * Works out which area was touched on the map and enters it. Touches are ignored before
		 * the first 1008 event and consumed on ACTION_DOWN when MapConfig.comlevel is below
		 * AreaLevel[1]. Otherwise it returns false so the view still gets the touch.
		 */
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(Client.getInstance().cityAreaMapInfo == null) return false;
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				if(MapConfig.comlevel < Client.getInstance().cityAreaMapInfo.AreaLevel[1]){
					return true;
				}
				// the area under the touch point is identified by the pixel colour of the scaled background
				Bitmap bitmap = ((BitmapDrawable)v.getBackground()).getBitmap();
				// The bitmap is scaled to the view's size so that touch coordinates index it
				// directly; a new scaled copy is made on each ACTION_DOWN.
				bitmap = Bitmap.createScaledBitmap(bitmap, v.getWidth(), v.getHeight(), true);
				int pX = (int)event.getX(), pY = (int)event.getY();
				// Clamps the touch point into the bitmap, since touches can land just outside the
				// view's bounds.
				if(pX >= bitmap.getWidth()) pX = bitmap.getWidth() - 1;
				if(pX < 0) pX = 0;
				if(pY >= bitmap.getHeight()) pY = bitmap.getHeight() - 1;
				if(pY < 0) pY = 0;
				int flag = 0;
				// Exact pixel values pick flags 1 to 6, and any other value gives flag 0, which is
				// the index of the dream town overlay.
				switch (bitmap.getPixel(pX, pY)) {
				case 50331648:
					flag = 1;
					break;
				case 50331903:
					flag = 3;
					break;
				case 50396928:
					flag = 2;
					break;
				case 67043328:
					flag = 4;
					break;
				case 67108608:
					flag = 5;
					break;
				case 50375423:	//异色
					flag = 6;
					// The personal area is blocked, with a message, when StockOpen is 0 or when
					// the last 1008 event gave no UserAreaId.
					if(Client.getInstance().getPlayerinfo().playerinfo.StockOpen == 0)
					{
						PopupViewMgr.getInstance().showMessage(
								ResMgr.getInstance().getString(R.string.stock_open_tip1),
								2);
						return false;
					}
					if(perMapV == 0)
					{
						PopupViewMgr.getInstance().showMessage(
								ResMgr.getInstance().getString(R.string.stock_perarea_open_tip),
								2);
						return false;
					}
					break;
				default:
					flag=0;
					break;
				}
				// Nothing happens when the touched area's overlay is already shown, so touching
				// the current area does not enter it again.
				if(areasVisble[flag] != View.VISIBLE){ 
					setAreaVisible(flag);
					enterArea(flag, false);
				}
			}
			return false;
		}
	}
	
	/**
	 * Hides every visible overlay and then shows the one at index area. Index 100, or any index
	 * not below areas.length, leaves all of them hidden; handleEvent 1008 uses 100 for another
	 * player's personal area.
	 */
	private void setAreaVisible(int area){
		for(int i=0;i< areasVisble.length;i++){
			if(areasVisble[i] == View.VISIBLE){
				areas[i].setVisibility(View.GONE);
				areasVisble[i] = View.GONE;
			}
		}
		if(area == 100){
			return;
		}
		
		if(area < areas.length){
			areas[area].setVisibility(View.VISIBLE);
			areasVisble[area] = View.VISIBLE;
		}
	}
	

	/**
	 * Enters an area and closes all windows; each path notifies observers with 37122. With StockId
	 * above 0 and Area 6 or 7, the player's own personal area is entered unless another player's
	 * area is being viewed, in which case 7 enters the other player's personal area
	 * (OtherAreaLevel + 10000). With StockId 0, Area 6 enters the other player's personal area
	 * only while one is viewed. Every other case resets the Other* fields to the player's own and
	 * enters Area, and only this path passes nolocal on.
	 */
	private void enterArea(int Area,Boolean nolocal){
		// Area 1 with main mission 7001 present also sends the mission finish request before
		// entering.
		if(Area == 1 && GuideMgrEx.getInstance().gMissionList.getMainMission(7001) != null ){
			Client.getInstance().sendRequest(20488, "MissionUI.FinishMission", null);
		}
		if(Client.getInstance().getPlayerinfo().playerinfo.StockId> 0 && (Area==6 || Area==7)){
			if(!Client.getInstance().getPlayerinfo().playerinfo.isOtherPlayerArea())
			{
				Client.getInstance().getPlayerinfo().playerinfo.OtherAreaId = Client.getInstance().getPlayerinfo().playerinfo.UserAreaId;
				// OtherSID is parsed from the server id string, so getServerid must return digits.
				Client.getInstance().getPlayerinfo().playerinfo.OtherSID = Integer.parseInt(Client.getInstance().getPlayerinfo().playerinfo.getServerid());
				Client.getInstance().getPlayerinfo().playerinfo.setOtherAreaId(Client.getInstance().getPlayerinfo().playerinfo.UserAreaId);
				MapConfig.setenterArea(Client.getInstance().getPlayerinfo().playerinfo.UserEnterAreaId);
				MapConfig.perArea = Client.getInstance().getPlayerinfo().playerinfo.UserAreaId;
				Client.getInstance().getPlayerinfo().playerinfo.setOtherAreaId(Client.getInstance().getPlayerinfo().playerinfo.UserAreaId);
				// The club map list is refreshed from the Client before observers are notified of
				// the personal-area change.
				MapConfig.setclubMapList(Client.getInstance().getClubMapListInfo().ClubMapList);
				Client.getInstance().notifyObservers(37122, 0, false); 
				PopupViewMgr.getInstance().closeAllWindow();
				return;
			}
			if(Area==6)
			{
				Client.getInstance().getPlayerinfo().playerinfo.OtherAreaId = Client.getInstance().getPlayerinfo().playerinfo.UserAreaId;
				Client.getInstance().getPlayerinfo().playerinfo.OtherSID = Integer.parseInt(Client.getInstance().getPlayerinfo().playerinfo.getServerid());
				Client.getInstance().getPlayerinfo().playerinfo.setOtherAreaId(Client.getInstance().getPlayerinfo().playerinfo.UserAreaId);
				MapConfig.setenterArea(Client.getInstance().getPlayerinfo().playerinfo.UserEnterAreaId);
				MapConfig.perArea = Client.getInstance().getPlayerinfo().playerinfo.UserAreaId;
				Client.getInstance().getPlayerinfo().playerinfo.setOtherAreaId(Client.getInstance().getPlayerinfo().playerinfo.UserAreaId);
				MapConfig.setclubMapList(Client.getInstance().getClubMapListInfo().ClubMapList);
				Client.getInstance().notifyObservers(37122, 0, false); 
				PopupViewMgr.getInstance().closeAllWindow();
				return;
			}
			else if(Area==7)
			{
				MapConfig.perArea = Client.getInstance().getPlayerinfo().playerinfo.OtherAreaId;
				MapConfig.setenterArea(Client.getInstance().getPlayerinfo().playerinfo.OtherAreaLevel + 10000);
				MapConfig.setclubMapList(Client.getInstance().getClubMapListInfo().ClubMapList);
				Client.getInstance().notifyObservers(37122, 0, false);
				PopupViewMgr.getInstance().closeAllWindow();
				return;
			} 
		} 
		else if(Client.getInstance().getPlayerinfo().playerinfo.StockId == 0 && Area==6)
		{
			if(Client.getInstance().getPlayerinfo().playerinfo.isOtherPlayerArea())
			{
				MapConfig.perArea = Client.getInstance().getPlayerinfo().playerinfo.OtherAreaId;
				MapConfig.setenterArea(Client.getInstance().getPlayerinfo().playerinfo.OtherAreaLevel + 10000);
				MapConfig.setclubMapList(Client.getInstance().getClubMapListInfo().ClubMapList);
				Client.getInstance().notifyObservers(37122, 0, false); 
				PopupViewMgr.getInstance().closeAllWindow();
				return;
			}
		}	
		// Reached by normal areas and by the personal cases no branch above took: the Other*
		// fields point back at the player's own area before enterarea is set.
		Client.getInstance().getPlayerinfo().playerinfo.OtherAreaId = Client.getInstance().getPlayerinfo().playerinfo.UserAreaId;
		Client.getInstance().getPlayerinfo().playerinfo.OtherSID = Integer.parseInt(Client.getInstance().getPlayerinfo().playerinfo.getServerid());
		Client.getInstance().getPlayerinfo().playerinfo.setOtherAreaId(Client.getInstance().getPlayerinfo().playerinfo.UserAreaId);
		MapConfig.setenterArea(Area);
		Client.getInstance().notifyObservers(37122, 0, nolocal); 
		PopupViewMgr.getInstance().closeAllWindow();  
	}
	
	/**
	 * Places one flag image over the panel for each radar cell in flags, each given as [row, col].
	 * The position adds the panel's percent origin to the cell's screen offset, and turns that
	 * offset into percent with _panelSearch's percent size over its measured pixel size.
	 * _panelSearch must therefore be measured, and the flags must be cleared again before the
	 * panel changes.
	 */
	private void setPanelFlag(ArrayList<int[]> flags){
		clearRaderFlag();
		int l = flags.size();
		if(l == 0) return;
		Context ct = _cityPanel.getContext();
		// One drawable object is set as the background of every flag view.
		Drawable pf = ct.getResources().getDrawable(R.drawable.city_panel_flag);
		PercentageLayout.LayoutParams lp = (PercentageLayout.LayoutParams) _cityPanel.getLayoutParams();
		float pX = lp.getPercentX(), pY = lp.getPercentY();
		lp = (PercentageLayout.LayoutParams) _panelSearch.getLayoutParams();
		float widthV = lp.getPercentWidth(), heightV = lp.getPercentHeight();
		ImageView iv;
		float cpX, cpY;
		for(int i=0;i< l;i++){
			iv = new ImageView(ct);
			iv.setBackgroundDrawable(pf);
			// bitmapTOscreen takes column first, so the [row, col] pair is passed the other way
			// round.
			float[] tempC = _cityPanel.bitmapTOscreen(flags.get(i)[1], flags.get(i)[0]);
			cpX = tempC[0]*widthV/_panelSearch.getMeasuredWidth();
			cpY = tempC[1]*heightV/_panelSearch.getMeasuredHeight();
			lp = new PercentageLayout.LayoutParams(pX+cpX,
					pY + cpY, 0.0281f, 0.0697f);
			lp.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
			((PercentageLayout) _cityPanel.getParent()).addView(iv,lp);
			_RaderAL.add(iv);
		}
	}
	
	/**
	 * Removes each flag view from the panel's parent and empties the list; with no flags it does
	 * nothing.
	 */
	private void clearRaderFlag(){

		if(!_RaderAL.isEmpty()){
			PercentageLayout parent = (PercentageLayout) _cityPanel.getParent();
			for(int i=0;i<_RaderAL.size();i++){
				parent.removeView(_RaderAL.get(i));
			}
			_RaderAL.clear();
		}
	}
	/**
	 * Takes a zero-based [row, col], adds 1 to each, and enables the enter button only when both
	 * fall in getMinRc's [min, max] for the current Area, the same test as the panel touch.
	 */
	public void EnterAreaState(int[] rc){

		int Row = rc[0]+1, Col = rc[1]+1;
		int[] rcRC = MapConfig.getMinRc(MapConfig.getConfigArea((Integer) argPanel.get("Area"))) ;
		
		if(Col <= rcRC[1] && Col >= rcRC[0] && Row <= rcRC[1] && Row >= rcRC[0]){
			_btnEnterArea.setEnabled(true);
		}else{
			_btnEnterArea.setEnabled(false);
		}
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 1008:
		{
			// The labels are filled only when map info is cached; the personal-area state below is
			// updated either way.
			CityAreaMapInfo camInfo = Client.getInstance().cityAreaMapInfo;
			if(camInfo != null){
				if(!Client.getInstance().getPlayerinfo().playerinfo.isOtherPlayerArea()){
					MapConfig.perName = camInfo.PerName;
				}
				float[] cityData = camInfo.CityData;
				// Population is cut to an int and given a unit; the other three are shown as float
				// percentages.
				txtPopulation.setText(((int)cityData[0]) + ResMgr.getInstance().getString(R.string.language_type_title_pop_unit));
				txtDevelop.setText(cityData[1] + "%");
				txtBusiness.setText(cityData[2] + "%");
				txtBoom.setText(cityData[3] + "%");
				
				Map<String, CityAreaMapInfo.ClubList> camCL = camInfo.Club.list;
				for(int i=0;i<txtClubs.length;i++){
					txtClubs[i].setText(camCL.get(String.valueOf(i+1)).clubname);
				}
				
				// Title i covers AreaLevel[i+1] to AreaLevel[i+2]-1, and the last title ends at
				// 60, so AreaLevel needs at least six entries. Example: with AreaLevel[1..5] = 5,
				// 15, 25, 35, 45, title 0 reads 5-14 and title 4 reads 45-60.
				String levelRangeStr;
				int[] areaLeave = camInfo.AreaLevel;
				int i=0, size = txtTitles.length;
				for(;i < size; i++){
					if(i == size -1){
						levelRangeStr = "(" + areaLeave[i + 1] + "-60" + ResMgr.getInstance().getString(R.string.cityarea_range_level) + ")";
					}else{
						levelRangeStr = "(" + areaLeave[i + 1] + "-" + (areaLeave[i+2] - 1) + ResMgr.getInstance().getString(R.string.cityarea_range_level) + ")";
					}
					// Below AreaLevel[1], all titles and clubs are disabled; below a title's own
					// minimum it turns red; otherwise a disabled title and club are enabled again.
					// All three cases set the same text.
					if(MapConfig.comlevel < areaLeave[1]){
						txtTitles[i].setText(areaNames[i+1] + levelRangeStr
								+ "\n" + ResMgr.getInstance().getString(R.string.cityarea_noprotected_area)); 
						txtTitles[i].setEnabled(false);
						txtClubs[i].setEnabled(false);
					}else if(MapConfig.comlevel < areaLeave[i+1]){
						txtTitles[i].setText(areaNames[i+1] + levelRangeStr
								+ "\n" + ResMgr.getInstance().getString(R.string.cityarea_noprotected_area));
						txtTitles[i].setTextColor(Color.RED);
					}else{
						if(txtTitles[i].isEnabled() == false){
							txtTitles[i].setEnabled(true);
							txtClubs[i].setEnabled(true);
						}
						txtTitles[i].setText(areaNames[i+1] + levelRangeStr
								+ "\n" + ResMgr.getInstance().getString(R.string.cityarea_noprotected_area));
					}
				}
			}
			// The personal area label is greyed out while the player has no UserAreaId, matching
			// the block in MapAreaTouchListener.
			perMapV = Client.getInstance().getPlayerinfo().playerinfo.UserAreaId;
			if(perMapV == 0)
			{
				GrayUtils.setGray(per);
			}
			else
			{
				GrayUtils.setFilterNull(per);
			}
			// _area is set to the level-based code of the personal area in view: the other
			// player's, or the player's own from PerLevel.
			if(Client.getInstance().getPlayerinfo().playerinfo.isOtherPlayerArea()){
				_area = Client.getInstance().getPlayerinfo().playerinfo.OtherAreaLevel + 10000;
			}else{
				MapConfig.perArea = Client.getInstance().getPlayerinfo().playerinfo.UserAreaId;
				_area = camInfo.PerLevel + 10000;
			}
			// A personal area, above 10000, highlights overlay 6 for the player's own and hides
			// every overlay for another player's; otherwise enterarea is used as the overlay
			// index.
			if(MapConfig.enterarea > 10000){
				if(Client.getInstance().getPlayerinfo().playerinfo.isOtherPlayerArea()){
					setAreaVisible(100);
				}else{
					setAreaVisible(6);
				}
			}else{
				setAreaVisible(MapConfig.enterarea);
			}
			break;
		}
		case 1009:
			CityAreaPanelInfo capInfo = Client.getInstance().cityAreaPanelInfo;
			if(capInfo != null){
				// The panel is sized from Row_e and Col_e before its cell data is loaded.
				_cityPanel.setCacheBitMap(capInfo.Row_e, capInfo.Col_e);
				_cityPanel.setCacheMap(capInfo.xml_data);
				int[] rc;
				// A personal area's Area is rewritten to the level-based _area, so the comparison
				// with enterarea, the combo index and argPanel below all use that code, and a
				// later enter click takes enterArea's personal path.
				if(capInfo.Area > 10000){
					rc = MapConfig.getDefaultRC(_area);
					capInfo.setArea(_area);
				}else{
					rc = MapConfig.getDefaultRC(capInfo.Area);
				}
				// For the entered area, the flag and fields go back to MapConfig's current row and
				// column; for other areas they start at the default cell from getDefaultRC.
				if(capInfo.Area == MapConfig.enterarea){
					_cityPanel.setPanelClickFlag(MapConfig.currentCol-1, MapConfig.currentRow-1);
					_txtRoad.setText(MapConfig.currentRow + "");
					_txtStreet.setText(MapConfig.currentCol + "");
				}else{
					_cityPanel.setPanelClickFlag(rc[1]-1, rc[0]-1);
					_txtRoad.setText(String.valueOf(rc[0]));
					_txtStreet.setText(String.valueOf(rc[1]));
				}
				// Type 0 shows the radar flags. Any other type clears them and shows the search
				// icon only for types 4, 5 and 7.
				if(capInfo.Type == 0){
					setPanelFlag(_cityPanel.getRadars());
				}else{
					clearRaderFlag();
					if(capInfo.Type == 4 || capInfo.Type == 5 || capInfo.Type == 7){
						if(_panelSearch.getVisibility() != View.VISIBLE){
							_panelSearch.setVisibility(View.VISIBLE);
						}
					}else{
						if(_panelSearch.getVisibility() == View.VISIBLE){
							_panelSearch.setVisibility(View.INVISIBLE);
						}
					}
				}
				MapConfig.setclubMapList(Client.getInstance().getClubMapListInfo().ClubMapList);
				_areaSp.setData(MapConfig.clubmaplistAll,0);
				// Both the combo's default item and selPosition come from the same
				// getclubmaplistIndex call, so they stay in step.
				_areaSp.setDefaultItem(MapConfig.getclubmaplistIndex(capInfo.Area,selPosition));
				selPosition = MapConfig.getclubmaplistIndex(capInfo.Area,selPosition);
				_typeSp.setDefaultItem(capInfo.Type);
				// A finished panel reply closes search popup 131, if it is open.
				PopupViewMgr.getInstance().closeWindowById(131);
				argPanel.put("Area", capInfo.Area);
				// The default cell is made zero-based because EnterAreaState adds 1 back, so the
				// button state follows the default cell, not the restored current one.
				EnterAreaState(new int[]{rc[0]-1, rc[1]-1});
			}
			break;
		case 1010:
			CityAreaCoreInfo caci = Client.getInstance().cityAreaCoreInfo;
			if(caci != null){
				// corePage follows the page the reply says it holds, which may differ from the one
				// that was asked for.
				if(corePage != caci.p){
					corePage = caci.p;
				}
				// The list is emptied and refilled in place, so the adapter's reference stays
				// valid, and then the adapter is notified.
				if(!_dataListCAC.isEmpty()){
					_dataListCAC.clear();
				}
				for (int i=0; i<caci.data.length; i++)
					_dataListCAC.add(caci.data[i]);
				caclAdapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}
}
