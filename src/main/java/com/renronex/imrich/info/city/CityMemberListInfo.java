/*
 * Holds a club's member rows, where every field of a row, the user id included, is kept as text.
 */
package com.renronex.imrich.info.city;

/** A club's members (ClubUI.InvestClubMembers, 787). */
public class CityMemberListInfo {
	public MemberListData[] MemberList;

	public MemberListData[] getMemberList() {
		return MemberList;
	}

	public class MemberListData {
		public String UserId;
		public String NickName;
		public String CompanyName;
		public String Level;
		public String Photo;
	}
}
