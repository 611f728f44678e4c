/*
 * Shows a single-tab grid of honor ids with two totals. show registers as observer and sends
 * request 30723. Its reply sets the totals and fills guideList, which feeds the grid adapter.
 * Tapping a cell converts its id into a tab index, a row index and the id through getType, then
 * opens HonorRankView with them.
 */
package com.renronex.imrich.ui.honor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.ui.adapter.HonorWallAdapter;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich360.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HonorWallView extends IPopupView implements IObserver{
	

	private String tabName;
	
	private View view;
	
	private Context _context;

	private TabHostFixedStyle _TabhHost;
	
	private GridView gv;
	
	private TextView medalNumTV,honorPointsTV;
	
	private HonorWallAdapter<String> honorWallAdapter;
	
	private JSONArray jArray;
	
	/**
	 * Honor ids from the last 30723 reply, in grid order; the click handler reads the tapped
	 * cell's id from here.
	 */
	String[] guideList=null;
	
	/**
	 * 1-based position within the group, set by the last getType call; the click handler reads it
	 * right after calling getType.
	 */
	private int _medalNum;

	@Override
	public View getView() {
		return _TabhHost;
	}

	@Override
	public void init(Context context, int w, int h) {
		
		_context = context;
		
		_TabhHost = new TabHostFixedStyle(context);
		_TabhHost.setup();


		view = LayoutInflater.from(_context).inflate(
				R.layout.honor_wall_view, null);
		_TabhHost.getTabContentView().addView(view);
		

		tabName = ResMgr.getInstance().getString(R.string.honor_wall);
		_TabhHost.addTab(_TabhHost
				.newTabSpec(tabName)
				.setIndicator(
						TabHostFixedStyle.createTabBtn(
								_context, tabName)).setContent(R.id.RR));
		
		medalNumTV=(TextView) view.findViewById(R.id.honorPointsTV);
		honorPointsTV=(TextView) view.findViewById(R.id.medalNumTV);
		gv=(GridView) view.findViewById(R.id.gridView1);
		
		honorWallAdapter=new HonorWallAdapter<String>(_context);
		
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
					// The list passed to HonorRankView holds the zero-based tab, the zero-based
					// row and the id; for example, id 25 gives [2, 2, 25].
					int type =getType(Integer.parseInt(guideList[arg2]));
					ArrayList<Integer> list = new ArrayList<Integer>();
					list.add(type-1);
					list.add(_medalNum-1);
					list.add(Integer.parseInt(guideList[arg2]));
					PopupViewMgr.getInstance().popupView(
							12561,HonorRankView.class,
							list, Global.screenWidth, Global.screenHeight, 0, false, true, true);
			}
		});

	}
	
	
	
	/**
	 * Splits ids into groups of eleven (1..11, 12..22, 23..33) and stores the 1-based position in
	 * _medalNum; for example, 25 gives type 3 and _medalNum 3. Any id outside 1..33, including 0
	 * or a negative, falls into group 4.
	 */
	public int getType(int num) {
			int type;
			if (num>0&&num<12) {
				type=1;
				_medalNum=num;
			} else if(num>=12&&num<23){
				type=2;	
				_medalNum=num-11;
			
			}else if(num>=23&&num<34){
				type=3;
				_medalNum=num-22;
			}else{
				_medalNum=num-33;
				type=4;
			}
		return type;
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		  switch (iEvent) {
			case 30723:
				try {
					String honorPoin=((JSONObject) aData).optString("sum");
					String medalNum=((JSONObject) aData).optString("num");
					
					honorPointsTV.setText(honorPoin);
					// The count is shown out of 43, which is the number of ids across groups 1 to
					// 4.
					medalNumTV.setText(medalNum+"/" + 43);
					
					
					jArray = ((JSONObject) aData).getJSONArray("list");
	
					guideList=new String[jArray.length()];
					for (int i = 0; i < jArray.length(); i++) {
						// Each entry is cast to String, so the "list" array must hold strings.
						guideList[i] = (String) jArray.get(i);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The adapter is attached even when parsing failed, and it then receives whatever
				// guideList holds.
				gv.setAdapter(honorWallAdapter);
				honorWallAdapter.setArrData(guideList);
				
				
				break;

		  }

	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		Client.getInstance().sendRequestWithWaiting(30723,"HonorUI.GetHonorWalUI", null);

	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}
	

}
