package com.renronex.imrich;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost and its TabSpec run their own code under Robolectric. Robolectric's ShadowTabHost
 * fakes them (no tab widget unless the activity holds one, indicators kept aside, tabs that never
 * switch their content), which the game's tab windows cannot live with. Registered for every test
 * in robolectric.properties.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
