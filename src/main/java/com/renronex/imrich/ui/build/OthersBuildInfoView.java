package com.renronex.imrich.ui.build;

/**
 * Another player's building, as BuildHandler opens it (window 4912): what MyBuildInfoView shows,
 * without its upgrade and remove buttons.
 */
public class OthersBuildInfoView extends MyBuildInfoView {
	@Override
	protected boolean canManage() {
		return false;
	}
}
