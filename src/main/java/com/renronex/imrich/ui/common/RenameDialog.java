/*
 * Popup for renaming something, whose behavior is chosen by the popup id: company, nickname, staff
 * or shop. show clears the input, sets the description and input label for that id, then gives
 * both label views a shared ems width. The confirm button sends the typed text in a request named
 * for that id. It closes the top window in every case except the shop one. close removes this
 * popup's cached instance by id.
 */
package com.renronex.imrich.ui.common;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.info.company.CompanyInfo;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich360.R;

import java.util.HashMap;

public class RenameDialog extends IPopupView
{
	private Context _context;
	private View _view;
	private TextView _description;
	private EditText _editContent;
	private TextView _editTitle;
	private Button _confirmButton;
	private TextView _descriptiontile;

	@Override
	public View getView()
	{
		return _view;
	}

	@Override
	public void init(Context context, int w, int h)
	{
		_context = context;
		// Inflated without a parent; the popup manager takes the view through getView.
		_view = LayoutInflater.from(context).inflate(R.layout.rename_dialog, null);
		_descriptiontile = (TextView)_view.findViewById(R.id.textViewdetail);
		_description = (TextView)_view.findViewById(R.id.textView1);
		_editTitle = (TextView)_view.findViewById(R.id.textView2);
		_editContent = (EditText)_view.findViewById(R.id.editText1);
		_confirmButton = (Button)_view.findViewById(R.id.button1);
		_description.setMovementMethod(ScrollingMovementMethod.getInstance());
		_confirmButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Each case sends the current input text. getData() supplies the target id where
				// one is needed.
				switch (getId())
				{
				case 4624:
				{
					String tmp = _editContent.getText().toString();
					HashMap<String, Object> msg = new HashMap<String, Object>();
					msg.put("CompanyName", tmp);
					Client.getInstance().sendRequest(258, "CompanyUI.ChangeCompanyName", msg);
					PopupViewMgr.getInstance().closeTopWindow();
					break;
				}
				case 4368:
				{
					String tmp = _editContent.getText().toString();
					HashMap<String, Object> msg = new HashMap<String, Object>();
					msg.put("nickName", tmp);
					Client.getInstance().sendRequest(313, "PlayerUI.ReNickName", msg);
					PopupViewMgr.getInstance().closeTopWindow();
					break;
				}
				case 109:
				{
					String tmp = _editContent.getText().toString();
					HashMap<String, Object> msg = new HashMap<String, Object>();
					// getData() is put in the message as is, while the shop case sends it as a
					// string.
					msg.put("StaffId", getData());
					msg.put("StaffNewName", tmp);
					Client.getInstance().sendRequest(4140, "StaffUI.StaffChangeName", msg);
					PopupViewMgr.getInstance().closeTopWindow();
					break;
				}
				// Unlike the other cases, this one sends the request without closing the top
				// window.
				case 4913:
					{
						String tmp = _editContent.getText().toString();
						HashMap<String, Object> msg = new HashMap<String, Object>();
						msg.put("ShopId", getData().toString());					
						msg.put("NewName", tmp);
						Client.getInstance().sendRequest(293, "ShopUI.ShopChangeName", msg);
						break;
					}
				}
			}
		});
		
		
		
	}

	@Override
	public void show()
	{
		// Clears input left from an earlier showing before the labels are set.
		_editContent.setText(null);
		switch (getId())
		{
		case 4624:
		{
			_editTitle.setText(com.renronex.imrich360.R.string.company_rename_label);
			CompanyInfo info = Client.getInstance().companyInfo;
			String content = "";
			// If company info is missing, the description keeps whatever text it already had.
			if (info != null)
			{
				String tmp = _context.getString(R.string.company_tag_change_com_name_tip1);
				// Remaining renames are the allowed count minus the used count; for example, 3
				// allowed and 1 used shows 2 between the two tip strings.
				content = tmp + (info.getCanChangeCompanyNameTimes() - info.getChangeCompanyNameTimes()) + _context.getString(R.string.company_tag_change_com_name_tip2);
                _description.setText(content);
			}
			break;
		}
		case 4368:
		{
			_description.setText(R.string.persona_type_tag_updateshowtxt);
			_editTitle.setText(R.string.persona_type_tag_inputnicktip);
			break;
		}
		case 109:
		{
			_description.setText(R.string.lan_employee_type_tag_updateNameMsg);
			_editTitle.setText(R.string.lan_employee_type_tag_inputEmployeeName);
			break;
		}
		case 4913:
		{
			int min=1;
            int max=3;
            // The numbers 1 and 3 are substituted into the description's two placeholders.
            _description.setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_shop_type_tag_shoprenamedesc, new String[]{min+"",max+""})); 
			_editTitle.setText(R.string.lan_shop_type_tag_shoprenameinput);
			break;
		}
		}
		
		// Both labels get the width of the longer text, capped at 8 ems. For example, lengths 5
		// and 11 give 8.
		int dt= _descriptiontile.length();
		int et=_editTitle.length();
		int tt=Math.max(dt, et);
		if(tt>8) tt=8;
		_descriptiontile.setEms(tt);
		_editTitle.setEms(tt);
	}

	@Override
	public void close()
	{
		// Drops this popup's cached instance, looked up by its id.
		PopupViewMgr.getInstance().removeCachePopupViewById(this.getId());

	}

}
