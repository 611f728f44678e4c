/*
 * Backs a list of friend invite entries, each row showing avatar, nickname, level, online status
 * and a selection checkbox. Callers fill it through setData or setArrData, and getView binds each
 * InviteInfo into a row whose child views a DefaultHolder caches. Selection lives on the
 * InviteInfo objects themselves: the row checkbox, selectItem and selectAll change it, and
 * getSelItems reads it back as user ids. setDataSort reorders the held list in place with
 * FriendsFCComparator, by level or by offline time.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.info.friend.FriendInviteInfo;
import com.renronex.imrich.info.friend.FriendInviteInfo.InviteInfo;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FriendsFCooperationListAdapter extends BaseAdapter{
	
	protected Context _context;
	protected ArrayList<FriendInviteInfo.InviteInfo> _data;
	
	/**在线状态文字颜色**/
	protected static int[] CHECK_STATE_COLOR = {0xff00ff00, 0xffff0000};
	/**在线状态文字**/
	protected static String[] CHECK_STATE_STR;
	
	/**
	 * Fills the shared status labels only on the first construction; later adapters reuse them
	 * because the array is static.
	 */
	public FriendsFCooperationListAdapter(Context context) {
		_context = context;
		if( CHECK_STATE_STR == null ){
			CHECK_STATE_STR = new String[2];
			CHECK_STATE_STR[0] = ResMgr.getInstance().getString(R.string.friend_type_tag_IsOnline);
			CHECK_STATE_STR[1] = ResMgr.getInstance().getString(R.string.friend_type_tag_NoOnline);
		}
	}
	
	@Override
	public int getCount() {
		return _data != null ? _data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return _data == null ? null : _data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		DefaultHolder holder;
		if(convertView == null){
			holder = new DefaultHolder();
			LinearLayout llTmp = (LinearLayout)LayoutInflater.from(_context).inflate(R.layout.friends_listcell, null, false);
			llTmp.setBackgroundResource(R.drawable.pub_list_cell_bg_def);
			
			holder.headIV = (ImageView)llTmp.findViewById(R.id.headPortraitIV);
			holder.nicknameRL = (RelativeLayout)llTmp.findViewById(R.id.nickNameRL);
			holder.nicknameTV = (TextView)llTmp.findViewById(R.id.nickNameTV);
			holder.levelTV = (TextView)llTmp.findViewById(R.id.levelTV);
			holder.stateTV = (TextView)llTmp.findViewById(R.id.stateTV);
			holder.selectCB = (CheckBox)llTmp.findViewById(R.id.selectedCB);
			// Keeps the checkbox from taking focus so the list row can still receive item clicks;
			// toggling goes through the click listener set below.
			holder.selectCB.setFocusable(false);
			
			// The parent list may carry an int[4] of column weights in its tag, for the avatar,
			// nickname, status and checkbox columns, and their total becomes weightSum, e.g. {1,
			// 3, 2, 1} gives 7. Only freshly inflated rows are sized this way.
			int[] accounts = (int[])parent.getTag();
			if(accounts != null && accounts.length == 4)
			{
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)((ViewGroup)holder.headIV.getParent()).getLayoutParams();
				lp.weight = accounts[0];
				int xweight = accounts[0];
				lp = (LinearLayout.LayoutParams)holder.nicknameRL.getLayoutParams();
				lp.weight = accounts[1];
				xweight += accounts[1];
				lp = (LinearLayout.LayoutParams)holder.stateTV.getLayoutParams();
				lp.weight = accounts[2];
				xweight += accounts[2];
				lp = (LinearLayout.LayoutParams)((ViewGroup)holder.selectCB.getParent()).getLayoutParams();
				lp.weight = accounts[3];
				xweight += accounts[3];
				llTmp.setWeightSum(xweight);
			}
			
			convertView = llTmp;
			convertView.setTag(holder);
		}else{
			holder = (DefaultHolder)convertView.getTag();
		}
		// Replaced on every bind and capturing this call's position, so a recycled checkbox writes
		// to the item it now shows; after copying the checked state onto the item it posts
		// observer event 983050.
		holder.selectCB.setOnClickListener(new View.OnClickListener()
		{
			private int idx = position;
			@Override
			public void onClick(View v)
			{
				if (((CheckBox)v).isChecked())
				{
					_data.get(idx).setSelect(true);
				}
				else 
				{
					_data.get(idx).setSelect(false);
				}
				Client.getInstance().notifyObservers( 983050, 0, null);
			}
			
		});
		
		InviteInfo data = _data.get(position);
		if( data != null ){
			holder.headIV.setImageDrawable(ResMgr.getInstance().getDrawableFromAssets(data.UserLogo));
			holder.nicknameTV.setText(data.NickName);
			holder.levelTV.setText("LV" + data.CompanyLevel);
			holder.levelTV.setVisibility(View.VISIBLE);
			// Online rows use the cached label; offline rows get text from the language manager
			// with getOffLine() substituted in.
			if( data.IsOnline ){
				holder.stateTV.setText(CHECK_STATE_STR[0]);
				holder.stateTV.setTextColor(CHECK_STATE_COLOR[0]);
			}else{
				holder.stateTV.setText(LanguageXmlMgr.getXmlTextValue(R.string.friend_type_tag_NoOnline, new String[]{data.getOffLine()}));
				holder.stateTV.setTextColor(CHECK_STATE_COLOR[1]);
			}
			// Restores the checkbox from the model because a recycled view may still show another
			// row's state.
			holder.selectCB.setChecked(data.isSelect());
		}
		
		return convertView;
	}

	/**
	 * The previously held list is emptied in place before the new one is taken, so a list obtained
	 * earlier from getList is cleared too.
	 */
	public void setData( ArrayList<FriendInviteInfo.InviteInfo> list){
		if( _data != null ){
			_data.clear();
		}
		_data = list;
		this.notifyDataSetChanged();
	}
	
	public ArrayList<FriendInviteInfo.InviteInfo> getList()
	{
		return _data;
	}
	
	public void setArrData( FriendInviteInfo.InviteInfo[] list){
		if( list != null ){
			ArrayList<FriendInviteInfo.InviteInfo> arrList = new ArrayList<FriendInviteInfo.InviteInfo>(list.length);
			for( FriendInviteInfo.InviteInfo tmpData : list ){
				arrList.add(tmpData);
			}
			setData(arrList);
		}else{
			setData(null);
		}
	}
	
	/**
	 * Works as a toggle: flag counts items whose selection equals the first item's, so flag ==
	 * size means all share one state and each is flipped, e.g. [true, true] becomes [false,
	 * false]; otherwise all become selected, e.g. [true, false, true] becomes all true.
	 */
	public void selectAll()
	{
		if (_data == null) return;
		int flag=0;
		for (int i=0; i<_data.size(); i++)
		{
			if(_data.get(0).isSelect() == _data.get(i).isSelect())
			{
				flag+= 1;
			}
		}
		for (int i=0; i<_data.size(); i++)
		{

			if (flag == _data.size())
			{
				if(_data.get(i).isSelect())
				{
					_data.get(i).setSelect(false);
				}
				else
				{
					_data.get(i).setSelect(true);
				}
			}
			else
			{
				_data.get(i).setSelect(true);
			}
		}
		this.notifyDataSetChanged();
		
	}
	public void selectItem(int _position)
	{
		if (_data.get(_position).isSelect())
		{
			_data.get(_position).setSelect(false);
		}
		else
		{
			_data.get(_position).setSelect(true);
		}
		this.notifyDataSetChanged();
	}
	/**
	 * Appends the FriendUserId of each selected item to result as a decimal string and returns how
	 * many were added; entries already in result are kept.
	 */
	public int getSelItems(List<String> result){
		int count = 0;
		if( _data == null ){
			return count;
		}
		for( InviteInfo tmpData : this._data ){
			if( tmpData.isSelect() ){
				String lsTmp = Integer.toString(tmpData.FriendUserId);
				result.add(lsTmp);
				count++;
			}
		}
		return count;
	}

	
	/**
	 * type "Level" or "Status" picks the key and state true gives descending order; any other type
	 * compares all items equal, which leaves the order unchanged because Collections.sort is
	 * stable.
	 */
	public void setDataSort(String type, boolean state) {
        FriendsFCComparator comparator = new FriendsFCComparator(type, state);
        Collections.sort(_data, comparator);
        this.notifyDataSetChanged();
    }
	private class FriendsFCComparator implements Comparator<InviteInfo>
	{
		private String _type;// Level Status
        private boolean _manner;// false 升序 true 降序

        public FriendsFCComparator(String type, boolean state)
        {
            _type = type;
            _manner = state;
        }
        
		@Override
		public int compare(InviteInfo lhs, InviteInfo rhs) {
			int result = 0;
			if( _type.equals("Level") )
			{
				int level = sortLevel(lhs.CompanyLevel, rhs.CompanyLevel);
				// Negation reverses the order; the values are only -1, 0 or 1, so it cannot
				// overflow.
				result = _manner ? - level : level;
			}
			else if( _type.equals("Status") )
			{
				int status = sortStatus(lhs, rhs);
				result = _manner ? - status : status;
			}
			return result;
		}
		private int sortLevel(int lLevel, int rLevel)
		{
			return lLevel > rLevel ? 1 : lLevel == rLevel ? 0 : -1;
		}
		/**
		 * Online friends get Integer.MIN_VALUE so they sort ahead of every offline friend in
		 * ascending order. Offline "vals" of ">7" counts as 8, and unit "d" multiplies by 24, so 3
		 * with "d" gives 72 while 5 with any other unit gives 5.
		 */
		private int sortStatus(InviteInfo lStatus, InviteInfo rStatus)
		{
			int lh = Integer.MIN_VALUE;
			if(!lStatus.IsOnline)
			{
				String lstr = lStatus.OffLine.get("vals");
				if( lstr.equals(">7") ){
					lstr = "8";
				}
				lh = Integer.parseInt(lstr) * (lStatus.OffLine.get("unit").equals("d") ? 24 : 1);
			}
			
			int rh = Integer.MIN_VALUE;
			if(!rStatus.IsOnline)
			{
				String rstr = rStatus.OffLine.get("vals");
				if( rstr.equals(">7") ){
					rstr = "8";
				}
				rh = Integer.parseInt(rstr) * (rStatus.OffLine.get("unit").equals("d") ? 24 : 1);
			}
			return (lh > rh) ? 1 : (lh == rh) ? 0 : -1;
		}
	}
	
	private class DefaultHolder{
		ImageView headIV;
		RelativeLayout nicknameRL;
		TextView nicknameTV;
		TextView levelTV;
		TextView stateTV;
		CheckBox selectCB;
	}
	
}
