/*
 * Shows a settings popup with two tabs: a server list and sound sliders. init inflates the layout,
 * builds both tabs and wires the music and effect sliders, each restored from its saved 0–1
 * volume. show registers the view as a client observer, selects the first tab and requests the
 * server list as event 8195; handleEvent turns that reply into grid cells through
 * UpdateUIServerList. Tapping a cell sends a server switch as event 8193, and its reply makes
 * handleEvent notify 65537. close unregisters the view, and after that no replies reach it.
 */
package com.renronex.imrich.ui.setting;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Init;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.ServerListInfo;
import com.renronex.imrich.info.VersionInfo;
import com.renronex.imrich.ui.components.ImRichSeekBar;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.LocalStorageUtils;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class ServerListView extends IPopupView implements IObserver {
	private TabHost _host;
	private Context _context;
	private String _tabname;
	private RelativeLayout rl;
	private GridView setting_serverlist_gridView;
	private int[] server_state_arr;
	
	private ImRichSeekBar musicSeekBar,effectSeekBar;;
	
	ServerListInfo serverListInfo;
	
	/**
	 * These hold the last progress each slider reported; a change is only forwarded when the new
	 * value differs, and both start at 0.
	 */
	private int bgMusicTmp=0, effectMusicTmp=0;
	
	public View getView() { return _host; }
	/**
	 * init must run before show, since show uses _host and the reply handler uses rl and the grid.
	 */
	public void init(Context aContext, int aWidth, int aHeight) {
		_context=aContext;
		_host = new TabHostFixedStyle(aContext);
		_host.setup();
		
		// 按服务器状态值取图标，下标 6 为当前服务器
		server_state_arr=new int[]{R.drawable.setting_server_state2,R.drawable.setting_server_state1,R.drawable.setting_server_state3,
				                  R.drawable.setting_server_state5,R.drawable.setting_server_state2,R.drawable.setting_server_state5,
				                  R.drawable.setting_server_state4};
		
		LayoutInflater factory=LayoutInflater.from(aContext);
		rl=(RelativeLayout)factory.inflate(R.layout.setting_serverlist_view, null, false);
		_host.getTabContentView().addView(rl);
		
		String tabName=ResMgr.getInstance().getString(R.string.setting_serverset);
		_host.addTab(_host.newTabSpec(tabName)
		     .setIndicator(TabHostFixedStyle.createTabBtn(aContext, tabName))
		     .setContent(R.id.setting_server_rl));
		
		tabName=ResMgr.getInstance().getString(R.string.setting_sound);
		_host.addTab(_host.newTabSpec(tabName)
		     .setIndicator(TabHostFixedStyle.createTabBtn(aContext, tabName))
		     .setContent(R.id.setting_sound_rl));
		
		
		setting_serverlist_gridView=(GridView)rl.findViewById(R.id.setting_serverlist_gridView);
		
		
		musicSeekBar=(ImRichSeekBar)rl.findViewById(R.id.setting_bgsound_seekbar);
		musicSeekBar.changeSkin(R.drawable.public_track_sleek, R.drawable.public_thumb_sleek);
		musicSeekBar.setBackGroundFoolow(true);
		// Progress runs from 0 to 100 to match the percent that the volume methods take.
		musicSeekBar.setMax(100);
		
		//读取本地音量定义
		String usedBgVolume= LocalStorageUtils.GetString("MUSICVOLUME");
		// When no value is saved, the slider shows full volume, 100.
		if(usedBgVolume==null){
			usedBgVolume="1";
		}
		
		Float bgVolume=Float.valueOf(usedBgVolume);
		// The stored gain is turned back into a percent: "0.4" becomes 40.0, which rounds to 40
		// for the slider.
		bgVolume=bgVolume*100;
		musicSeekBar.setProgress(Math.round(bgVolume));
		musicSeekBar.setOnSeekBarChangeListener(new ImRichSeekBar.OnSeekBarChangeListener() {
			public void onStopTrackingTouch(ImRichSeekBar seekBar) {
			}
			public void onStartTrackingTouch(ImRichSeekBar seekBar) {
			}
			public void onProgressChanged(ImRichSeekBar seekBar, int process,boolean fromUser) {
				if(bgMusicTmp!=process){
					// The new music volume is applied and saved through the shared player.
					MusicEffects.getInstance().playerBgMusicVolume(process);
				}
				bgMusicTmp=process;
			}
		});
		
		
		effectSeekBar=(ImRichSeekBar)rl.findViewById(R.id.setting_clicksound_seekbar);
		effectSeekBar.changeSkin(R.drawable.public_track_sleek, R.drawable.public_thumb_sleek);
		effectSeekBar.setBackGroundFoolow(true);
		effectSeekBar.setMax(100);
		
		//读取本地音量定义
		String usedClickVolume= LocalStorageUtils.GetString("CLICKVOLUME");
		if(usedClickVolume==null){
			usedClickVolume="1";
		}
		
		Float clickVolume=Float.valueOf(usedClickVolume);
		clickVolume=clickVolume*100;
		effectSeekBar.setProgress(Math.round(clickVolume));
		effectSeekBar.setOnSeekBarChangeListener(new ImRichSeekBar.OnSeekBarChangeListener() {
			public void onStopTrackingTouch(ImRichSeekBar seekBar) {
				
			}
			public void onStartTrackingTouch(ImRichSeekBar seekBar) {
			}
			public void onProgressChanged(ImRichSeekBar seekBar, int process,boolean fromUser) {
				if(effectMusicTmp!=process){
					// The effect volume is set on the shared sound pool and saved here as a 0–1
					// string, e.g. 25 is stored as about 0.25, which SoundEffects.init reads back.
					SoundEffects.getInstance().SetEffectVolume(process);
					LocalStorageUtils.SaveString("CLICKVOLUME",String.valueOf(0.01f * process));
				}
				
				effectMusicTmp=process;
			}
		});
		
		
	}
	
	
	/**
	 * 请求serverlist
	 */
	private void AskServerListData(){
		HashMap<String , Object>hashMap=VersionInfo.getLoginRegParam();
		// This is the waiting variant with id 8195; its reply comes back through handleEvent only
		// while the view is registered.
		Client.getInstance().sendRequestWithWaiting(8195, "AndroidGameUI.MainServerList", hashMap,Init.MANAGERURL);
	}

	@SuppressWarnings("unchecked")
	private void UpdateUIServerList(Object obj){
		serverListInfo=(ServerListInfo)obj;

		TextView setting_curserver_tv=(TextView)rl.findViewById(R.id.setting_curserver_tv);
		// This stays 0 when there is no last-login server, so no cell is marked current unless
		// some server id is 0.
		int curServerId=0;
		// A list value is taken to mean no last-login server; any other value must be a string map
		// that holds ServerName and ServerId.
		if(serverListInfo.getLastLoginServerInfo() instanceof ArrayList){
			setting_curserver_tv.setText("");
		}else{
			LinkedHashMap<String , String> map = (LinkedHashMap<String , String>) serverListInfo.getLastLoginServerInfo();
			setting_curserver_tv.setText(map.get("ServerName"));
			curServerId=Integer.parseInt(map.get("ServerId"));
		}
		
		
		TextView setting_curuser_tv=(TextView)rl.findViewById(R.id.setting_curuser_tv);
		// The text is the user name followed by the localized current-user suffix.
		setting_curuser_tv.setText(serverListInfo.getAccount().getUserName()+ResMgr.getInstance().getString(R.string.setting_cur_user));
		
		ArrayList<?> arrayList=(ArrayList<?>) serverListInfo.getServerList();
        ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
        Iterator<?> it = arrayList.iterator();
        while (it.hasNext()) 
        {
            LinkedHashMap<String, Object> linkedHashMap = (LinkedHashMap<String, Object>)it.next();
            HashMap<String, Object> map = new HashMap<String, Object>();
            
            // Status and id are parsed as float and then truncated, so a value such as "2.0" still
            // gives 2.
            float ServerStatusfloat=Float.valueOf(linkedHashMap.get("ServerStatus").toString());
            int state=(int)ServerStatusfloat;
            
            float ServerIdfloat=Float.valueOf(linkedHashMap.get("ServerId").toString());
            int ServerId=(int)ServerIdfloat;
            
            if(curServerId==ServerId){
            	state=6;//当前服务器显示打钩标志
            }
            // The state picks the icon resource; ServerId is kept in the cell map for the click
            // handler but is not bound to any view.
            map.put("ItemImage",server_state_arr[state]);
            map.put("ItemName", linkedHashMap.get("ServerName"));
            map.put("ServerId", ServerId);
            lstImageItem.add(map);
        }

		// Only ItemImage and ItemName are bound, to the cell's image view and text view in that
		// order.
		SimpleAdapter saImageItems = new SimpleAdapter(_context, 
				lstImageItem,							// 数据来源   
				R.layout.setting_server_gv_item,			// setting_server_gv_item的XML实现
				//动态数组与ImageItem对应的子项       
				new String[] {"ItemImage","ItemName"},   
				//setting_server_gv_item.xml文件里面的一个ImageView,一个TextView ID
				new int[] {R.id.setting_ItemImage,R.id.setting_ItemText});   
		//添加并且显示
		setting_serverlist_gridView.setAdapter(saImageItems);
		// cell选中背景修改
		setting_serverlist_gridView.setSelector(new ColorDrawable(0));
		// 添加点击
		setting_serverlist_gridView.setOnItemClickListener(new ItemClickListener());
	}
	
	class ItemClickListener implements AdapterView.OnItemClickListener {
		public void onItemClick(AdapterView<?> arg0,//The AdapterView where the click happened
                                View arg1,//The view within the AdapterView that was clicked
                                int arg2,//The position of the view in the adapter
                                long arg3//The row id of the item that was clicked
                                ) {
			@SuppressWarnings("unchecked")
			HashMap<String, Object> item=(HashMap<String, Object>) arg0.getItemAtPosition(arg2);
			String ServerId=item.get("ServerId").toString();
    		SelectServer(ServerId);
		}
	};
	
	
	public void show() {
		Client.getInstance().registerObserver(this);
		// Registration comes before the request, so the list reply can reach handleEvent.
		_host.setCurrentTab(0);//跳到第一个tab
		AskServerListData();
	}
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}
	
	/**
	 * 切换服务器
	 */
	public void SelectServer(String serverId){
		
		HashMap<String , Object>hashMap=VersionInfo.getLoginRegParam();
		// This needs player info already loaded on the client; the user id and the chosen server
		// id go with the base login parameters as event 8193.
		hashMap.put("UserId", String.valueOf(Client.getInstance().getPlayerinfo().playerinfo.getUserid()));
		hashMap.put("ServerId", serverId);
		Client.getInstance().sendRequestWithWaiting(8193, "AndroidGameUI.MainLoginServer", hashMap,Init.MANAGERURL);
	}
	
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
			// This is the server switch reply; the result code and data are ignored, and 65537 is
			// notified to the observers.
			case 8193 :
				Client.getInstance().notifyObservers(65537, 0, null);
				break;
			// This is the server list reply; aData must be a ServerListInfo.
			case 8195:
				UpdateUIServerList(aData);
				break;
				
		}
	}

}
