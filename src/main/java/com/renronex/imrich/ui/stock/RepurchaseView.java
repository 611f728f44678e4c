/*
 * Shows buy-back details fetched from the server and sends an apply request for the buy-back.
 * show() registers for client events and requests the details (event 30820). handleEvent fills
 * five text views from the reply and keeps the user, company and stock-type ids that the button
 * later sends with the apply request (event 30821). When the apply reply arrives, the
 * company-manager data is requested again and this popup closes. close() unregisters, so events
 * stop reaching the view after that.
 */
package com.renronex.imrich.ui.stock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RepurchaseView extends IPopupView implements IObserver
{
    private Context                _context;
    private TabHost                _tabHost;
    private View                   _view;

    private Button                 _btn;
    private TextView[]             _repurchaseTV;
    private String                 tabName;

    // server data
    private String                 UID;                   // 买回股权的用户
    private String                 SID;                   // 买回股权的公司
    private String                 STID;                  // 股权类型

    @Override
    public void handleEvent(int iEvent, int iResultCode, Object aData)
    {
        switch (iEvent)
        {
            case 30820:
            {
                try
                {
                    // Every value is read from the nested "I" object. Any missing key throws
                    // JSONException, which is only printed, so the text views keep their old
                    // content. UID and SID may already hold values from this reply.
                    JSONObject jsonObj = ((JSONObject) aData).getJSONObject("I");
                    UID = jsonObj.getString("UID");
                    SID = jsonObj.getString("SID");
                    String SP = jsonObj.getString("SP");
                    String BBP = jsonObj.getString("BBP");
                    // read but not shown; a missing field still aborts the update
                    jsonObj.getString("BBN");
                    double BBPE = jsonObj.getDouble("BBPE");
                    String BBPS = jsonObj.getString("BBPS");
                    // STID is kept for the apply request, where it goes out under the key "SID"
                    // rather than under its own name.
                    STID = jsonObj.getString("STID");
                    double PP = jsonObj.getDouble("PP");
                    String DCD = jsonObj.getString("DCD");

                    _repurchaseTV[0].setText(SP);
                    _repurchaseTV[1].setText(BBP);
                    // BBPE is a fraction scaled to a percentage with one decimal, so 0.125 becomes
                    // 12.5 and shows as "12.5%".
                    _repurchaseTV[2].setText(new StringBuilder(String.valueOf(new DecimalFormat("0.0").format(100 * BBPE))).append("%").toString());
                    _repurchaseTV[3].setText(Utils.moneyFormat(BBPS));
                    // PP is scaled by 100 without formatting, so 0.5 shows as "50.0". It and DCD
                    // fill the label's two placeholders in that order.
                    _repurchaseTV[4].setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_stock_repurchase_label5,
                            new String[] { new StringBuilder(String.valueOf(PP * 100)).toString(), DCD }));
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
                break;
            case 30821:
            {
                // After the apply reply the company-manager data is requested again before this
                // popup closes itself by its own id.
                Client.getInstance().sendRequestWithWaiting(30775, "StockUI.CompanyManager", null);
                PopupViewMgr.getInstance().closeWindowById(getId());
            }
                break;
        }
    }

    @Override
    public View getView()
    {
        // The tab host is returned, not _view, which sits inside it as the single tab's content.
        return _tabHost;
    }

    @Override
    public void init(Context context, int w, int h)
    {
        _context = context;
        _tabHost = new TabHostFixedStyle(context);
        // A TabHost built in code needs setup() before any tab is added.
        _tabHost.setup();
        _view = LayoutInflater.from(_context).inflate(R.layout.stock_repurchase_view, null);
        // The inflated layout must be in the tab content container first, because
        // setContent(R.id.RR) looks the tab body up by id inside that container.
        _tabHost.getTabContentView().addView(_view);
        tabName = ResMgr.getInstance().getString(R.string.lan_stock_company_ebtn1);
        _tabHost.addTab(_tabHost.newTabSpec(tabName).setIndicator(TabHostFixedStyle.createTabBtn(_context, tabName)).setContent(R.id.RR));

        // The order matters: handleEvent writes slots 0 to 4 by index in exactly this order.
        _repurchaseTV = new TextView[] { (TextView) _view.findViewById(R.id.repurchaseTV1), (TextView) _view.findViewById(R.id.repurchaseTV2), (TextView) _view.findViewById(R.id.repurchaseTV3),
                (TextView) _view.findViewById(R.id.repurchaseTV4), (TextView) _view.findViewById(R.id.repurchaseTV5) };

        _btn = (Button) _view.findViewById(R.id.btn);
        _btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                Map<String, Object> data = new HashMap<String, Object>();
                // Sends the ids stored by the last 30820 reply. Before one has arrived they are
                // still null.
                data.put("BUID", UID);
                data.put("BSID", SID);
                data.put("SID", STID);
                Client.getInstance().sendRequestWithWaiting(30821, "StockUI.ApplyBuyBack", data);
            }
        });
    }

    @Override
    public void show()
    {
        // The observer is registered before the request goes out so the 30820 reply reaches
        // handleEvent.
        Client.getInstance().registerObserver(this);

        Client.getInstance().sendRequestWithWaiting(30820, "StockUI.BuyBackInfo", null);
    }

    @Override
    public void close()
    {
        Client.getInstance().unRegisterObserver(this);
    }

}
