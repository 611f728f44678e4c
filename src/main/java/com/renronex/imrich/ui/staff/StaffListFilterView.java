/*
 * Shows a popup with three wheels for choosing staff filter criteria, then asks the server how
 * many staff match. show() registers the popup as an observer and sends request 4119. The reply
 * arrives in handleEvent, which fills the wheels through bindFilterData and sets _tagSend, the
 * flag gating both the confirm button and the filter request. Confirming copies the wheel choices
 * into criterion fields and calls requestEmployeeNum, which sends request 4120 with just the
 * criteria that are set. Its reply closes the popup and either notifies observers or shows a
 * message, and close() unregisters and clears the criteria.
 */
package com.renronex.imrich.ui.staff;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.StaffInfos.tagFilter;
import com.renronex.imrich.info.StaffInfos.tagItemData;
import com.renronex.imrich.ui.components.pickview.ArrayWheelAdapter;
import com.renronex.imrich.ui.components.pickview.WheelView;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as popup content and as the receiver of server replies for the time it is registered
 * between show() and close().
 */
public class StaffListFilterView extends IPopupView implements IObserver{

	private RelativeLayout _mainView;
	
	private Button _staffListFilterSureBtn;
	
	private WheelView _staffListFilterWV1;
	private WheelView _staffListFilterWV2;
	private WheelView _staffListFilterWV3;
	
	private ArrayWheelAdapter<tagItemData> _wv1Adapter;
	private ArrayWheelAdapter<tagItemData> _wv2Adapter;
	private ArrayWheelAdapter<tagItemData> _wv3Adapter;
	
	/**
	 * Set from the "Filter" tag of the 4119 reply; bindFilterData only checks that it is non-null.
	 */
	private tagFilter _filterItem;
	
	/**
	 * Count of numbered entries on wheels 1 and 2; 21 yields values 0 to 20 after the leading all
	 * entry.
	 */
	private int _levelMax = 21;
	
	/**
	 * Becomes true only once all three adapters are set; while false, the click handler and
	 * requestEmployeeNum return without acting.
	 */
	private boolean _tagSend = false;
	
	/**
	 * String criteria where null means no constraint; a null field adds no key to the request map.
	 */
	private String _level = null;
	private String _power = null;
	private String _exp = null;
	private String _loyal = null;
	private String _savvy = null;
	private String _skillNum = null;
	private String _skillNa = null;
	private String _skillLv = null;
	private String _salary = null;
	
	@Override
	public View getView() {
		return _mainView;
	}

	@Override
	public void init(Context context, int confWidth, int confHeight) {
		_mainView = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.staff_list_filter_dialog, null, false);
		
		_staffListFilterSureBtn = (Button)_mainView.findViewById(R.id.staffListFilterSureBtn);
		// The listener field is initialized during construction, before init is called, so it is
		// already non-null.
		_staffListFilterSureBtn.setOnClickListener(sureBtnClick);
		
