/*
 * Lets a player open a stock account. init builds a one-tab view whose tip shows the open and
 * listing levels. The button asks for the opening price (event 30787), and the reply opens a
 * message box offering gold or silver payment. Choosing gold first checks the player's gold.
 * Either choice sends the create-account request (event 30788), with CT set to 1 for gold or 2 for
 * silver. The 30788 reply marks the player as having a stock account, closes this popup and opens
 * the full-screen stock view.
 */
package com.renronex.imrich.ui.stock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.DrawableUtils;
import com.renronex.imrich360.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StockAccountRegister extends IPopupView implements IObserver
{
    private Context _context;

    private TabHostFixedStyle _tabHost; // tabhost

    private View _view;

    private Button _openAccountBtn;
    private TextView _tip;
    private ImageView _bgIV;
    /**
     * Holds the gold price from the last 30787 reply. The message-box listener reads it at click
     * time.
     */
    private int accountOpenGold;
    private String tabName;

    @Override
    public void handleEvent(int iEvent, int iResultCode, Object aData)
    {
        switch (iEvent)
        {
        case 30787:
        {
            // Both labels are final so the anonymous listener can capture them. They also serve as
            // the button tags it compares against.
            final String btnGold = ResMgr.getInstance().getString(R.string.stock_silver_txt_gold);
            final String btnSilver = ResMgr.getInstance().getString(R.string.stock_silver_txt_silver);
            try
            {
                // Keys "1" and "2" hold the gold and silver prices. If either is missing, the
                // exception is printed and no message box appears.
                accountOpenGold = ((JSONObject) aData).getInt("1");
                int silver = ((JSONObject) aData).getInt("2");
                View.OnClickListener listener = new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The top window is closed before either path runs, including the early
                        // return for too little gold.
                        PopupViewMgr.getInstance().closeTopWindow();
                        // The pressed button is told apart by its tag equalling the gold label.
                        // Any other tag takes the silver path.
                        if (v.getTag().equals(btnGold))
                        {
                            // Only the gold path is checked on the client. With a price of 100 and
                            // 80 gold, 100 > 80 shows the no-gold panel. With exactly 100 gold the
                            // request goes out.
                            if (accountOpenGold > Client.getInstance().getPlayerinfo().playerinfo
                                    .getUsergold())
                            {
                                PopupViewMgr.getInstance().showNoGoldPanel(accountOpenGold);
                                return;
                            }
                            else
                            {
                                Map<String, Object> obj = new HashMap<String, Object>();
                                if (null != obj)
                                    obj.put("CT", 1);
                                Client.getInstance().sendRequestWithWaiting(
                                        30788, "StockUI.CreateAccount",
                                        obj);
                            }
                        }
                        else
                        {
                            // The silver choice sends CT 2 with no local balance check.
                            Map<String, Object> obj = new HashMap<String, Object>();
                            if (null != obj)
                                obj.put("CT", 2);
                            Client.getInstance().sendRequestWithWaiting(
                                    30788, "StockUI.CreateAccount", obj);
                        }
                    }
                };
                String[][] btnArray = { { btnGold, "2130837881" },
                        { btnSilver, "2130837882" } };
                // The tip's placeholders are filled with the silver price first, then the gold
                // price.
                PopupViewMgr.getInstance().messageBox(
                        ResMgr.getInstance()
                                .getString(R.string.lan_stock_has_account_Pass_title),
                        2,
                        LanguageXmlMgr.getXmlTextValue(R.string.lan_stock_has_account_Pass_tip,
                                new String[] { silver + "", accountOpenGold + "" }), 0, 0,
                        btnArray, listener);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
            break;

        case 30788:
        {
            // The new account is recorded locally before this popup is replaced by the stock view.
            Client.getInstance().getPlayerinfo().playerinfo.setStockAccount(1);
            PopupViewMgr.getInstance().closeWindowById(getId());
            // The stock view is opened at the full screen size held in Global.
            PopupViewMgr.getInstance().popupView(12584, StockView.class, null,
                    Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn, false, true,
                    true);
        }
            break;
        }

    }

    @Override
    public View getView()
    {
        return _tabHost;
    }

    @Override
    public void init(Context context, int w, int h)
    {
        _context = context;

        _tabHost = new TabHostFixedStyle(context);
        _tabHost.setup();

        _view = LayoutInflater.from(_context).inflate(R.layout.stock_open_account, null);
        // The layout is added to the tab content before addTab, because setContent(R.id.RL) finds
        // the tab body by id inside that container.
        _tabHost.getTabContentView().addView(_view);
        tabName = ResMgr.getInstance().getString(R.string.stock_register_tab);
        _tabHost.addTab(
                _tabHost.newTabSpec(tabName)
                        .setIndicator(TabHostFixedStyle.createTabBtn(_context, tabName))
                        .setContent(R.id.RL));

        _openAccountBtn = (Button) _view.findViewById(R.id.btn);
        _tip = (TextView) _view.findViewById(R.id.Tip);
        _bgIV = (ImageView) _view.findViewById(R.id.bgIV);
        DrawableUtils.setViewBackground(_bgIV, "stock/stock_register_bg");

        // The tip's two placeholders take the player's stock open level, then the listing level.
        _tip.setText(LanguageXmlMgr.getXmlTextValue(
                R.string.stock_register_tip,
                new String[] {
                        String.valueOf(Client.getInstance().getPlayerinfo().playerinfo.StockOpenLevel),
                        String.valueOf(Client.getInstance().getPlayerinfo().playerinfo.StockListingLevel) }));

        _openAccountBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                // The button only asks for the price. The account is created only after a payment
                // choice in the message box.
                Client.getInstance().sendRequestWithWaiting(30787,
                        "StockUI.GetCreateAccountPay", null);
            }
        });
    }

    @Override
    public void show()
    {
        // Registering here rather than in init means replies reach this view only while it is
        // shown. close() undoes the registration.
        Client.getInstance().registerObserver(this);
    }

    @Override
    public void close()
    {
        Client.getInstance().unRegisterObserver(this);
    }
}
