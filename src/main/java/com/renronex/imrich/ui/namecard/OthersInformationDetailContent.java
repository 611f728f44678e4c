/*
 * Builds and fills the detail tab of another player's name card. init adds a right-aligned club
 * and mail button pair to the bottom container and ten title/value rows to the detail container,
 * keeping each value TextView in _contentVector in title order. onRefresh reads
 * Client.getInstance().nameCardInfo, writes each field into its row by fixed index, and sets
 * button visibility from _sign and from whether the shown user is playerinfo.OtherUID while
 * isOtherPlayerArea is true. The click handlers read nameCardInfo again when tapped, so they act
 * on the card most recently loaded. The friend button opens a confirmation box whose buttons
 * report to _friendAddListener.
 */
package com.renronex.imrich.ui.namecard;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.info.character.PersonaInfo;
import com.renronex.imrich.ui.SecretaryView;
import com.renronex.imrich.ui.base.BaseInformationContent;
import com.renronex.imrich.ui.club.ClubExplain;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.utils.ColorUtils;
import com.renronex.imrich.utils.ComponentUtil;
import com.renronex.imrich.utils.ResourcesUtils;
import com.renronex.imrich.utils.TextSpanUtil;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OthersInformationDetailContent extends BaseInformationContent{

	private Button mailButton;
	private Button _viewClubButton;
	private ImageButton _friendButton;
	/**
	 * One value TextView per row, in the same order as titleids in init; onRefresh writes to
	 * indexes 0 to 9 by position, so reordering titles means reordering those writes.
	 */
	private TextView [] _contentVector;
	/**
	 * Labels for business types 1, 2 and 3; onRefresh indexes with type minus one, so type 2 shows
	 * the second string.
	 */
	private int[] _businessTypes = new int[]{R.string.language_type_tag_businessType1, R.string.language_type_tag_businessType2,R.string.language_type_tag_businessType3};
	/**
	 * Set from nameCardInfo in onRefresh and compared with OtherUID to decide whether the friend
	 * and mail actions are offered.
	 */
	private int _userId;
	private Context _context;
	public void init(Context context) {
		super.init(context);
		_context = context;
		
		LinearLayout detialContainer = getDetailContainer();
		RelativeLayout bottomContainer = getBottomContainer();
		
		
		// Holds the club and mail buttons side by side, pinned to the right edge and centred
		// vertically in the bottom container.
		LinearLayout buttonContainer = new LinearLayout(_context);
        bottomContainer.addView(buttonContainer);
        RelativeLayout.LayoutParams buttonContainerLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        buttonContainerLayoutParam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        buttonContainerLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        buttonContainer.setLayoutParams(buttonContainerLayoutParam);
        buttonContainer.setOrientation(LinearLayout.HORIZONTAL);
        
        
        
        _viewClubButton = ComponentUtil.getComponents(_context).getSimpleButton();
		buttonContainer.addView(_viewClubButton);
		_viewClubButton.setText(R.string.others_button_view_club);
		
		mailButton = ComponentUtil.getComponents(_context).getSimpleButton();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Only the mail button gets a left margin, which spaces it from the club button added
		// before it.
		lp.leftMargin = _context.getResources().getDimensionPixelSize(R.dimen.public_bottom_button_gap);
		buttonContainer.addView(mailButton, lp);
		mailButton.setText(R.string.others_button_mail);
		
		_viewClubButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				PersonaInfo info = Client.getInstance().nameCardInfo;
				if(info != null){
					ArrayList list = new ArrayList();
					list.add(info.getBusinessId());
					list.add(_userId);
					// A card that belongs to the other player whose area is being viewed opens the
					// club popup under a different id; both branches pass the business id as a
					// string.
					if(Client.getInstance().getPlayerinfo().playerinfo.isOtherPlayerArea()&&_userId == Client.getInstance().getPlayerinfo().playerinfo.OtherUID)
					{
						PopupViewMgr.getInstance().popupView(12597, ClubExplain.class, info.getBusinessId()+"", Global.panelWidth, Global.panelHeight,0, true, true,false);
					}else {
						PopupViewMgr.getInstance().popupView(393, ClubExplain.class, info.getBusinessId()+"", Global.panelWidth, Global.panelHeight,0, true, true,false);
					}
					
				}
			}
		});
		
		mailButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				PersonaInfo info = Client.getInstance().nameCardInfo;
				if(info != null){
					// Opens the secretary view with the card's nickname as its data.
					PopupViewMgr.getInstance().popupView(12, SecretaryView.class, info.getNickName(), Global.panelWidth, Global.panelHeight,0, false, true,true);
				}
			}
		});

		
		int[] titleids = new int[]{
				R.string.others_information_companyname,
				R.string.others_information_companylevel,
				R.string.others_information_viplevel,
				R.string.others_information_clubname,
				R.string.others_information_clubduty,
				R.string.others_information_state,
				R.string.others_information_businessroad,
				R.string.others_information_area,
				R.string.others_information_income,
				R.string.others_information_identity
		};
		// Sized from titleids, so each added title gets its own row and slot.
		_contentVector = new TextView[titleids.length];
		for(int i=0; i<titleids.length; i++){
			LinearLayout row = new LinearLayout(_context);
			LinearLayout.LayoutParams rowLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			// Gap only between rows, never above the first.
			if(i>0){
				rowLP.topMargin = (int) _context.getResources().getDimension(R.dimen.public_content_gap);
			}
			detialContainer.addView(row, rowLP);
			
			TextView titleTextView = ComponentUtil.getComponents(_context).getLabelTextView();
			row.addView(titleTextView);
			// A fixed width of five ems for every title keeps the value column aligned across
			// rows.
			titleTextView.setEms(5);
			titleTextView.setText(titleids[i]);
			
			TextView contentTextView = ComponentUtil.getComponents(_context).getSingleTextView();
			
			// The first row wraps its value in a RelativeLayout so the add-friend button can sit
			// at the right edge of that same row.
			if(i==0) {
				RelativeLayout rl = new RelativeLayout(_context){
					// A horizontal LinearLayout aligns children on their baselines by default;
					// reporting the inner text's baseline keeps this value level with its title,
					// and 0 is returned when the first child is not a TextView.
					@Override
					public int getBaseline() {
						if(getChildAt(0) instanceof TextView){
							return getChildAt(0).getBaseline();
						}else {
							return 0;
						}
					}
				};
				rl.addView(contentTextView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
				_friendButton = new ImageButton(_context);
				_friendButton.setBackgroundResource(
						 R.drawable.pub_add_friend
						);
				_friendButton.setOnClickListener(_friendListener);
				RelativeLayout.LayoutParams clubLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
				clubLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				clubLP.addRule(RelativeLayout.CENTER_VERTICAL);
				rl.addView(_friendButton, clubLP);
				row.addView(rl);
			}else {
				row.addView(contentTextView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
			}
			
				// Runs on every row; _friendButton exists by then because it is created on the
				// first pass. onRefresh repeats this check once _userId holds the loaded card's
				// id.
				if(Client.getInstance().getPlayerinfo().playerinfo.isOtherPlayerArea()&&_userId == Client.getInstance().getPlayerinfo().playerinfo.OtherUID){
					
					_friendButton.setVisibility(View.INVISIBLE);
					mailButton.setVisibility(View.GONE);
					
				}else {
					
					_friendButton.setVisibility(View.VISIBLE);
					mailButton.setVisibility(View.VISIBLE);
				}
				
		
			
			_contentVector[i] = contentTextView;
		
			
			
		}
		
		
		
		
	}
	@Override
	public void onHide() {
		
		// Clears every value so a reopened card never shows the previous player's data before
		// onRefresh runs.
		for (TextView textView : _contentVector) {
			textView.setText(null);
		}
		super.onHide();
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		// A sign of 1 hides all three actions; the branches below only reveal friend, mail and
		// club when the sign is not 1.
		if(_sign == 1){
			_friendButton.setVisibility(View.INVISIBLE);
			mailButton.setVisibility(View.GONE);
			_viewClubButton.setVisibility(View.INVISIBLE);
		}
		PersonaInfo info = Client.getInstance().nameCardInfo;
		if(info != null){
			_userId = info.getUserId();
			if(Client.getInstance().getPlayerinfo().playerinfo.isOtherPlayerArea()&&_userId == Client.getInstance().getPlayerinfo().playerinfo.OtherUID){
				_friendButton.setVisibility(View.INVISIBLE);
				mailButton.setVisibility(View.GONE);
			}else if(_sign != 1){
				_friendButton.setVisibility(View.VISIBLE);
				mailButton.setVisibility(View.VISIBLE);
			}
			_contentVector[0].setText(info.getCompanyName());
			_contentVector[1].setText(String.valueOf(info.getCompanyLevel()));
			// Negative VIP levels show the temporary VIP label, 0 shows the none label, and a
			// positive value prints as a number, e.g. 3 shows "3".
			if (info.getVipLevel()<0){
				_contentVector[2].setText(R.string.persona_type_tag_tmplvip_level);
			}
			else if (info.getVipLevel()==0){
				_contentVector[2].setText(R.string.persona_type_tag_nothave);
			}else {
				_contentVector[2].setText(String.valueOf(info.getVipLevel()));
			}
			String tmp = info.getBusinessName();
			// No club name shows the none label and hides the club button whatever the sign is.
			if(tmp == null || tmp.length()== 0){
				tmp = _context.getString(R.string.persona_type_tag_nothave);
				_viewClubButton.setVisibility(View.GONE);
			}else {
				if(_sign == 1){
					_viewClubButton.setVisibility(View.GONE);	
				}else {
					_viewClubButton.setVisibility(View.VISIBLE);	
				}
			}
			_contentVector[3].setText(tmp);
			// The duty label is looked up by building a resource name: a job of 2 resolves
			// persona_type_tag_nothave2, and a null job resolves the bare prefix.
			String pre = "persona_type_tag_nothave";
			
			if(info.getBusinessJob() != null){
				pre += info.getBusinessJob();
			}
			int id= ResourcesUtils.getId(R.string.class, pre);
			_contentVector[4].setText(id);
			CharSequence online;
			// Only an online value of 1 counts as online, in the positive colour; any other value
			// shows offline in the negative colour.
			if(info.getOnline() == 1){
				online =TextSpanUtil.getSpannableText(_context.getText(R.string.persona_type_tag_online), ColorUtils.POSITIVE);
			}else{
				online =TextSpanUtil.getSpannableText(_context.getText(R.string.persona_type_tag_noonline), ColorUtils.NEGATIVE);
			}
			_contentVector[5].setText(online);
			// Types above zero pick from _businessTypes; zero or below shows the none label.
			if(info.getBusinessType()>0){
				_contentVector[6].setText(_businessTypes[info.getBusinessType()-1]);
			}else {
				_contentVector[6].setText(R.string.persona_type_tag_nothave);
			}
			_contentVector[7].setText(String.valueOf(info.getOperatingArea()));
			
			_contentVector[8].setText(Utils.moneyFormat(info.getShopEarn()));
			// Appends the coin icon after the formatted earnings text.
			TextSpanUtil.appendIconCoin(_contentVector[8]);
			// Identity label resolved by resource name from the street id, e.g. street 4 looks up
			// persona_type_tag_identity4.
			_contentVector[9].setText(ResourcesUtils.getId(R.string.class, "persona_type_tag_identity"+info.getStreetId()));
		}
	}
	
	
	private int _sign;
	/**
	 * Must be set before onRefresh for it to apply; 1 hides the friend, mail and club actions.
	 */
	public void setSign(int sign){
		_sign = sign;
	}
	/**
	 * Kept in fields so _friendAddListener can compare the tapped button's tag with the cancel
	 * label.
	 */
	private String _okLabel;
	private String _cancelLabel;
	private View.OnClickListener _friendListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			PersonaInfo info = Client.getInstance().nameCardInfo;
			if(info != null){
				String title = _context.getString(R.string.friend_type_tag_tip);
				_okLabel = _context.getString(R.string.friend_type_tag_ok);
				_cancelLabel = _context.getString(R.string.friend_type_tag_cancel);
				String content = _context.getString(R.string.friend_type_tag_content);
				// Replaces a {S<n>} or {s<n>} placeholder in the prompt with the card's nickname.
				content = LanguageXmlMgr.replaceRegex(content, "\\{[Ss]{1}(\\d+)\\}", info.getNickName());
				// Each entry pairs a button label with its icon drawable id written as a string.
				String []buttonArray[] = {
						{_okLabel, String.valueOf(R.drawable.pub_ico_accept)},
						{_cancelLabel, String.valueOf(R.drawable.pub_ico_reject)}
				};
				PopupViewMgr.getInstance().messageBox(
						title,
						2, 
						content, 
						0,
						0, 
						buttonArray, _friendAddListener);
	
			}
		}
	};
	
	private View.OnClickListener _friendAddListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Closes the box first; any tag other than the cancel label, including a missing tag,
			// counts as confirmation.
			PopupViewMgr.getInstance().closeTopWindow();
			String label = (String)v.getTag();
			if(!_cancelLabel.equals(label)){
				PersonaInfo info = Client.getInstance().nameCardInfo;
				if(info != null){
					// Sends the nickname under the key NickName to FriendUI.AddFriend, with a
					// waiting indicator.
					Map<String, String> params = new HashMap<String, String>();
					params.put("NickName", info.getNickName());
					
					Client.getInstance().sendRequestWithWaiting(523,
							"FriendUI.AddFriend", params);
				}
			}
		}
	};
	
	
}