		_staffListFilterWV1 = (WheelView)_mainView.findViewById(R.id.staffListFilterWV1);
		_staffListFilterWV2 = (WheelView)_mainView.findViewById(R.id.staffListFilterWV2);
		_staffListFilterWV3 = (WheelView)_mainView.findViewById(R.id.staffListFilterWV3);
		_staffListFilterWV1.setCyclic(true);
		_staffListFilterWV1.setInterpolator(new AnticipateOvershootInterpolator());
		_staffListFilterWV2.setCyclic(true);
		_staffListFilterWV2.setInterpolator(new AnticipateOvershootInterpolator());
		_staffListFilterWV3.setCyclic(true);
		_staffListFilterWV3.setInterpolator(new AnticipateOvershootInterpolator());
	}
	
	/**
	 * Produces an all entry with value 101, followed by one entry per value 0 to numLevel-1, each
	 * labeled as the number plus a localized suffix. For numLevel 21 that makes 22 items, with
	 * index 0 as the all entry and index 5 as value 4. Type 5 picks a different suffix from every
	 * other type.
	 */
	private tagItemData[] getDataObj(int numLevel,int type) {  
		tagItemData[] arrStr;
		List<tagItemData> arrData = new ArrayList<tagItemData>();
		//语言
		String levelwordStr = type == 5 ? LanguageXmlMgr.getXmlTextValue(R.string.lan_employee_type_tag_geWordStr,null) : LanguageXmlMgr.getXmlTextValue(R.string.lan_employee_type_tag_levelwordStr,null);
		String sAll = LanguageXmlMgr.getXmlTextValue(R.string.lan_employee_type_tag_allSkill,null);
		// The click handler reads 101 as the all choice and stores null, so no real entry may
		// carry 101.
		arrData.add(new tagItemData(sAll,101));
		for(int i = 0;i < numLevel;i++){
			String _value = new StringBuilder().append(i).append(levelwordStr).toString();
			arrData.add(new tagItemData(_value,i));
		}
		arrStr = new tagItemData[arrData.size()];
		arrStr = arrData.toArray(arrStr);
		
        return arrStr;  
    }
	
	/**
	 * Returns the localized heading for types 1 to 5 and an empty string for any other type.
	 */
	public String getComboTitle(int type){
		String asPer = "";
		if(type == 1){
			asPer = LanguageXmlMgr.getXmlTextValue(R.string.lan_employee_type_tag_asPerLevel,null);
		}else if(type == 2){
			asPer = LanguageXmlMgr.getXmlTextValue(R.string.lan_employee_type_tag_asPerPower,null);
		}else if(type == 3){
			asPer = LanguageXmlMgr.getXmlTextValue(R.string.lan_employee_type_tag_asPerExp,null);
		}else if(type == 4){
			asPer = LanguageXmlMgr.getXmlTextValue(R.string.lan_employee_type_tag_asPerLoyal,null);
		}else if(type == 5){
			asPer = LanguageXmlMgr.getXmlTextValue(R.string.lan_employee_type_tag_asPerSkill,null);
		}
		return asPer;
	}
	
	/**
	 * Runs only after the 4119 reply has set _filterItem. Wheel 1 holds levels, wheel 2 holds
	 * counts with the type-5 suffix, and wheel 3 holds fixed savvy values 0 to 5 after the 101 all
	 * entry. _tagSend is set after all three adapters exist.
	 */
	private void bindFilterData(){
		if(_filterItem != null){
			_wv1Adapter = new ArrayWheelAdapter<tagItemData>(getDataObj(_levelMax,1));
			_staffListFilterWV1.setAdapter(_wv1Adapter);
			_wv2Adapter = new ArrayWheelAdapter<tagItemData>(getDataObj(_levelMax,5));
			_staffListFilterWV2.setAdapter(_wv2Adapter);
			List<tagItemData> arrData = new ArrayList<tagItemData>();
			arrData.add(new tagItemData(LanguageXmlMgr.getXmlTextValue(R.string.lan_employee_type_tag_allSkill,null),101));
			arrData.add(new tagItemData(LanguageXmlMgr.getXmlTextValue(R.string.lan_employee_type_tag_Savvy0,null),0));
			arrData.add(new tagItemData(LanguageXmlMgr.getXmlTextValue(R.string.lan_employee_type_tag_Savvy1,null),1));
			arrData.add(new tagItemData(LanguageXmlMgr.getXmlTextValue(R.string.lan_employee_type_tag_Savvy2,null),2));
			arrData.add(new tagItemData(LanguageXmlMgr.getXmlTextValue(R.string.lan_employee_type_tag_Savvy3,null),3));
			arrData.add(new tagItemData(LanguageXmlMgr.getXmlTextValue(R.string.lan_employee_type_tag_Savvy4,null),4));
			arrData.add(new tagItemData(LanguageXmlMgr.getXmlTextValue(R.string.lan_employee_type_tag_weijiadin,null),5));
			tagItemData[] items = new tagItemData[arrData.size()];
			_wv3Adapter = new ArrayWheelAdapter<tagItemData>(arrData.toArray(items));
			_staffListFilterWV3.setAdapter(_wv3Adapter);
			_tagSend = true;
		}
	}
	
	/**
	 * Adds each non-null criterion and non-empty id string to the map under the server's key
	 * names, then sends request 4120. With nothing set, it sends null rather than an empty map and
	 * stores "true" in _dataNull.
	 */
	private void requestEmployeeNum(){
		if(_tagSend){
			Map<String,Object> obj = new HashMap<String,Object>();
			boolean haveParam = false;//是否有至少一个条件
			if(_level != null){
				obj.put("Level", _level);
				//精英(2)  普通(0)
				if(this.getData() != null){
					obj.put("Cream", ((String)this.getData()).equals("elite") ? "2":"0");
				}
				haveParam = true;
			}
			if(_power != null){
				obj.put("Power", _power);
				haveParam = true;
			}
			if(_exp != null){
				obj.put("Experience", _exp);
				haveParam = true;
			}
			if(_loyal != null){
				obj.put("Loyalty", _loyal);
				haveParam = true;
			}
			if(_savvy != null){
				obj.put("Savvy", _savvy);
				if(this.getData() != null){
					obj.put("Cream", ((String)this.getData()).equals("elite") ? "2":"0");
				}
				haveParam = true;
			}
			if(_skillNum != null){
				obj.put("SkillCount", _skillNum);
				if(this.getData() != null){
					obj.put("Cream", ((String)this.getData()).equals("elite") ? "2":"0");
				}
				haveParam = true;
			}
			if(_skillNa != null){
				obj.put("Skill", _skillNa);
				haveParam = true;
			}
			if(_skillLv != null){
				obj.put("SkillTotal", _skillLv);
				haveParam = true;
			}
			if(_salary != null){
				obj.put("Pay", _salary);
				haveParam = true;
			}
			
			if (sendShopStr.length() > 0) {
				obj.put("ShopTypeIds", sendShopStr);
				haveParam = true;
			}
			if (sendDepStr.length() > 0) {
				obj.put("DepartmentTypeIds", sendDepStr);
				haveParam = true;
			}
			if (sendBuildStr.length() > 0) {
				obj.put("BuildingTypeIds", sendBuildStr);
				haveParam = true;
			}
			
			
			// Stored as the string "true" or "false", which handleEvent forwards as the payload of
			// event 524288.
			if(haveParam){
				
				_dataNull = "false";
			}else{
				_dataNull = "true";
			}
			Client.getInstance().sendRequestWithWaiting(4120, "StaffUI.StaffFilter", haveParam ? obj : null);
		}
	}

	@Override
	public void show() {
		// Reset before requesting, so the button does nothing until this show's 4119 reply has
		// bound new adapters.
		_tagSend = false;
		Client.getInstance().registerObserver(this);
		Client.getInstance().sendRequestWithWaiting(4119,"StaffUI.StaffFilterItem",null);
	}

	@Override
	public void close() {
		// Clears every criterion so the next show starts without a filter; the id strings stay as
		// they are.
		Client.getInstance().unRegisterObserver(this);
		_level = null;
		_power = null;
		_exp = null;
		_loyal = null;
		_savvy = null;
		_skillNum = null;
		_skillNa = null;
		_skillLv = null;
		_salary = null;
	}
	
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch(iEvent){
			case 4119:{
				// With a null payload the wheels stay unbound and _tagSend stays false, so
				// confirming has no effect.
				JSONObject obj = (JSONObject)aData;
				if(obj != null){
					_filterItem = Utils.getObjFromJSONStringByTag("Filter",obj.toString(),tagFilter.class);
					bindFilterData();
				}
			}break;
			case 4120:{
				JSONObject jsobj = (JSONObject)aData;
				// Closing happens before StaffNum is read, so the popup also closes when that key
				// is missing and the JSONException is caught.
				PopupViewMgr.getInstance().closeWindowById(this.getId());
				try {
					int count = jsobj.getInt("StaffNum");
					// Event 524288 carrying _dataNull goes out only for a positive count; zero or
					// less shows a localized message and notifies nobody.
					if(count > 0){
						Client.getInstance().notifyObservers(524288, iResultCode, _dataNull);
					}else{
						String msg = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_GroupTip_8);
						PopupViewMgr.getInstance().showMessage(msg, 2);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}break;
		}
	}
	
	/**
	 * Exits early until bindFilterData has created the adapters. A selected 101 maps to null and
	 * any other value maps to its decimal string, e.g. 4 becomes "4". If a wheel returns a null
	 * item, that field keeps its earlier value.
	 */
	private OnClickListener sureBtnClick = new OnClickListener(){
		@Override
		public void onClick(View v) {
			if(!_tagSend){
				return;
			}
			tagItemData tmpItem = _wv1Adapter.getItemObj(_staffListFilterWV1.getCurrentItem());
			if(tmpItem != null){
				_level = tmpItem.data == 101 ? null : Integer.toString(tmpItem.data);
			}
			tmpItem = _wv2Adapter.getItemObj(_staffListFilterWV2.getCurrentItem());
			if(tmpItem != null){
				_skillNum = tmpItem.data == 101 ? null : Integer.toString(tmpItem.data);
			}
			tmpItem = _wv3Adapter.getItemObj(_staffListFilterWV3.getCurrentItem());
			if(tmpItem != null){
				_savvy = tmpItem.data == 101 ? null : Integer.toString(tmpItem.data);
			}
			requestEmployeeNum();
		}
	};
	
	/**
	 * Written by requestEmployeeNum before each 4120 request and read when its reply is handled.
	 */
	private String _dataNull;
	
	/**
	 * Added as ShopTypeIds, DepartmentTypeIds and BuildingTypeIds only when non-empty; all start
	 * empty and so add no key.
	 */
	private String sendShopStr="",sendDepStr="",sendBuildStr="";
	
}
