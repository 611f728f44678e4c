/*
 * Popup for upgrading a plot to its next level. show reads a JSON object from getData(), fills
 * seven text rows with the current and next size, population, expansion, cost and staff, colors
 * the cost and staff rows by whether each is sufficient, and enables the upgrade button only when
 * both are. The upgrade button closes the popup and sends request 30819, while the second button
 * closes it and raises event 30836 through Client's observers. show registers this popup as an
 * observer and close unregisters it, so the two calls stay paired; handleEvent ignores every
 * event.
 */
package com.renronex.imrich.ui.stock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich360.R;

import org.json.JSONException;
import org.json.JSONObject;

public class PerAreaBuildingUpgrade extends IPopupView implements IObserver {

	private View _view;
	/**
	 * Rows Tv1..Tv7: indexes 0-1 hold the current size and population, 2-3 the next size and
	 * population, 4 the expansion, 5 the cost and 6 the staff.
	 */
	private TextView[] _buildingInfoTV;
	private Button _upBtn;
	private TabHostFixedStyle _tabHost;
	private Context _context;
	private String tabName;
	private RelativeLayout _rmBtn;
	private TextView _rmTV;
	/**
	 * Current level, read from the data's Level field on each show.
	 */
	private int _level;
	@Override
	public View getView() {
		return _tabHost;
	}

