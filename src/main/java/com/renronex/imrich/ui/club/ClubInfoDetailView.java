/*
 * Shows the current club's details from Client.MyClubInfo and opens related popups. onShow
 * registers for events and fills the view, and onRefresh runs again whenever event 1798 arrives,
 * until onHide unregisters. Which buttons appear depends on the member's UserType, the club level
 * and the rename counters. The click listener passes ids captured by the last refresh into the
 * popups it opens.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.club.MyClubDetailInfo;
import com.renronex.imrich.ui.base.BaseInformationContent;
import com.renronex.imrich.ui.car.CarDialog;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.namecard.OthersWindow;
import com.renronex.imrich360.R;

/**
 * <b><big>社团信息 -- 详情</big></b><br>
 */
public class ClubInfoDetailView extends BaseInformationContent implements IObserver{
	private View view;
	private Context _context;
	private Button _clubExit,_clubSponsor;
	private TextView[] _detailTxt;//社团信息详情
	private ImageButton _renameBtn,_checkNameCard,_accoutDetail;//社团改名、检查名片、帐务明细
	private TextView _tv_Num_Unit,_tv_Men_Unit;
	/**
	 * Copied from MyClubInfo by onRefresh. They stay 0 until a refresh finds club data, and the
	 * click handlers use _clubId and _presidentId from that copy.
	 */
	private int _level,_modiName,_nameMax,_nameLevel,_clubId,_presidentId;//判断改名的条件
	private String _RecevieNumber,_times;
	private MyClubDetailInfo myclubinfo;
	
	@Override
	public View getView() {
		return view;
	}

	@Override
	public void init(Context context) {
		super.init(context);
		this._context = context;
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		view = layoutInflater.inflate(R.layout.club_detail_info, null);
		initview();
	}

	private void initview() {
		// The array index, not the number in the view id, decides the slot: tv11 is index 10 (the
		// level) and textView1 is index 11 (the received-count text).
		_detailTxt = new TextView[]{(TextView)view.findViewById(R.id.tv1),
									(TextView)view.findViewById(R.id.tv2),
									(TextView)view.findViewById(R.id.tv3),
									(TextView)view.findViewById(R.id.tv4),
									(TextView)view.findViewById(R.id.tv5),
									(TextView)view.findViewById(R.id.tv6),
									(TextView)view.findViewById(R.id.tv7),
									(TextView)view.findViewById(R.id.tv8),
									(TextView)view.findViewById(R.id.tv9),
									(TextView)view.findViewById(R.id.tv10),
									(TextView)view.findViewById(R.id.tv11),
									(TextView)view.findViewById(R.id.textView1)};
		_tv_Num_Unit = (TextView)view.findViewById(R.id.num_unit);
		_tv_Men_Unit = (TextView)view.findViewById(R.id.men_unit);
		_renameBtn = (ImageButton)view.findViewById(R.id.renameBtn);
		_checkNameCard = (ImageButton)view.findViewById(R.id.checkNameCard);
		_accoutDetail = (ImageButton)view.findViewById(R.id.accoutDetail);
		_clubExit = (Button)view.findViewById(R.id.clubExit);
		_clubSponsor = (Button)view.findViewById(R.id.clubSponsor);
		setEventListener();
	}
	private void setEventListener() {
		MyListener listener = new MyListener();
		_renameBtn.setOnClickListener(listener);
		_checkNameCard.setOnClickListener(listener);
		_accoutDetail.setOnClickListener(listener);
		_clubExit.setOnClickListener(listener);
		_clubSponsor.setOnClickListener(listener);
	}	
	
