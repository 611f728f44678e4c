/*
 * Single-tab window that shows a ShopFlowrateContent under the flowrate title and passes any data
 * set on the window through to that content.
 */
package com.renronex.imrich.ui.shop;

import android.content.Context;

import com.renronex.imrich.ui.base.BaseTabWindow;
import com.renronex.imrich360.R;

/**
 * 访问量说明窗口
 */
public class ShopFlowrateWindow extends BaseTabWindow  {
	
	private ShopFlowrateContent content1 = new ShopFlowrateContent();

	@Override
	public void init(Context context, int rect_width, int rect_height) {
		super.init(context, rect_width, rect_height);
		
		content1.init(context);
		addTab(context.getString(R.string.lan_shop_type_tag_flowrateTitle), content1);
	}

	@Override
	public void setData(Object data) {
		// The base window stores the data first, then the content receives the same object.
		super.setData(data);
		
		content1.setData(data);
	}
}
