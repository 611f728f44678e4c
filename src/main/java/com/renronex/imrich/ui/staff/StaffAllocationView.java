/*
 * Lets the player move one staff member to another job and unit, in a popup with a single tab.
 * init builds the views once. show registers this view for server replies, reads the staff record
 * from getData() and sends request 30737. The 30737 reply fills the header (name, level, job text,
 * skill icons) and the list of targets. Event 1872 stores the chosen Job, UnitId and JobLevel,
 * which the OK button sends as request 4126. The 4126 reply asks for fresh staff info (4133) and
 * closes the window, and close unregisters the view and releases the staff record.
 */
package com.renronex.imrich.ui.staff;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.StaffInfos;
import com.renronex.imrich.ui.adapter.StaffAllocationListAdapter;
import com.renronex.imrich.ui.adapter.StaffListAdapter;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单个员工调动
 * */
public class StaffAllocationView extends IPopupView  implements IObserver{
	private Context _context;
	private TabHostFixedStyle _TabhHost;
	private View view;
	private ListViewFixedStyle _list;
	private String tabName;
	
	
	public StaffAllocationView(){
	}

	private StaffAllocationListAdapter<Map<String,String>> staffAllocationListAdapter; 
	private Button  _okBtn;
	private TextView _staffName,_staffLevel,_staffJob,_tip;
	private LinearLayout _imageLL,linearLayout1;
	/**
	 * Measured height of linearLayout1, used as both width and height of each skill icon; it stays
	 * 0 until the posted runnable runs after layout.
	 */
	private int _heigth = 0;
	/**
	 * jason keeps the last 30737 payload, and js is the per-job object taken from it while rows
	 * are built.
	 */
	private JSONObject jason,js;
	private JSONArray jsonArray;
	
	/**
	 * Set from getData() on each show and set to null on close; every handler below reads it
	 * without a null check.
	 */
	private StaffInfos.tagStaffFullInfo _staffFullInfo;
	/**
	 * Target picked through event 1872, kept as the strings received and sent unchanged by the OK
	 * button.
	 */
	private String Job,JobLevel,UnitId;
	@Override
	public View getView() {
		return _TabhHost;
	}

