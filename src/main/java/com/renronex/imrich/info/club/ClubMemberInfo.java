package com.renronex.imrich.info.club;

/** The club's members (ClubUI.MemberList). */
public class ClubMemberInfo {
	public Member[] MemberList;

	public static class Member {
		public int UserId;
		public String NickName;
		public int Level;
		/** 1 the president, 2 a vice-president, 3 a member */
		public int UserType;
		/** cash given to the club */
		public long Donate;
	}
}