	/**
	 * One listener serves all five buttons and picks the popup by the clicked view's id.
	 */
	public class MyListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.renameBtn:					
				PopupViewMgr.getInstance().popupDialog(_context.getText(R.string.club_rename).toString(), 
						117, ClubRename.class, null, Global.panelWidth*2/3,Global.panelHeight*2/3,false);
				break;
			case R.id.checkNameCard:
				// Opens the president's name card by passing _presidentId as the popup argument.
				PopupViewMgr.getInstance().popupView(4096,
						OthersWindow.class, Integer.valueOf(_presidentId), Global.panelWidth, Global.panelHeight, 0, true, true, false);
				break;
			case R.id.accoutDetail:					
				PopupViewMgr.getInstance().popupView(384,
						ClubAccount.class, null, Global.screenWidth, Global.screenHeight, 0, true, true,false);
				break;
			// Passes _clubId to the confirmation dialog, so the dialog gets the id from the last
			// refresh.
			case R.id.clubExit:					
				//弹出退社dialog
				PopupViewMgr.getInstance().popupDialog(_context.getText(R.string.lan_commerce_type_tag_commerce_town_main_bts_04).toString(),
						133, CarDialog.class, _clubId, Global.panelWidth*2/3, Global.panelHeight*2/3, false);
				break;
			case R.id.clubSponsor:					
				PopupViewMgr.getInstance().popupView(408,
						ClubTitleSponsor.class, null, Global.screenWidth, Global.screenHeight,R.layout.help_tool_btn,true, true,false);				
				break;
			default:
				break;
			}
			
		}
		
	}
	
	@Override
	public void onShow() {
		// Registering before onRefresh means any 1798 event after this point refreshes again;
		// onHide removes the registration before the base hide runs.
		Client.getInstance().registerObserver(this);
		onRefresh();
	}
	
	@Override
	public void onHide() {
		Client.getInstance().unRegisterObserver(this);
		super.onHide();
	}
	
	@Override
	public void onRefresh() {
		myclubinfo =Client.getInstance().MyClubInfo;
		// With no club data, the fields and labels keep whatever they showed before.
		if (myclubinfo != null) {
			_clubId = myclubinfo.MyClubInfo.ClubId;
			_modiName = myclubinfo.MyClubInfo.ModiName;
			_nameMax = myclubinfo.MyClubInfo.OpenStatus.NameMax;
			_nameLevel = myclubinfo.MyClubInfo.OpenStatus.NameLevel;
			_level = myclubinfo.MyClubInfo.Level;
			_presidentId = myclubinfo.MyClubInfo.PresidentId;
			// The sponsor button is visible only to UserType 1 or 2 at club level 5 or higher;
			// e.g. a type 2 member in a level 4 club sees it hidden.
			if (1 == myclubinfo.MyClubInfo.UserType||2 == myclubinfo.MyClubInfo.UserType) {
				if (myclubinfo.MyClubInfo.Level >= 5) {
					// Visibility is changed only when it differs, so repeated refreshes leave the
					// view untouched.
					if (_clubSponsor.getVisibility() != View.VISIBLE) {
						_clubSponsor.setVisibility(View.VISIBLE);
					}
				}else {
					if (_clubSponsor.getVisibility() == View.VISIBLE) {
						_clubSponsor.setVisibility(View.INVISIBLE);
					}
				}
			}else {
				if (_clubSponsor.getVisibility() == View.VISIBLE) {
					_clubSponsor.setVisibility(View.INVISIBLE);
				}
			}
			
			if (1 == myclubinfo.MyClubInfo.UserType) {
				// Rename is offered only to UserType 1, while renames used are below the maximum
				// and the level reaches the required one. E.g. ModiName 0, NameMax 1, NameLevel 3
				// and Level 3 show it, and after one rename ModiName 1 hides it.
				if (_modiName < _nameMax&&_level >= _nameLevel) {
					if (_renameBtn.getVisibility() !=View.VISIBLE) {
						_renameBtn.setVisibility(View.VISIBLE);
					}	
				}else {
					if (_renameBtn.getVisibility()==View.VISIBLE) {
						_renameBtn.setVisibility(View.INVISIBLE);
					}
				}
			}else {
				_renameBtn.setVisibility(View.INVISIBLE);
			}
			
			// Account details follow the same UserType 1-or-2 rule as the sponsor button, without
			// a level check.
			if (1 == myclubinfo.MyClubInfo.UserType || 2 == myclubinfo.MyClubInfo.UserType) {
				if (_accoutDetail.getVisibility() !=View.VISIBLE) {
					_accoutDetail.setVisibility(View.VISIBLE);
				}
			}else {
				if (_accoutDetail.getVisibility() ==View.VISIBLE) {
					_accoutDetail.setVisibility(View.INVISIBLE);
				}
			}
			_detailTxt[0].setText(myclubinfo.MyClubInfo.Name);
			_detailTxt[10].setText("(LV"+_level+")");
			_detailTxt[1].setText(myclubinfo.MyClubInfo.Number+"");
			_detailTxt[2].setText(myclubinfo.MyClubInfo.NickName);
			// The shares are cast to int, dropping any fraction, so 12.9 shows as "12%".
			_detailTxt[3].setText((int)myclubinfo.MyClubInfo.ShopAdd.President+"%");
			_detailTxt[4].setText((int)myclubinfo.MyClubInfo.ShopAdd.Deputy+"%");
			_detailTxt[5].setText((int)myclubinfo.MyClubInfo.ShopAdd.Cluber+"%");
			// The "%1$,1d" pattern prints an integer with the locale's grouping separators, e.g.
			// 1234567 as 1,234,567 in an English locale.
			_detailTxt[6].setText(String.format("%1$,1d", Long.valueOf(myclubinfo.MyClubInfo.Fund)));
			
			_detailTxt[7].setText(String.format("%1$,1d",myclubinfo.MyClubInfo.Cost));
			_detailTxt[8].setText(myclubinfo.MyClubInfo.BrandNum+"");
			_detailTxt[9].setText(myclubinfo.MyClubInfo.Sliver+"");
			_tv_Num_Unit.setText(ResMgr.getInstance().getString(R.string.lan_commerce_type_tag_commerce_brand_unit));
			_tv_Men_Unit.setText(ResMgr.getInstance().getString(R.string.lan_commerce_type_tag_commerce_men_unit));
			_RecevieNumber =myclubinfo.MyClubInfo.RecevieNumber+"";
			// The received count is inserted into a localized template rather than shown raw.
			_times = LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_title_times,new String[] { _RecevieNumber });
			_detailTxt[11].setText(_times);			
		}
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		// Event 1798 triggers a fresh read of MyClubInfo; all other events are ignored.
		case 1798:
			onRefresh();
			break;

		default:
			break;
		}
	}	



}
