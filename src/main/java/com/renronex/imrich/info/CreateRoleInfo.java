package com.renronex.imrich.info;

/**
 * PlayerUI.LoginGame's reply: CreatNew is 1 while the account has no role yet.
 */
public class CreateRoleInfo {
	private int CreatNew;

	public int getCreatNew() {
		return CreatNew;
	}
}
