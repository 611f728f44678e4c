package com.renronex.imrich.ui.bizroad;

import static com.renronex.imrich.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.AppDriver;
import com.renronex.imrich.MainActivity;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.ui.OnMain;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich360.R;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The bizroad job: the main menu's bizroad button opens the bizroad (6144) as ui/MainBtnLayerView
 * does; a company in no business chooses one in the join view (12545), then the bizroad shows it,
 * takes a donation, and the institute raises a research.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BizroadTest {
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		main = OnMain.open("\"userlevel\": \"5\"", "\"userlevel\": \"15\"");
	}

	@After
	public void tearDown() {
		OnMain.leave(main);
	}

	private View waiting() {
		return (View) main.findViewById(R.id.waitPB).getParent();
	}

	@Test
	public void aBusinessIsJoinedThenDonatedToAndItsResearchRaised() throws Exception {
		OnMain.button(main, 7).performClick();
		View choose = main.findViewById(R.id.bizroad_btn_ll);
		waitFor(() -> choose.isShown() && !waiting().isShown(), "the offer to join a business");
		choose.performClick();
		assertTrue(PopupViewMgr.getInstance().isShowing(12545));
		waitFor(() -> main.findViewById(R.id.bizroad_TV2).getWidth() > 0, "the join view laid out");
		System.out.println("screen: " + AppDriver.png(main, "bizroad-join"));
		main.findViewById(R.id.bizroad_TV2).performClick();
		waitFor(() -> !PopupViewMgr.getInstance().isShowing(12545), "the business joined");
		assertEquals(2, Client.getInstance().getPlayerinfo().playerinfo.getBusinessType());
		TextView title = (TextView) main.findViewById(R.id.bizroad_title);
		String type2 = main.getString(R.string.language_type_tag_businessType2);
		waitFor(() -> type2.equals(title.getText().toString()) && title.isShown() && !waiting().isShown(), "the business shown");
		assertEquals("+4%", ((TextView) main.findViewById(R.id.bizroad_cur_effect_txt)).getText().toString());
		System.out.println("screen: " + AppDriver.png(main, "bizroad-business"));

		main.findViewById(R.id.donateBtn).performClick();
		((EditText) main.findViewById(R.id.ed1)).setText("5000");
		main.findViewById(R.id.clubdonate).performClick();
		TextView donated = (TextView) main.findViewById(R.id.process_donated);
		waitFor(() -> donated.getText().toString().endsWith(" 5,000"), "the donation counted");

		tabHost().setCurrentTab(1);
		ViewGroup research = (ViewGroup) main.findViewById(R.id.bizroad_research_bg);
		waitFor(() -> research.getChildCount() == 2 && research.isShown(), "the researches");
		View second = ((ViewGroup) research.getChildAt(1)).getChildAt(1);
		assertFalse("a research above the business's level", second.isEnabled());
		((ViewGroup) research.getChildAt(0)).getChildAt(1).performClick();
		waitFor(() -> research.getChildCount() == 2 && ((TextView) ((ViewGroup) ((ViewGroup) research.getChildAt(0)).getChildAt(0)).getChildAt(0))
				.getText().toString().endsWith("LV2"), "the research raised");
		System.out.println("screen: " + AppDriver.png(main, "bizroad-institute"));
	}

	private TabHost tabHost() {
		return find((ViewGroup) main.getWindow().getDecorView());
	}

	private static TabHost find(ViewGroup v) {
		for (int i = 0; i < v.getChildCount(); i++) {
			View c = v.getChildAt(i);
			if (c instanceof TabHost && c.isShown()) {
				return (TabHost) c;
			}
			if (c instanceof ViewGroup) {
				TabHost t = find((ViewGroup) c);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/**
	 * The shop window's buttons open the bizroad on the tab and part their params name: the
	 * institute (index1 1), the business's donating (index1 0, index2 1).
	 */
	@Test
	public void theShopWindowsButtonsOpenTheirTabAndPart() throws Exception {
		OnMain.leave(main);
		main = OnMain.open("\"userlevel\": \"5\"", "\"userlevel\": \"15\"", "${BusinessType:-0}", "1");
		Map<String, Integer> params = new HashMap<String, Integer>();
		params.put("index1", 1);
		PopupViewMgr.getInstance().popupView(6144, BizroadWindow.class, params, Global.panelWidth, Global.panelHeight, 0, true, true, false);
		assertEquals(1, tabHost().getCurrentTab());
		PopupViewMgr.getInstance().closeAllWindow();
		params = new HashMap<String, Integer>();
		params.put("index1", 0);
		params.put("index2", 1);
		PopupViewMgr.getInstance().popupView(6144, BizroadWindow.class, params, Global.panelWidth, Global.panelHeight, 0, true, true, false);
		assertEquals(0, tabHost().getCurrentTab());
		waitFor(() -> main.findViewById(R.id.clubdonate).isShown() && !waiting().isShown(), "the donating part");
		assertFalse(main.findViewById(R.id.bizroad_title).isShown());
	}
}
