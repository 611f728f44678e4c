package com.renronex.imrich.info.shop;

/**
 * The staff of the shops chosen (StaffUI.AllStaffNum, and StaffUI.AlltoShop once idle staff were
 * sent to them): the idle staff left and each shop's staff against the staff it needs.
 */
public class AllocateInfo {
	public int FreeStaff;
	public Shop[] List;

	public class Shop {
		public String ShopId;
		public String ShopName;
		public int StaffHave;
		public int StaffAll;
	}
}
