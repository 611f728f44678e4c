/*
 * Backs the gift box list: each row shows an icon, a name, a details line, a status label and an
 * action button for one tagGiftBoxInfo. getView picks icon, name and details from the item's type,
 * with the fallback type building details through setDetailsTV, and picks label, colour and button
 * from its state code. The button's click reads the item again and, by state, either sends an
 * activation request through Client or opens the gift-giving dialog through PopupViewMgr. setData
 * or setArrData replace the list and refresh the view.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.info.friend.FriendGiftBoxInfo.tagGiftBoxInfo;
import com.renronex.imrich.ui.friend.FriendsDialogView;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class FriendsGiftAdapter extends BaseAdapter {

	protected Context _context;
	protected ArrayList<tagGiftBoxInfo> _data;
	
	/**状态文字内容**/
	protected static String[] GIFT_STATE_STR;
	/**状态文字颜色**/
	protected static int[] GIFT_STATE_COLOR = {0xff00ff00, 0xffff0000};
	
	/**
	 * Loads the four status labels into the static array only on first construction; indices 0 to
	 * 3 are read by the state switch in getView and by setState.
	 */
	public FriendsGiftAdapter(Context context) {
		_context = context;
		if( GIFT_STATE_STR == null ){
			GIFT_STATE_STR = new String[4];
			GIFT_STATE_STR[0] = ResMgr.getInstance().getString(R.string.friend_mygiftbox_unuse);
			GIFT_STATE_STR[1] = ResMgr.getInstance().getString(R.string.friend_mygiftbox_use);
			GIFT_STATE_STR[2] = ResMgr.getInstance().getString(R.string.friend_mygiftbox_ungiving);
			GIFT_STATE_STR[3] = ResMgr.getInstance().getString(R.string.friend_mygiftbox_giving);
		}
	}

	@Override
	public int getCount() {
		return _data != null ? _data.size() : 0;
	}

	@Override
	public tagGiftBoxInfo getItem(int position) {
		return _data == null ? null : _data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int idx, View convertView, ViewGroup parent) {
		tagGiftBoxInfo data = this.getItem(idx);
		DefaultHolder holder;
		if(convertView == null){
			holder = new DefaultHolder();
			LinearLayout ll = (LinearLayout)LayoutInflater.from(_context).inflate(R.layout.friends_listcell, null, false);
			ll.setBackgroundResource(R.drawable.pub_list_cell_bg_def);
			
			holder.imageIV = (ImageView)ll.findViewById(R.id.headPortraitIV);
			holder.nameTV = (TextView)ll.findViewById(R.id.nickNameTV);
			holder.detailsTV = (TextView)ll.findViewById(R.id.companyLevelTV);
			holder.stateTV = (TextView)ll.findViewById(R.id.coceralTV);
			holder.btnRL = (RelativeLayout)ll.findViewById(R.id.btnRL);
			holder.operationBtn = (Button)ll.findViewById(R.id.Btn);
			
			// Same column-weight scheme as a tag of the parent, here with five entries for the
			// image, name, details, state and button columns; their sum becomes weightSum, e.g.
			// {1, 2, 3, 2, 2} gives 10. Only newly inflated rows are sized.
			int[] accounts = (int[])parent.getTag();
			if(accounts != null && accounts.length == 5)
			{
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)((ViewGroup)holder.imageIV.getParent()).getLayoutParams();
				lp.weight = accounts[0];
				int xweight = accounts[0];
				lp = (LinearLayout.LayoutParams)((ViewGroup)holder.nameTV.getParent()).getLayoutParams();
				lp.weight = accounts[1];
				xweight += accounts[1];
				lp = (LinearLayout.LayoutParams)holder.detailsTV.getLayoutParams();
				lp.weight = accounts[2];
				xweight += accounts[2];
				lp = (LinearLayout.LayoutParams)holder.stateTV.getLayoutParams();
				lp.weight = accounts[3];
				xweight += accounts[3];
				lp = (LinearLayout.LayoutParams)holder.btnRL.getLayoutParams();
				lp.weight = accounts[4];
				xweight += accounts[4];
				ll.setWeightSum(xweight);
			}
			
			convertView = ll;
			convertView.setTag(holder);
		}else{
			holder = (DefaultHolder)convertView.getTag();
		}
		
		// Rebound on every call and reading _data.get(idx) at click time, so it acts on whatever
		// item sits at that position then. States 1 and 6 send "PlayerUI.activeCode" with the
		// item's Sequence as "code" and wait for the reply; states 3 and 4 open FriendsDialogView
		// with the item's awardid; other states do nothing.
		holder.operationBtn.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tagGiftBoxInfo giftBoxData = _data.get(idx);
				switch (giftBoxData.getState()) {
				// 未使用
				case 1:
				case 6: {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("code", giftBoxData.Sequence + "");
					Client.getInstance().sendRequestWithWaiting(311, "PlayerUI.activeCode", map);
				}
					break;
				// 未赠送
				case 3: 
				{
					PopupViewMgr.getInstance().popupDialog(ResMgr.getInstance().getString(R.string.friend_type_title_givingGift), 12570, FriendsDialogView.class, giftBoxData.awardid, 0, 0, false);
				}
				break;
				// 赠送中
				case 4:
				{
					PopupViewMgr.getInstance().popupDialog(ResMgr.getInstance().getString(R.string.friend_type_title_givingGift), 12570, FriendsDialogView.class, giftBoxData.awardid, 0, 0, false);
				}
					break;
				default:
					break;
				}
			}
		});
		
		if(data != null){
			/**
			 * 根据类型，设置相应的图标、名称和详情
			 */
			if(data.type == 1) {//VIP
				holder.imageIV.setImageResource(R.drawable.mygiftbox_vip);
				holder.nameTV.setText(R.string.friend_mygiftbox_vip_name);
				holder.detailsTV.setText(R.string.friend_mygiftbox_vip_details);
			}
			else if(data.type == 2) {//成长基金
				holder.imageIV.setImageResource(R.drawable.mygiftbox_growth);
				holder.nameTV.setText(R.string.friend_mygiftbox_growth_name);
				if( data.getContent().process != null ){
					String msg = _context.getString(R.string.friend_mygiftbox_growth_details);
					// Puts the process value in place of a placeholder matching {S<digits>} or
					// {s<digits>} in the resource text, e.g. {S1} becomes 30 when process is 30.
					msg = LanguageXmlMgr.replaceRegex(msg, "\\{[Ss]{1}(\\d+)\\}", String.valueOf(data.getContent().process));
					holder.detailsTV.setText(msg);
				}else{
					holder.detailsTV.setText("");
				}
			} 
			else {//神秘礼包
				holder.imageIV.setImageResource(R.drawable.mygiftbox_mystery);
				holder.nameTV.setText(R.string.friend_mygiftbox_mystery_name);
				setDetailsTV(data,holder);
			}
			//设置状态和按钮文字
			switch(data.getState()) {
			case 1://没使用
				holder.stateTV.setText(GIFT_STATE_STR[0]);
				holder.stateTV.setTextColor(GIFT_STATE_COLOR[0]);
				holder.operationBtn.setVisibility(View.VISIBLE);
				holder.operationBtn.setText(R.string.friend_mygiftbox_usebtn);
				holder.operationBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.avt_btn_use, 0, 0, 0);
				break;
			case 2://已使用
				holder.stateTV.setText(GIFT_STATE_STR[1]);
				holder.stateTV.setTextColor(GIFT_STATE_COLOR[1]);
				holder.operationBtn.setVisibility(View.INVISIBLE);
				break;
			case 3://没赠送
				holder.stateTV.setText(GIFT_STATE_STR[2]);
				holder.stateTV.setTextColor(GIFT_STATE_COLOR[0]);
				holder.operationBtn.setVisibility(View.VISIBLE);
				holder.operationBtn.setText(R.string.friend_mygiftbox_givingbtn);
				holder.operationBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.avt_btn_present, 0, 0, 0);
				break;
			case 4://赠送中
				holder.stateTV.setText(GIFT_STATE_STR[3]);
				holder.stateTV.setTextColor(GIFT_STATE_COLOR[1]);
				holder.operationBtn.setVisibility(View.VISIBLE);
				holder.operationBtn.setText(R.string.friend_mygiftbox_givingbtn);
				holder.operationBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.avt_btn_present, 0, 0, 0);
				break;
			case 5://已赠送
				holder.stateTV.setText(GIFT_STATE_STR[1]);
				holder.stateTV.setTextColor(GIFT_STATE_COLOR[1]);
				holder.operationBtn.setVisibility(View.INVISIBLE);
				break;
			case 6://没激活
				holder.stateTV.setText(GIFT_STATE_STR[0]);
				holder.stateTV.setTextColor(GIFT_STATE_COLOR[0]);
				holder.operationBtn.setVisibility(View.VISIBLE);
				holder.operationBtn.setText(R.string.friend_mygiftbox_usebtn);
				holder.operationBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.avt_btn_use, 0, 0, 0);
				break;
			case 7://已激活
				holder.stateTV.setText(GIFT_STATE_STR[1]);
				holder.stateTV.setTextColor(GIFT_STATE_COLOR[1]);
				holder.operationBtn.setVisibility(View.INVISIBLE);
				break;
			}
		}
		return convertView;
	}

	/**
	 * Builds one line per reward entry, coins first, then cars, then staff, joined by newlines;
	 * cout counts lines written so only the first has no leading newline. Within a map, lines
	 * follow its key iteration order. Example: coin {1: 100} and car {3: 2} give the first unit
	 * text followed by 100, then on a new line the name found for car 3 followed by " * 2".
	 */
	public void setDetailsTV(tagGiftBoxInfo data,DefaultHolder holder) {
		String details = "";
		int cout = 0;
		tagGiftBoxInfo.Content content = data.getContent();
		
		if(content.coin != null && content.coin.size() != 0) {
			Iterator<Integer> iteratorcoin = content.coin.keySet().iterator();
			while(iteratorcoin.hasNext()) {
				int key = iteratorcoin.next();
				String msg ;
				// Keys 1 and 2 pick their own unit strings; any other key falls back to the third
				// unit.
				if(key == 1) {
					msg = _context.getString(R.string.uint_jbi) + content.coin.get(key);
				}
				else if(key == 2){
					msg = _context.getString(R.string.uint_ybi) + content.coin.get(key);
				}
				else {
					msg = _context.getString(R.string.uint_gbi) + content.coin.get(key);
				}
				if(cout != 0) {
					details += "\n" + msg;
					cout ++;
				}
				else {
					details += msg;
					cout ++;
				}
			}
		}
		
		if(content.car != null && content.car.size() != 0) {
			Iterator<Integer> iteratorcar = content.car.keySet().iterator();
			while(iteratorcar.hasNext()) {
				int key = iteratorcar.next();
				// The name comes from a language key built by appending the map key, and the map
				// value is shown as the count after " * ".
				String msg = LanguageXmlMgr.getContent("lan_car_type_tag_CarNameValue"+key, null, null) + " * " + content.car.get(key);
				if(cout != 0) {
					details += "\n" + msg;
					cout ++;
				}
				else {
					details += msg;
					cout ++;
				}
			}
		}
		
		if(content.staff != null && content.staff.size() != 0) {
			Iterator<Integer> iteratorstaff = content.staff.keySet().iterator();
			while(iteratorstaff.hasNext()) {
				int key = iteratorstaff.next();
				String msg = LanguageXmlMgr.getContent("language_type_tag_build"+key, null, null)+Global.context.getString(R.string.friend_mygiftbox_talent)+" * " + content.staff.get(key);
				if(cout != 0) {
					details += "\n" + msg;
					cout ++;
				}
				else {
					details += msg;
					cout ++;
				}
			}
		}
		
		holder.detailsTV.setText(details);
	}
	
	/**
	 * Sets only the status label and colour. With codetype 2, type 1 gives label 2, type 2 gives
	 * label 3 and anything else label 1; with any other codetype, type 1 gives label 0 and
	 * anything else label 1.
	 */
	public void setState(int codetype, int type, DefaultHolder holder)
    {
		if(codetype == 3){
			if(type== 1) {
				holder.stateTV.setText(GIFT_STATE_STR[0]);
				holder.stateTV.setTextColor(GIFT_STATE_COLOR[0]);
			}
			else {
				holder.stateTV.setText(GIFT_STATE_STR[1]);
				holder.stateTV.setTextColor(GIFT_STATE_COLOR[1]);
			}
		}
		else if (codetype == 2) {
			if(type==1) {
				holder.stateTV.setText(GIFT_STATE_STR[2]);
				holder.stateTV.setTextColor(GIFT_STATE_COLOR[0]);
			}
			else if (type == 2){
				holder.stateTV.setText(GIFT_STATE_STR[3]);
				holder.stateTV.setTextColor(GIFT_STATE_COLOR[1]);
			}
			else {
				holder.stateTV.setText(GIFT_STATE_STR[1]);
				holder.stateTV.setTextColor(GIFT_STATE_COLOR[1]);
			}
		}else{
			if(type== 1) {
				holder.stateTV.setText(GIFT_STATE_STR[0]);
				holder.stateTV.setTextColor(GIFT_STATE_COLOR[0]);
			}
			else {
				holder.stateTV.setText(GIFT_STATE_STR[1]);
				holder.stateTV.setTextColor(GIFT_STATE_COLOR[1]);
			}
		}
    }
	
	/**
	 * The old list is cleared in place. Passing null stores null and notifies observers.
	 */
	public void setData( ArrayList<tagGiftBoxInfo> list){
		if( _data != null ){
			_data.clear();
		}
		_data = list;
		this.notifyDataSetChanged();
	}
	
	/**
	 * Copies the array into a new list, so setData's later clear of the held list never reaches
	 * the caller's array; a null array leaves the adapter holding no list.
	 */
	public void setArrData(tagGiftBoxInfo[] list){
		if( list != null ){
			ArrayList<tagGiftBoxInfo> arrList = new ArrayList<tagGiftBoxInfo>(list.length);
			for( tagGiftBoxInfo tmpData : list ){
				arrList.add(tmpData);
			}
			setData(arrList);
		}else{
			setData(null);
		}
	}
	
	/**
	 * Returns the held list itself, so edits made through it appear in the view after the next
	 * notifyDataSetChanged.
	 */
	public ArrayList<tagGiftBoxInfo> getList()
	{
		return _data;
	}
	
	/**
	 * Holds one row's child views and is stored as the row's tag, so recycled rows skip
	 * findViewById.
	 */
	private class DefaultHolder{
		ImageView imageIV;
		TextView nameTV;
		TextView detailsTV;
		TextView stateTV;
		RelativeLayout btnRL;
		Button operationBtn;
	}

	

}