	@Override
	public void init(Context context, int width, int height) {
		_context = context;
		//实例化全局窗口
		_tabHost = new TabHostFixedStyle(context);
		_tabHost.setup();
		_view = LayoutInflater.from(_context).inflate(R.layout.per_area_building_up, null);
		_tabHost.getTabContentView().addView(_view);
		
		//TabBtn Name
		tabName = ResMgr.getInstance().getString(R.string.lan_per_area_building_tab1);
		_tabHost.addTab(_tabHost
				.newTabSpec(tabName)
				.setIndicator(TabHostFixedStyle.createTabBtn(_context, tabName))
				.setContent(R.id.RL));
		
		_buildingInfoTV = new TextView[]{
				(TextView)_view.findViewById(R.id.Tv1),
				(TextView)_view.findViewById(R.id.Tv2),
				(TextView)_view.findViewById(R.id.Tv3),
				(TextView)_view.findViewById(R.id.Tv4),
				(TextView)_view.findViewById(R.id.Tv5),
				(TextView)_view.findViewById(R.id.Tv6),
				(TextView)_view.findViewById(R.id.Tv7)
		};
		
		_upBtn = (Button)_view.findViewById(R.id.upBtn);
		_rmBtn = (RelativeLayout)_view.findViewById(R.id.rmBtn);
		_rmTV = (TextView)_view.findViewById(R.id.rmTV);
		//委托remove
		
		_upBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The popup is closed before the request goes out, and the request carries no
				// parameters.
				PopupViewMgr.getInstance().closeWindowById(getId());
				
				Client.getInstance().sendRequestWithWaiting(30819, "PerMapUI.UpPerMap" ,null);
				
			}
		});
		
		_rmBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Raises event 30836 locally with result 0 and false as data, for whichever
				// registered observer handles it, rather than sending a server request.
				PopupViewMgr.getInstance().closeWindowById(getId());
				
					Client.getInstance().notifyObservers(30836, 0, false);
				
			}
		});
	}

	@Override
	public void show() {
		// Pairs with unRegisterObserver in close.
		Client.getInstance().registerObserver(this);
		
		//等級資訊 返回類型
		
		/**
		 * Now:本級別資訊
		 * Next:下級別資訊
		 * Level:所選地塊當前級別
		 * Can:升級所需報酬和資源
		 * IsCan:報酬與人力是否足夠
		 * IsMax:判斷本地塊是否為最高級
		 * "Now": {
		 * 	"Size": "",
		 * 	"Pop": ""
		 * 	},
		 * 	"Next": {
		 * 	"Size": "",
		 * 	"Pop": "",
		 * 	"Expand":""
		 * 	},
		 * 	"Can" :{
		 * 	"Price":""
		 * 	"Staff":""
		 * 	},
		 * 	"IsCan" :{
		 * 		"Price" : "",
		 * 		"Staff" : ""
		 * 	},
		 * "Level":"",
		 * "IsMax":""
		 */
		try {
			// Each get throws JSONException when its key is missing; the catch below then leaves
			// the rows already set as they are and the rest unchanged.
			JSONObject _now = ((JSONObject)getData()).getJSONObject("Now");
			JSONObject _next = ((JSONObject)getData()).getJSONObject("Next");
			JSONObject _can = ((JSONObject)getData()).getJSONObject("Can");
			//所需報酬
			int _Price = _can.getInt("Price");
			//所需人力
			int _Staff = _can.getInt("Staff");
			//資源報酬足夠與否
			JSONObject _isCan = ((JSONObject)getData()).getJSONObject("IsCan");
			
			//當前地塊
			_level = ((JSONObject)getData()).getInt("Level");
			
			//顯示信息
			//判斷是否為頂級
			if(((JSONObject)getData()).getInt("IsMax") == 1){
				// Max level: rows 0 and 1 show the current size as Size*Size and the population,
				// rows 2 and 5 get the same message string, and the button is disabled. Rows 3, 4
				// and 6 are not touched, so they keep their layout text or earlier text.
				_buildingInfoTV[0].setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_per_area_building_detail1,
						new String[]{_now.getString("Size")+"*"+_now.getString("Size")}));
				_buildingInfoTV[1].setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_per_area_building_detail2,
						new String[]{_now.getString("Pop")}));
				
				_buildingInfoTV[2].setText(ResMgr.getInstance().getString(R.string.lan_msg_170003007));
				_buildingInfoTV[5].setTextColor(_context.getResources().getColor(R.color.public_text_label));
				_buildingInfoTV[5].setText(ResMgr.getInstance().getString(R.string.lan_msg_170003007));
				_upBtn.setEnabled(false);
			}else{
				//本級別
				_buildingInfoTV[0].setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_per_area_building_detail1,
						new String[]{_now.getString("Size")+"*"+_now.getString("Size")}));
				// Both levels use the same two templates, so the current and next rows read alike.
				_buildingInfoTV[1].setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_per_area_building_detail2,
						new String[]{_now.getString("Pop")}));
				//下級別
				_buildingInfoTV[2].setText(
						LanguageXmlMgr.getXmlTextValue(R.string.lan_per_area_building_detail1,
						new String[]{_next.getString("Size")+"*"+_next.getString("Size")}));
				
				_buildingInfoTV[3].setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_per_area_building_detail2,
						new String[]{_next.getString("Pop")}));
				
				// Row 4 is set only when Expand is non-zero; otherwise it keeps whatever it showed
				// before.
				if(_next.getInt("Expand") != 0){
					_buildingInfoTV[4].setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_per_area_building_detail5,
							new String[]{_next.getString("Expand")}));
				}
				//升級所需報酬
				_buildingInfoTV[5].setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_per_area_building_detail4,
						new String[]{new StringBuilder(String.valueOf(_Price)).toString()}));
				//報酬是否足夠
				if(_isCan.getInt("Price") == 1){
					// The cost row is green when the Price flag is 1 and red for any other value.
					_buildingInfoTV[5].setTextColor(_context.getResources().getColor(R.color.pub_task_text_green));
				}else{
					_buildingInfoTV[5].setTextColor(_context.getResources().getColor(R.color.pub_text_red));
				}
				//升級時消耗人力
				if(_isCan.getInt("Staff") == 1){
					// Staff uses two templates, detail8 when the flag is 1 and detail7 otherwise,
					// each filled with the required staff count.
					_buildingInfoTV[6].setTextColor(_context.getResources().getColor(R.color.pub_task_text_green));
					_buildingInfoTV[6].setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_per_area_building_detail8,
							new String[]{new StringBuilder(String.valueOf(_Staff)).toString()}));
				}else{
					_buildingInfoTV[6].setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_per_area_building_detail7,
							new String[]{new StringBuilder(String.valueOf(_Staff)).toString()}));
					_buildingInfoTV[6].setTextColor(_context.getResources().getColor(R.color.pub_text_red));
				}
				// The upgrade is allowed only when both flags are exactly 1.
				if((_isCan.getInt("Price") == 1)&&(_isCan.getInt("Staff") == 1)){
					_upBtn.setEnabled(true);
				}else{
					// When the upgrade is blocked, the second button's label depends on Staff: 0
					// and 2 each show it with a different tag, and any other value, including 1
					// when only the cost falls short, hides it.
					if(_isCan.getInt("Staff") == 0){
						_rmBtn.setVisibility(View.VISIBLE);
						_rmTV.setText(ResMgr.getInstance().getString(R.string.company_tag_substitute));
					}else if(_isCan.getInt("Staff") == 2){
						_rmBtn.setVisibility(View.VISIBLE);
						_rmTV.setText(ResMgr.getInstance().getString(R.string.company_tag_commission));
					}else{
						_rmBtn.setVisibility(View.GONE);
					}
					
					_upBtn.setEnabled(false);
				}
			}
			
		} catch (JSONException e) {
			// Parse errors are only printed, so the popup stays open with whatever content was set
			// before the failure.
			e.printStackTrace();
		}
		
	}

	@Override
	public void close() {
		// Stops receiving Client events; this pairs with the registration in show.
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		
	}

	
}
