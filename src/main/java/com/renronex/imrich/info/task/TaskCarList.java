package com.renronex.imrich.info.task;

import java.util.ArrayList;

/**
 * The cars that daily diligence buys (CarUI.BuySuccessCarUI): the diligence the player holds and
 * each car with the diligence it costs.
 */
public class TaskCarList {
	/** diligence held */
	private int Success;
	private ArrayList<TaskCarItem> CarList;

	public int getSuccess() {
		return Success;
	}

	public ArrayList<TaskCarItem> getCarList() {
		return CarList;
	}

	public static class TaskCarItem {
		private int CarItem;
		/** diligence it costs */
		private int Success;
		/** income it adds, in per cent */
		private int Add;
		/** commerce it adds */
		private int Commerce;
		/** 1 once the player has it */
		private int IsExist;
		/** name and picture path, set by the window from CarItem */
		private String Title;
		private String Logo;

		public int getCarItem() {
			return CarItem;
		}

		public int getSuccess() {
			return Success;
		}

		public int getAdd() {
			return Add;
		}

		public int getCommerce() {
			return Commerce;
		}

		public int getIsExist() {
			return IsExist;
		}

		public String getTitle() {
			return Title;
		}

		public void setTitle(String title) {
			Title = title;
		}

		public String getLogo() {
			return Logo;
		}

		public void setLogo(String logo) {
			Logo = logo;
		}
	}
}
