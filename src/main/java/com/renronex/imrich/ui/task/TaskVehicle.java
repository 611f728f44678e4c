/*
 * Shows a one-tab popup with a list of cars and a detail panel for the chosen car. show() requests
 * the car list with code 20485. handleEvent stores the returned TaskCarList, names each item from
 * a string array and fills the adapter, showing the first car in the panel. Tapping a row updates
 * the panel and remembers its car id in curCarItem, which the exchange button sends with code
 * 20486. On that event the view shows a success message and requests both the daily mission list
 * and the car list again.
 */
package com.renronex.imrich.ui.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.task.TaskCarList;
import com.renronex.imrich.info.task.TaskCarList.TaskCarItem;
import com.renronex.imrich.ui.adapter.Task_vehicle_adapter;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TaskVehicle extends IPopupView implements IObserver{
	TabHost _host = null;
	RelativeLayout rl = null;
	ListView task_vehicle_listview = null;
	Context _context;
	View _view;
	ArrayList<TaskCarItem> _data = null;
	Task_vehicle_adapter adapter = null;
	
	TextView task_car_name;
	TextView task_car_price;
	TextView task_car_effect;
	TextView task_car_use;
	TaskCarList carListInfo;
	TextView task_car_have;
	ImageView task_car_exchange_ico;
	Button task_car_exchange;
	
	String[] carNameArr;
	private String task_vehicle_effect_txt;
	private TextView task_car_effect1;
	/**
	 * Stays 0 until updateInfo shows a car; while it is 0 the exchange button sends nothing.
	 */
	private int curCarItem = 0;
	
	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		_view =	LayoutInflater.from(context).inflate(R.layout.task_vehicle, null);
		rl = (RelativeLayout) _view.findViewById(R.id.task_vehicle);
		task_vehicle_listview = (ListView) rl.findViewById(R.id.task_vesicle_listview);
		task_vehicle_listview.setFadingEdgeLength(0);
		adapter = new Task_vehicle_adapter(_context);
		
		task_car_name = (TextView) _view.findViewById(R.id.task_car_name);
		task_car_price = (TextView) _view.findViewById(R.id.task_car_price);
		task_car_effect = (TextView) _view.findViewById(R.id.task_car_effect);
		task_car_use = (TextView) _view.findViewById(R.id.task_car_use);
		task_car_have = (TextView) _view.findViewById(R.id.task_car_have);
		task_car_exchange_ico = (ImageView) _view.findViewById(R.id.task_car_exchange_ico);
		// The icon gets a minimum size of 90 dp, converted to pixels.
		task_car_exchange_ico.setMinimumHeight(Utils.dip2px(_context, 90));
		task_car_exchange_ico.setMinimumWidth(Utils.dip2px(_context, 90));
		task_car_exchange = (Button) _view.findViewById(R.id.task_car_exchange);
		task_car_exchange.setOnClickListener(new ExchangeClick());
		task_car_exchange_ico.setBackgroundResource(R.drawable.car_exchanged);
		task_vehicle_effect_txt = _context.getString(R.string.task_vehicle_effect_txt);
		// The exchanged badge stays hidden until updateInfo finds IsExist equal to 1.
		task_car_exchange_ico.setVisibility(View.GONE);
		
		carNameArr = ResMgr.getInstance().getStringArray(R.array.car_name_list);
		
		setTab(context, _view);
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		askData();
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}
	
	class ExchangeClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			if(curCarItem>0){
				HashMap<String, Integer> map = new HashMap<String, Integer>();
				map.put("CarItem", curCarItem);
				Client.getInstance().sendRequestWithWaiting(20486, "CarUI.BuySuccessCar", map);
			}
		}
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch(iEvent){
		case 20485://请求车列表
			// aData is cast straight to TaskCarList; iResultCode is not checked.
			carListInfo = (TaskCarList) aData; 
			showCarList();
			break;
			
		case 20486:
			// The success message shows for any 20486 event; the mission list and the car list are
			// then requested again.
			PopupViewMgr.getInstance().showMessage(
					ResMgr.getInstance().getString(R.string.task_vehicle_exchangeSuccess),
					1);
			//刷新每日任务列表和小车列表
			Client.getInstance().sendRequestWithWaiting(20483, "MissionDayUI.MissionDayList", null);
			askData();
			break;
		}
	}
	
	private void setTab(Context context, View view){
		_host = new TabHostFixedStyle(context);
		_host.setup();
		_host.getTabContentView().addView(view);
		String vehicle_title = context.getResources().getString(R.string.task_diligent_vehicles);
		// The tab's content is the task_vehicle layout inside the view inflated in init().
		_host.addTab(_host.newTabSpec(vehicle_title).setIndicator(TabHostFixedStyle.createTabBtn(context, vehicle_title)).setContent(R.id.task_vehicle));
		
		task_vehicle_listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// The item is read from the list's own adapter at the tapped position; the panel
				// is updated and the row is marked.
				TaskCarItem item = (TaskCarItem) parent.getAdapter()
						.getItem(position);
				updateInfo(item);
				adapter.setCurPos(position);
			}
			
		});
	}
	
	private void askData(){
		Client.getInstance().sendRequestWithWaiting(20485, "CarUI.BuySuccessCarUI",null);
	}
	
	private void showCarList(){
		// The whole list's Success count is shown here; updateInfo later colours it by comparing
		// it with the chosen car's cost.
		task_car_have.setText(new StringBuilder().append(carListInfo.getSuccess()).toString());
		_data = new ArrayList<TaskCarItem>();
		for(int i=0;i<carListInfo.getCarList().size();i++){
			int carId = carListInfo.getCarList().get(i).getCarItem();
			// CarItem ids index car_name_list from 1, so they must lie between 1 and the array
			// length; CarItem 3 takes carNameArr[2] and the logo "/car/s3".
			carListInfo.getCarList().get(i).setTitle(String.valueOf(carNameArr[carId-1]));
			carListInfo.getCarList().get(i).setLogo("/car/s" + carId);
			// After each reload the first car refills the panel and resets curCarItem; an empty
			// list leaves the previous panel as it was.
			if(i==0)
				updateInfo(carListInfo.getCarList().get(i));
		}
		// The adapter gets the list from carListInfo and is attached again on each reload.
		adapter.setData(carListInfo.getCarList());
		task_vehicle_listview.setAdapter(adapter);
	}
	
	private void updateInfo(TaskCarItem item){
		task_car_name.setText(item.getTitle());
		task_car_price.setText(new StringBuilder().append(item.getSuccess())
				.append(ResMgr.getInstance().getString(R.string.task_daily_diligent)).toString());
		// The effect text has two lines: the item's Add value fills the first template and its
		// Commerce value fills the second.
		task_car_effect.setText(new StringBuilder().append(
				LanguageXmlMgr.getXmlTextValue(R.string.task_vehicle_effect_txt, 
						new String[]{new StringBuilder().append(item.getAdd()).toString()})	).append("\n")
				.append(LanguageXmlMgr.getXmlTextValue(R.string.task_vehicle_effect_txt1, 
						new String[]{new StringBuilder().append(item.getCommerce()).toString()}))
				.toString());
		task_car_use.setText(new StringBuilder().append(item.getSuccess()).toString());
		curCarItem  = item.getCarItem();
		// The owned count turns red when the car costs more than the list's Success total; a cost
		// of 50 against 30 owned is red, and an equal cost uses the info colour.
		if(item.getSuccess() > carListInfo.getSuccess()){
			task_car_have.setTextColor(ResMgr.getInstance().getColor(R.color.pub_text_red));
		}else{
			task_car_have.setTextColor(ResMgr.getInstance().getColor(R.color.public_text_info));
		}
		
		// The exchanged badge shows only when IsExist is 1.
		if(item.getIsExist()==1){
			task_car_exchange_ico.setVisibility(View.VISIBLE);
		}else{
			task_car_exchange_ico.setVisibility(View.GONE);
		}
	}
	
}