	@Override
	public void init(Context context,int parentWidth,int parentHeight) {
		_context=context;
		_TabhHost=new TabHostFixedStyle(context);
		// A TabHost created in code needs setup() before addTab, or adding the tab fails.
		_TabhHost.setup();
		
		view = LayoutInflater.from(_context).inflate(R.layout.staff_allocation_view, null);
		// The inflated layout goes into the tab content first so that setContent(R.id.RR) below
		// can find that id.
		_TabhHost.getTabContentView().addView(view);
		
		tabName =  ResMgr.getInstance().getString(R.string.lan_employee_type_tag_goToDeploy);
		_TabhHost.addTab(_TabhHost.newTabSpec(tabName)
				.setIndicator(TabHostFixedStyle.createTabBtn(_context, tabName))
				.setContent(R.id.RR));
		_list = (ListViewFixedStyle)view.findViewById(R.id.list);
		_okBtn = (Button) view.findViewById(R.id.OkBtn);
		_staffName = (TextView) view.findViewById(R.id.TV1);
		_tip = (TextView) view.findViewById(R.id.tip);
		_staffLevel = (TextView) view.findViewById(R.id.TV2);
		_staffJob = (TextView) view.findViewById(R.id.TV3);
		linearLayout1 = (LinearLayout) view.findViewById(R.id.linearLayout1);
		_imageLL = (LinearLayout) view.findViewById(R.id.imageLL);
		
		// Each row is a string map with the keys Job, UnitId, JobLevel and name, as built in
		// handleEvent.
		staffAllocationListAdapter = new StaffAllocationListAdapter<Map<String,String>>(_context);
		_list.getContentListView().setAdapter(staffAllocationListAdapter);
		
		_list.setTitle(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_alltoTitle));
		//调度指令
		_okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The request combines the staff id with the last target stored by event 1872; its
				// reply arrives as event 4126 in handleEvent.
				Map<String, Object> obj = new HashMap<String, Object>();
				obj.put("StaffIds", _staffFullInfo.StaffData.StaffId+"");
				obj.put("UnitId", UnitId+"");
				obj.put("JobLevel",JobLevel+"");
				obj.put("Job", Job+"");
				Client.getInstance().sendRequestWithWaiting(
						4126, "StaffUI.StaffAllot", obj);
				
			}
		});
		
		// post defers the read until after the layout pass; getHeight() would still be 0 if read
		// directly here.
		linearLayout1.post(new Runnable() {
			
			@Override
			public void run() {
				_heigth = linearLayout1.getHeight();
			}
		});
	}

	@Override
	public void show() {
		// Registered before the request so that the 30737 reply reaches handleEvent; with no staff
		// record nothing is requested.
		Client.getInstance().registerObserver(this);
		_staffFullInfo = (StaffInfos.tagStaffFullInfo)getData();
		//获取员工数据
		if(_staffFullInfo != null){
			Map<String, Object> obj = new HashMap<String, Object>();
			obj.put("StaffIds", _staffFullInfo.StaffData.StaffId);
			Client.getInstance().sendRequestWithWaiting(
					30737, "StaffUI.StaffToUI", null);
		}
	}

	@Override
	public void close() {
		// Unregistering stops later replies from reaching views whose staff record is now null.
		Client.getInstance().unRegisterObserver(this);
		
		if(_staffFullInfo != null){
			_staffFullInfo.destoryAni();
			_staffFullInfo = null;
		}
	}

	@SuppressWarnings({ "unchecked", "serial" })
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch(iEvent){
		// Allot reply: it requests refreshed info for the same staff id and closes this popup,
		// whatever iResultCode is.
		case 4126:
			Map<String, String> tmp=new HashMap<String, String>();
			tmp.put("StaffId",Integer.toString(_staffFullInfo.StaffData.StaffId));
			Client.getInstance().sendRequestWithWaiting(
					4133,
					"StaffUI.StaffInfo",
					tmp
					);
			PopupViewMgr.getInstance().closeWindowById(this.getId());
			
			break;
			case 30737:
				setStaffData();
				// The text "null" means the server listed no targets; aData must be non-null
				// because toString() is called on it.
				if(!aData.toString().equals("null")){
					_tip.setVisibility(View.INVISIBLE);
					ArrayList<Map<String,String>> List = new ArrayList<Map<String,String>>();
					jason = (JSONObject) aData;
					// A staff member whose job is not 0 gets a first row with Job, UnitId and
					// JobLevel all "0", labelled with the belndFreeStr string.
					if(_staffFullInfo.StaffData.Job!= 0){
						Map<String,String> empty=new HashMap<String,String>();
						empty.put("Job", "0");
						empty.put("UnitId", "0");
						empty.put("JobLevel", "0");
						empty.put("name", ResMgr.getInstance().getString(R.string.lan_employee_type_tag_belndFreeStr));
						List.add(empty);
					}
					
					// The payload maps job ids to objects that map unit ids to an array whose
					// first element is itself an array. For example {"2":{"15":[[7,3]]}} gives the
					// row Job "2", UnitId "15", JobLevel "3", with name = showEmpJob(2, 3, 7, []).
					for (Iterator<String> iter = jason.keys(); iter.hasNext();) {
						String key = (String) iter.next();
						try {
							js = jason.getJSONObject(key+"");
							for (Iterator<String> iter1 = js.keys(); iter1.hasNext();) {
								String UnitId = (String) iter1.next();
								jsonArray = js.getJSONArray(UnitId+"").getJSONArray(0);
								
								Map<String,String> obj=new HashMap<String,String>();
								// Two-element arrays pass no extra strings to showEmpJob. Longer
								// arrays also pass elements 0 and 2 as strings, and element 1 is
								// the job level in both cases.
								if(jsonArray.length() == 2){
									String util = StaffListAdapter.showEmpJob(Integer.parseInt(key), jsonArray.getInt(1), jsonArray.getInt(0), new String[0]);
									obj.put("Job", key+"");
									obj.put("UnitId", UnitId+"");
									obj.put("JobLevel", jsonArray.getInt(1)+"");
									obj.put("name", util+"");
								}else{
									String util = StaffListAdapter.showEmpJob(Integer.parseInt(key), jsonArray.getInt(1), jsonArray.getInt(0), new String[]{jsonArray.getString(0),jsonArray.getString(2)});
									obj.put("Job", key+"");
									obj.put("UnitId", UnitId+"");
									obj.put("JobLevel", jsonArray.getInt(1)+"");
									obj.put("name", util+"");
								}
								List.add(obj);
							}
							System.out.println(List);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					// Replaces the adapter's whole data set with the rows built above.
					staffAllocationListAdapter.setAlData(List);
					
				}else{
					// With no targets, only a staff member in job 1 gets the single all-zero row.
					// Any other job shows the tip and leaves the list as it was.
					if(_staffFullInfo.StaffData.Job == 1 ){
						_tip.setVisibility(View.INVISIBLE);
						ArrayList<Map<String,String>> List = new ArrayList<Map<String,String>>();
						Map<String,String> empty=new HashMap<String,String>();
						empty.put("Job", "0");
						empty.put("UnitId", "0");
						empty.put("JobLevel", "0");
						empty.put("name", ResMgr.getInstance().getString(R.string.lan_employee_type_tag_belndFreeStr));
						List.add(empty);
						staffAllocationListAdapter.setAlData(List);
					}else{
						_tip.setVisibility(View.VISIBLE);
					}
				}
				break;
			
			// aData is read as a map with the same keys as the rows built for 30737.
			case 1872:
				// remember the chosen allocation target
				Job = (String) ((Map<String, String>)aData).get("Job");
				UnitId = (String) ((Map<String, String>)aData).get("UnitId");
				JobLevel = (String) ((Map<String, String>)aData).get("JobLevel");
			break;
			
		}
	}
	/**
	 * 设置员工基本信息
	 * */
	private void setStaffData(){
		// Texts are rebuilt from the staff record. When Skill is non-null, a new horizontal
		// scroller of icons is appended to _imageLL.
		_staffName.setText( _staffFullInfo.StaffData.Name+"");
		_staffLevel.setText(_staffFullInfo.StaffData.Level + "");
		_staffJob.setText(getJob(_staffFullInfo.StaffData.Job)+"");
		
		//添加技能图片
		if (_staffFullInfo.StaffData.Skill != null) {
			HorizontalScrollView scrollView = new HorizontalScrollView(_context);
			scrollView.setHorizontalScrollBarEnabled(false);
			LinearLayout skillLL = new LinearLayout(_context);
			skillLL.setOrientation(LinearLayout.HORIZONTAL);
			RelativeLayout.LayoutParams sParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			
			// Icons appear in ascending numeric skill id order (see sortSkill).
			String[] skills = sortSkill(_staffFullInfo.StaffData.Skill);
			for (int i = 0; i < skills.length; i++) {
				String key = skills[i];
				View item = LayoutInflater.from(_context).inflate(R.layout.staff_skill_item, null);
				ImageView IV = (ImageView)item.findViewById(R.id.imageView1);
				RelativeLayout.LayoutParams rParams = (RelativeLayout.LayoutParams)IV.getLayoutParams();
				TextView level = (TextView)item.findViewById(R.id.level);
				// Skill ids 11 to 15 show their level text in the colour 0xffc600ff.
				if (Integer.parseInt(key) > 10 && Integer.parseInt(key) < 16) {
					level.setTextColor(0xffc600ff);
				}
				// Each Skill value is a String array: index 0 is an image path and index 1 is the
				// level text.
				level.setText(_staffFullInfo.StaffData.Skill.get(key)[1]);
				// For example "skill_3.png" becomes "learn_skill_3.jpg"; every "skill" and "png"
				// in the path is replaced.
				String path = _staffFullInfo.StaffData.Skill.get(key)[0].replace("skill", "learn_skill").replace("png", "jpg");
				IV.setImageBitmap(ResMgr.getInstance().getBitmapFromAssets(path));
				/**设置图片高宽值**/
				rParams.height = rParams.width = _heigth;
				
				skillLL.addView(item,rParams);
			}
			scrollView.addView(skillLL,sParams);
			_imageLL.addView(scrollView,sParams);
		}
	}
	/**
	 * 对数据进行排序
	 * @param map  需要排序的map集合数据
	 * 
	 * */
	private String[] sortSkill(Map<?, ?> map){
		// Keys must parse as ints or compare throws NumberFormatException. For example
		// {"12","3","7"} sorts to ["3","7","12"], not the string order ["12","3","7"].
		String[] keyArray = (String[])map.keySet().toArray(new String[map.size()]);
		Arrays.sort(keyArray, new Comparator<String>() {
			@Override
			public int compare(String lhs, String rhs) {
				int v1 = Integer.parseInt(lhs);
				int v2 = Integer.parseInt(rhs);
				// Compares with plain comparisons instead of subtraction, so large ids cannot
				// overflow.
				return v2 == v1 ? 0 : v1 > v2 ? 1 : -1;
			}
		});
		return keyArray;
	}
	
	private String getJob(int job){
		// Maps job codes 0 to 4 to their state strings; any other code gives "".
		String str="";
		if(job==0){
			str=ResMgr.getInstance().getString(R.string.lan_employee_type_tag_state0);
		}else if(job==1){ 
			str=ResMgr.getInstance().getString(R.string.lan_employee_type_tag_state1);
		}else if(job==2){
			str=ResMgr.getInstance().getString(R.string.lan_employee_type_tag_state2);
		}else if(job==3){
			str=ResMgr.getInstance().getString(R.string.lan_employee_type_tag_state3);
		}else if(job==4){
			str=ResMgr.getInstance().getString(R.string.lan_employee_type_tag_state4);
		}
		return str;
	}
	
}
