/*
 * Creates a brand through a one-tab form with a type combo box, a name field and two create
 * buttons. show takes the preferred brand type from the popup data and requests the creation
 * settings. The 1829 response sets the name length hint and limit and fills the combo box. Picking
 * a combo item calls setDate, which updates the labels, the image and _brandType. Both buttons
 * send 1832 with a different coin type and logo, and a 1832 response plays a screen-center text
 * effect.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renronex.imrich.animationmanage.AnimationController;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.club.BrandCreateInfo;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.ComboBox;
import com.renronex.imrich.utils.DrawableUtils;
import com.renronex.imrich360.R;

import java.util.HashMap;
import java.util.Map;

public class ClubTrademarkCreate extends IPopupView implements IObserver{
	private TabHostFixedStyle _TabHost;
	private View view;
	/**
	 * Holds the brand type passed in through the popup data; setDateComboBox preselects the combo
	 * item that matches it.
	 */
	private int defaultBrandType;
	private int selectedType;
	private Button _btn1,_btn2;
	private EditText _ed1;
	private ComboBox _comboBox; 
	private ImageView _img;
	private TextView _tv1,_tv2,_tv3,_brandN;
    /**
     * _brandType is set only by setDate, so it stays 0 until some item has been applied.
     */
    private int _brandLogo,_brandType;
    private String _brandName;
	private BrandCreateInfo brandCreate;

	@Override
	public View getView() {
		return _TabHost;
	}

	@Override
	public void init(Context context, int w, int h) {
		_TabHost = new TabHostFixedStyle(context);
		_TabHost.setup();
		view = LayoutInflater.from(context).inflate(R.layout.club_create_trademark, null);
		_TabHost.getTabContentView().addView(view);
		String tabName1 = ResMgr.getInstance().getString(R.string.club_create_trademark);
		_TabHost.addTab(_TabHost.newTabSpec(tabName1)
				.setIndicator(TabHostFixedStyle.createTabBtn(context,tabName1))
				.setContent(R.id.rl));	
		_comboBox = (ComboBox) view.findViewById(R.id.brand_spinner);
		_img = (ImageView) view.findViewById(R.id.img1);
		_tv1 = (TextView) view.findViewById(R.id.tv1);
		_tv2 = (TextView) view.findViewById(R.id.tv2);
		_tv3 = (TextView) view.findViewById(R.id.tv3);
		_brandN = (TextView) view.findViewById(R.id.brandN);
		_ed1 = (EditText) view.findViewById(R.id.ed1);
		_btn1 = (Button) view.findViewById(R.id.btn1);
		_btn2 = (Button) view.findViewById(R.id.btn2);
		setEventListener();
	}
	
	private void setEventListener(){
		_btn1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Empty input only shows an error message; valid input sends a create request with
				// coin type 2 and the current _brandLogo, then clears the field.
				_brandName = _ed1.getText().toString();
				if(TextUtils.isEmpty(_ed1.getText())){
					PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_brand_type_tag_bNameError),
							2);
				}else{
					Map<String, Object> obj = new HashMap<String, Object>();
					if (obj != null) {
						obj.put("BrandName", _brandName);
						obj.put("BrandLogo", _brandLogo);
						obj.put("CoinType", 2);
						obj.put("BrandType", _brandType);
					}	
			        // Unlike the views that use sendRequestWithWaiting, this call shows no waiting
			        // state.
			        Client.getInstance().sendRequest(
			                1832, "BrandUI.DoCreateBrand",
			                obj);
			        _ed1.setText("");
				}
			}
		});
		
		_btn2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Sends coin type 1 with a fixed logo of 1; the field is cleared even when the
				// error message is shown.
				if(TextUtils.isEmpty(_ed1.getText())){
					PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_brand_type_tag_bNameError),
							2);
				}else{
					_brandName = _ed1.getText().toString();
					Map<String, Object> obj = new HashMap<String, Object>();
					obj.put("BrandName", _brandName);
					obj.put("BrandLogo", 1);
					obj.put("CoinType", 1);
					obj.put("BrandType", _brandType);
			        Client.getInstance().sendRequest(
			                1832, "BrandUI.DoCreateBrand",
			                obj);
				}
				_ed1.setText("");
		
			}
		});
		
	}
	

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		// The popup data must be an Integer brand type, or the cast throws.
		selectedType = (Integer) getData();
		defaultBrandType = selectedType;
		Client.getInstance().sendRequest(
				1829, "BrandUI.GetCreateBrand",
				null);
	}

	@Override
	public void close() {
		// Removes the cached popup stored under id 376, then clears the field and the creation
		// data.
		PopupViewMgr.getInstance().removeCachePopupViewById(376);
        Client.getInstance().unRegisterObserver(this);
        _ed1.setText("");
        brandCreate = null;
        Client.getInstance().brandCreateInfo = null;
	}
	
	 @Override
	    public void handleEvent(int iEvent, int iResultCode, Object aData) {
	        switch (iEvent) {
	        case 1829:
				brandCreate = Client.getInstance().brandCreateInfo;
				// NameLenght[0] and [1] are the minimum and maximum, and the hint also shows them
				// halved; for example, 4 and 12 give 4, 12, 2, 6.
				_ed1.setHint(LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_commerce_rename_tip, 
						new String[]{Integer.toString(brandCreate.NameLenght[0]),Integer.toString(brandCreate.NameLenght[1]),
						Integer.toString(brandCreate.NameLenght[0]/2),Integer.toString(brandCreate.NameLenght[1]/2)}));
		        // Limits input to NameLenght[1] characters.
		        _ed1.setFilters(new InputFilter[] { 
		        		new InputFilter.LengthFilter (brandCreate.NameLenght[1])
		        	}); 
				setDateComboBox();
		        break;
	        case 1832:
	        	AnimationController.getInstance().textEffectInScreenCenter("createbrand");
	        	break;
	        }
	    }
	    
	    private void setDateComboBox() {
	    	_comboBox.setData(brandCreate.getCanCreatList(), 0);
	    	int len = brandCreate.getCanCreatList().length;
	    	for (int i = 0; i < len; i++) {
                // Column 3 of each row is the brand type; if no row matches, nothing is applied
                // and _brandType keeps its old value.
                if (defaultBrandType == Integer.parseInt(_comboBox.getArrData(i)[3])) {
                	_comboBox.setDefaultItem(i);
                	setDate(i);
                    break;
                }
        }
            _comboBox.setDir(0);
            // Applies the row the user picks in the list through setDate.
            _comboBox.setListViewOnClickListener(new ComboBoxClick());
	    }
	    
	    private void setDate(int position) {
            // Column 2 goes to tv1 and column 1 to tv3; column 3 becomes _brandType and drives the
            // text keys and the image path.
            _tv1.setText(_comboBox.getArrData(position)[2]);
            _tv3.setText(_comboBox.getArrData(position)[1]);
            _brandType = Integer.parseInt(_comboBox.getArrData(position)[3]);
            _tv2.setText(LanguageXmlMgr.getContent("lan_brand_type_tag_BrandDes_" + _brandType, null,
                        new String[]{ResMgr.getInstance().getString(R.string.lan_brand_type_tag_BrandDes_Create)}));
            _brandN.setText(LanguageXmlMgr.getContent("lan_brand_type_tag_BrandType_" + _brandType, null, null));
            // For example, type 3 loads "images/brand/B3".
            String imagepath=("images/brand/B" + _brandType);
            DrawableUtils.setImageViewBackground(_img,imagepath, 1);
     }   
	    
	    class ComboBoxClick implements ComboBox.ListViewItemClickListener{
    		@Override
    		public void onItemClick(int position) {
    			setDate(position);
    		}
    	}
}
