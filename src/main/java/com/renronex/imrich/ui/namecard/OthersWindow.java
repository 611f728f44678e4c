/*
 * Builds the window shown for another player, with an information tab plus cars and secretary tabs
 * except when the window id is 12598. The window data is read before the contents are initialised:
 * for 12598 it must be a list of id, stock sign and server id; otherwise its string form becomes
 * every tab's id.
 */
package com.renronex.imrich.ui.namecard;

import android.content.Context;

import com.renronex.imrich.ui.base.BaseTabWindow;
import com.renronex.imrich.ui.secretary.SecretaryCheckOtherPlayer;
import com.renronex.imrich360.R;

import java.util.ArrayList;

public class OthersWindow  extends BaseTabWindow{

	private OthersInformationContent content1;
	private OthersCarsContent content2;
	private SecretaryCheckOtherPlayer content3;
    @Override
	public void init(Context context, int width, int height) {
		super.init(context, width, height);
		content1 = new OthersInformationContent();
		content2 = new OthersCarsContent();
		content3 = new SecretaryCheckOtherPlayer();
		// Here content2 and content3 get no id; they are still initialised but never added as
		// tabs.
		if (getId()==12598) {
			if(content1 != null){
				@SuppressWarnings("unchecked")
				ArrayList<Object> _data = (ArrayList<Object>) getData();
				content1.setId((Integer)_data.get(0)+"");
				content1.setStocksign((Integer)_data.get(1));
				content1.setServerId((Integer)_data.get(2));
			}
		
		}else {
			if(content1 != null){
				content1.setId(getData().toString());
				content1.setStocksign(0);
			}
			if(content2 != null){
				content2.setId(getData().toString());
			}
			if(content3 != null){
				content3.setId(getData().toString());
			}
		}
		content1.init(context);
		content2.init(context);
		content3.init(context);
		addTab(context.getString(R.string.others_information), content1);
		if (getId()!=12598) {
			addTab(context.getString(R.string.persona_type_tag_namecard_005), content2);
			addTab(context.getString(R.string.lan_secretary_title1), content3);
		}
	}

	@Override
	public void setData(Object data) {
		super.setData(data);
		// The content fields stay null until init runs, so calling setData earlier only stores the
		// data.
		if(content1 != null){
			content1.setId(data.toString());
		}
		if(content2 != null){
			content2.setId(data.toString());
		}
		if(content3 != null){
			content3.setId(data.toString());
		}
	}
	
}
