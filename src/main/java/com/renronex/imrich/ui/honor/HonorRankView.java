/*
 * Shows a four-tab popup that ranks honors and, for the selected honor, shows the three holders
 * the server reports. Switching tabs stores the group in _type and sends request 30725. Its reply
 * lists the owned honor ids, which sort moves to the front of that group's id array before the
 * array goes to the adapter and a row is selected. Selecting a row by click, by default or from
 * show calls setHonorData, which sends request 30724 for that honor; its reply fills the three
 * player slots, the large icon and the localized texts. Replies reach handleEvent only between the
 * observer registration in show and the unregistration in close.
 */
package com.renronex.imrich.ui.honor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.ui.adapter.HonorRankAdapter;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.namecard.OthersWindow;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HonorRankView extends IPopupView implements IObserver{

	private String tabName;
	
	private String tabName1;
	
	private String tabName2;
	
	private String tabName3;
	
	private View view;
	
	private Context _context;

	private TabHostFixedStyle _TabhHost;
	
	private TextView _honorTitle;
	
	private TextView _honorAwardExplain;
	
	private TextView _honorAwardTarget;
	
	private TextView _honorAwardReward;
	
	private ImageView _player1,_player2,_player3,_honorSetIV,_honorCrown;
	
	private TextView _playerName1,_playerName2,_playerName3;
	
	private TextView _playerTime1,_playerTime2,_playerTime3;
	
	private ListView list;
	
	private HonorRankAdapter<String> honorRankAdapter;
	
	private String[] arraylist;
	
	/**
	 * Each tab owns one block of honor ids: tab 1 holds "1".."11", tab 2 "12".."22", tab 3
	 * "23".."33" and tab 4 "34".."43". sort reorders these arrays in place, so setHonorData, which
	 * indexes them by list position, reads the same order the adapter shows.
	 */
	private String[] listType1={"1","2","3","4","5","6","7","8","9","10","11"};
	private String[] listType2={"12","13","14","15","16","17","18","19","20","21","22"};
	private String[] listType3={"23","24","25","26","27","28","29","30","31","32","33"};
	private String[] listType4={"34","35","36","37","38","39","40","41","42","43"};

	/**
	 * HonorIds from the latest 30725 reply; sort moves the matching entries of the current group
	 * to the front.
	 */
	private String[] medalList;
	
	/**
	 * Id of the honor last requested by setHonorData; the 30724 handler builds asset paths and
	 * language keys from it.
	 */
	private String honorId=null;
	
	private String _userId1,_userId2,_userId3;
	
	/**
	 * Filled by show from getData(): index 0 is the tab, index 1 the row to request first, and
	 * index 2 the honor id to highlight after the 30725 reply; it is cleared once used.
	 */
	private ArrayList<Integer> _data;
	
	private JSONArray jArray;
	
	/**
	 * Group 1 to 4 of the active tab; it is sent as "Type" and picks the id array in sort and
	 * setHonorData.
	 */
	private int _type;
	
	private TextView _honorSign;
	
	private ImageView _honorIcon;


		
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
				R.layout.honor_rank_list, null);
		_TabhHost.getTabContentView().addView(view);


		tabName = ResMgr.getInstance().getString(R.string.honor_rank_tab1);
		_TabhHost.addTab(_TabhHost
				.newTabSpec(tabName)
				.setIndicator(
						TabHostFixedStyle.createTabBtn(
								_context, tabName)).setContent(R.id.RR));

		tabName1 = ResMgr.getInstance().getString(R.string.honor_rank_tab2);
		_TabhHost.addTab(_TabhHost
				.newTabSpec(tabName1)
				.setIndicator(
						TabHostFixedStyle.createTabBtn(
								_context, tabName1)).setContent(R.id.RR));

		tabName2 = ResMgr.getInstance().getString(R.string.honor_rank_tab3);
		_TabhHost.addTab(_TabhHost
				.newTabSpec(tabName2)
				.setIndicator(
						TabHostFixedStyle.createTabBtn(
								_context, tabName2)).setContent(R.id.RR));

		tabName3 = ResMgr.getInstance().getString(R.string.honor_rank_tab4);
		_TabhHost.addTab(_TabhHost
				.newTabSpec(tabName3)
				.setIndicator(
						TabHostFixedStyle.createTabBtn(
								_context, tabName3)).setContent(R.id.RR));

		// All four tabs use R.id.RR as their content, so this one layout stays visible and only
		// its data is replaced when the tab changes.
		view.findViewById(R.id.RR).setVisibility(View.VISIBLE);
		
		_TabhHost.setOnTabChangedListener(TabChangeListener);
		
		list=(ListView) view.findViewById(R.id.listView1);
		honorRankAdapter=new HonorRankAdapter<String>(_context);
		list.setAdapter(honorRankAdapter);
		
		// initHonorDetail has to run before getListItemDetail, because the listeners are attached
		// to the player image views it looks up.
		initHonorDetail();
		
		getListItemDetail();
	}
	
	
	private void initHonorDetail(){

		_honorIcon=(ImageView) view.findViewById(R.id.image);
		
		_honorTitle=(TextView) view.findViewById(R.id.imageTitle);
		
		_honorAwardExplain=(TextView) view.findViewById(R.id.honorAwardTV1);
		
		_honorAwardTarget=(TextView) view.findViewById(R.id.honorAwardTV2);
		
		_honorAwardReward=(TextView) view.findViewById(R.id.honorAwardTV3);
		
		_honorSign=(TextView) view.findViewById(R.id.honorAwardRL);
		
		_player1=(ImageView) view.findViewById(R.id.playerIV1);
		
		_playerName1=(TextView) view.findViewById(R.id.nameTV1);
		
		_playerTime1=(TextView) view.findViewById(R.id.timeTV1);
		
		_player2=(ImageView) view.findViewById(R.id.playerIV2);
		
		_playerName2=(TextView) view.findViewById(R.id.nameTV2);
		
		_playerTime2=(TextView) view.findViewById(R.id.timeTV2);
		
		_player3=(ImageView) view.findViewById(R.id.playerIV3);
		
		_playerName3=(TextView) view.findViewById(R.id.nameTV3);
		
		_playerTime3=(TextView) view.findViewById(R.id.timeTV3);
		
		_honorSetIV=(ImageView) view.findViewById(R.id.honorSetIV);
		
		_honorCrown=(ImageView) view.findViewById(R.id.honorCrown);
		
	}
	

	/**
	 * Clicking a row both requests that honor's holders and highlights the row. Clicking a player
	 * image opens that player's card with the user id stored for that slot by the last 30724
	 * reply; the images are disabled while their slot is empty.
	 */
	private void getListItemDetail() {

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				setHonorData(arg2);
				honorRankAdapter.setCurSelPos(arg2);
			}
		});
		
		_player1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				PopupViewMgr.getInstance().popupView(
						4096, OthersWindow.class,_userId1,
						Global.panelWidth, Global.panelHeight, 0, true, true, false);
			}
		});
		
		_player2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				PopupViewMgr.getInstance().popupView(
						4096, OthersWindow.class,_userId2,
						Global.panelWidth, Global.panelHeight, 0, true, true, false);
			}
		});
		
		_player3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				PopupViewMgr.getInstance().popupView(
						4096, OthersWindow.class,_userId3,
						Global.panelWidth, Global.panelHeight, 0, true, true, false);
			}
		});
		
	}
	
	/**
	 * Tab ids are the localized tab titles, so the selected tab is matched against the stored
	 * names; the 30725 reply then finishes the switch in handleEvent.
	 */
	private TabHost.OnTabChangeListener TabChangeListener = new TabHost.OnTabChangeListener() {

		@Override
		public void onTabChanged(String tabId) {

			HashMap<String, Object> obj=new HashMap<String, Object>();
			
			if (tabId.trim().equals(tabName)) {
				_type=1;
				obj.put("Type", 1);
				Client.getInstance().sendRequestWithWaiting(30725,"HonorUI.GetHonorDone", obj);
		
			}else if(tabId.trim().equals(tabName1)){
				_type=2;
				obj.put("Type", 2);
				Client.getInstance().sendRequestWithWaiting(30725,"HonorUI.GetHonorDone", obj);
		
			}else if(tabId.trim().equals(tabName2)){
				_type=3;
				obj.put("Type", 3);
				Client.getInstance().sendRequestWithWaiting(30725,"HonorUI.GetHonorDone", obj);
		
			}else if(tabId.trim().equals(tabName3)){
				_type=4;
				obj.put("Type", 4);
				Client.getInstance().sendRequestWithWaiting(30725,"HonorUI.GetHonorDone", obj);
			}
		
			
		}
	};
	
	/**
	 * Handles two replies: 30724 fills the holder slots and honor details, and 30725 rebuilds the
	 * list for _type.
	 */
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		  switch (iEvent) {
			case 30724:
				try {
					// A reply whose text is "[]" means no holders, so the else branch resets all
					// three slots.
					if (!aData.toString().equals("[]")) {
						
						// A slot whose TimeCreate is "0" counts as unheld: its texts are cleared,
						// the placeholder image is shown and clicks on it are disabled.
						if (!((JSONObject) aData).getJSONObject("1").getString("TimeCreate").trim().equals("0")) {
							_player1.setImageBitmap(ResMgr.getInstance().getBitmapFromAssets(((JSONObject) aData).getJSONObject("1").getString("UserLogo")));
							_playerName1.setText(((JSONObject) aData).getJSONObject("1").getString("NickName"));
							_playerTime1.setText(((JSONObject) aData).getJSONObject("1").getString("TimeCreate"));
							_userId1=((JSONObject) aData).getJSONObject("1").getString("UserId");
							_player1.setEnabled(true);
						}else{
							_playerName1.setText("");
							_playerTime1.setText("");
							_player1.setEnabled(false);
							_player1.setImageBitmap(ResMgr.getInstance().getBitmapFromRes(R.drawable.honor_null));

						}
						
						// Slot "2" counts as empty when the object has exactly two keys or its
						// TimeCreate is "0".
						if (((JSONObject) aData).length()==2 || ((JSONObject) aData).getJSONObject("2").getString("TimeCreate").trim().equals("0")) {
							_playerName2.setText("");
							_playerTime2.setText("");
							_player2.setEnabled(false);
							_player2.setImageBitmap(ResMgr.getInstance().getBitmapFromRes(R.drawable.honor_null));

						}else{
							_player2.setImageBitmap(ResMgr.getInstance().getBitmapFromAssets(((JSONObject) aData).getJSONObject("2").getString("UserLogo")));
							_playerName2.setText(((JSONObject) aData).getJSONObject("2").getString("NickName"));
							_playerTime2.setText(((JSONObject) aData).getJSONObject("2").getString("TimeCreate"));
							_userId2=((JSONObject) aData).getJSONObject("2").getString("UserId");
							_player2.setEnabled(true);
						}
						
						
						// _honorSetIV and the crown image appear only when slot "3" is held, and
						// that visibility then selects the colour icon below.
						if (!((JSONObject) aData).getJSONObject("3").getString("TimeCreate").trim().equals("0")) {
							_player3.setImageBitmap(ResMgr.getInstance().getBitmapFromAssets(((JSONObject) aData).getJSONObject("3").getString("UserLogo")));
							_playerName3.setText(((JSONObject) aData).getJSONObject("3").getString("NickName"));
							_playerTime3.setText(((JSONObject) aData).getJSONObject("3").getString("TimeCreate"));
							_honorSetIV.setVisibility(View.VISIBLE);
							_honorCrown.setBackgroundResource(R.drawable.honor_crown);
							_userId3=((JSONObject) aData).getJSONObject("3").getString("UserId");
							_player3.setEnabled(true);
						}else {
							_honorSetIV.setVisibility(View.GONE);
							_honorCrown.setBackgroundResource(R.drawable.honor_wdd);
							_playerName3.setText("");
							_playerTime3.setText("");
							_player3.setImageBitmap(ResMgr.getInstance().getBitmapFromRes(R.drawable.honor_null));

							_player3.setEnabled(false);
						}
					}else{
						_honorSetIV.setVisibility(View.GONE);
						_player1.setImageBitmap(ResMgr.getInstance().getBitmapFromRes(R.drawable.honor_null));
						_playerName1.setText("");
						_playerTime1.setText("");
						_player2.setImageBitmap(ResMgr.getInstance().getBitmapFromRes(R.drawable.honor_null));
						_playerName2.setText("");
						_playerTime2.setText("");
						_player3.setImageBitmap(ResMgr.getInstance().getBitmapFromRes(R.drawable.honor_null));
						_playerName3.setText("");
						_playerTime3.setText("");
						_honorCrown.setBackgroundResource(R.drawable.honor_wdd);
						_player1.setEnabled(false);
						_player2.setEnabled(false);
						_player3.setEnabled(false);

					}
					
					
					// The large icon is the colour version when slot "3" is held and the gray one
					// otherwise; for example, honorId "25" with slot 3 held loads
					// images/honorwall/colourBigHonor/25.jpg.
					if (_honorSetIV.getVisibility()==View.VISIBLE) {
						_honorIcon.setImageBitmap(ResMgr.getInstance().getBitmapFromAssets("images/honorwall/colourBigHonor/"+honorId+".jpg"));
					}else{
						_honorIcon.setImageBitmap(ResMgr.getInstance().getBitmapFromAssets("images/honorwall/grayBigHonor/"+honorId+".jpg"));
					}
					
					// Every text comes from a language key suffixed with honorId, so the texts
					// follow whichever honor was requested last.
					_honorSign.setText(LanguageXmlMgr.getContent("tag_name_"+honorId, null, null));
					_honorTitle.setText(LanguageXmlMgr.getContent("tag_name_"+honorId, null, null)+ResMgr.getInstance().getString(R.string.medal));
					_honorAwardExplain.setText(LanguageXmlMgr.getContent("tag_desc_"+honorId, null, null));
					_honorAwardTarget.setText(LanguageXmlMgr.getContent("tag_target_"+honorId, null, null));
					_honorAwardReward.setText(LanguageXmlMgr.getContent("tag_award_"+honorId, null, null));
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				break;
				
				
			case 30725:
					
					try {
						
						// Collects the owned HonorIds of this group; optString gives an empty
						// string for an entry that lacks the key.
						jArray = ((JSONObject) aData).getJSONArray("List");
						medalList = new String[jArray.length()];
						for (int i = 0; i < jArray.length(); i++) {
							medalList[i] = jArray.getJSONObject(i).optString("HonorId");
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					// Puts the group's owned ids first, then passes the reordered ids and the
					// owned ids to the adapter.
					if (_type==1) {
						sort(1);
						honorRankAdapter.setArrData(arraylist,medalList);
					}else if(_type==2){
						sort(2);
						honorRankAdapter.setArrData(arraylist,medalList);
					}else if(_type==3){
						sort(3);
						honorRankAdapter.setArrData(arraylist,medalList);
					}else if(_type==4){
						sort(4);
						honorRankAdapter.setArrData(arraylist,medalList);
					}
					
					// When the view was opened with data, the row whose id equals _data.get(2) is
					// highlighted, looked up in the already sorted array. Clearing _data makes
					// later tab switches fall back to row 0.
					if (_data != null) {
						for (int i = 0; i < arraylist.length; i++) {
							if (Integer.parseInt(arraylist[i])==_data.get(2)) {
								honorRankAdapter.setCurSelPos(i);
							}
						}
						_data=null;
					}else {
						// With no preselection, the first row is requested and highlighted.
						setHonorData(0);
						honorRankAdapter.setCurSelPos(0);
					}
					
				
				
				break;
		  }
	  }
	
	// Moves the honors contained in medalList to the front of the chosen type's list
	public void sort(int type) {
		if (type==1) {
	    	arraylist=listType1;
	    }else if(type==2){
	    	arraylist=listType2;
	    }else if(type==3){
	    	arraylist=listType3;
	    }else if(type==4){
	    	arraylist=listType4;
	    }
		// n is the next front slot, and it also counts the owned ids placed so far. Example with
		// listType1 and medalList {"3","7"}: at j=2 "3" swaps with index 0, giving 3,2,1,4,…, and
		// n becomes 1. At j=6 "7" swaps with index 1, giving 3,7,1,4,5,6,2,8,…. The unowned ids do
		// not keep their relative order.
		int n=0;
        String tem;  
        for (int j = 0; j < arraylist.length; j++) {  
        	for (int i = 0; i < medalList.length; i++) {  
        		if (Integer.parseInt(medalList[i])==Integer.parseInt((arraylist[j]+"")))
        		{
        			tem = arraylist[n];  
                    arraylist[n] = arraylist[j];  
                    arraylist[j] = tem;   
        			n++;
        			break;
        		}
			}   
        }    
	}
	
	
	/**
	 * Maps a list position to an honor id in the current group's array, which may already be
	 * reordered, and asks the server for its holders with request 30724. The position must lie
	 * within that array: 0..10, or 0..9 for group 4.
	 */
	private void setHonorData(int position){

		if (_type==1) {
			honorId=listType1[position];
            
		}else if(_type==2){
			honorId=listType2[position];            
		}else if(_type==3){
			honorId=listType3[position];            
		}else if(_type==4){
			honorId=listType4[position];            
		}
		HashMap<String, Object> obj=new HashMap<String, Object>();
		obj.put("Type", _type);
		obj.put("HonorId", honorId);
		Client.getInstance().sendRequestWithWaiting(30724,"HonorUI.GetHonorRank", obj);

	}


	/**
	 * Registers before sending anything so that the replies reach handleEvent. setCurrentTab
	 * selects the tab from data index 0, and the row from index 1 is requested straight away.
	 */
	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		_data = (ArrayList<Integer>) getData();
		_TabhHost.setCurrentTab(_data.get(0));
		setHonorData(_data.get(1));

	}

	/**
	 * Resets the slots the same way an empty 30724 reply does, and clears _data so the next show
	 * starts from fresh data.
	 */
	@Override
	public void close() {
		_honorSetIV.setVisibility(View.GONE);
		_player1.setImageBitmap(ResMgr.getInstance().getBitmapFromRes(R.drawable.honor_null));
		_playerName1.setText("");
		_playerTime1.setText("");
		_player2.setImageBitmap(ResMgr.getInstance().getBitmapFromRes(R.drawable.honor_null));
		_playerName2.setText("");
		_playerTime2.setText("");
		_player3.setImageBitmap(ResMgr.getInstance().getBitmapFromRes(R.drawable.honor_null));
		_playerName3.setText("");
		_playerTime3.setText("");
		_honorCrown.setBackgroundResource(R.drawable.honor_wdd);
		_player1.setEnabled(false);
		_player2.setEnabled(false);
		_player3.setEnabled(false);
		Client.getInstance().unRegisterObserver(this);
		_data=null;
	}

	

	
}
