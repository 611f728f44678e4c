/*
 * Holds a club's member list for the gift box and collects the members' nicknames into an array.
 */
package com.renronex.imrich.info.friend;

public class FriendGiftBoxClubUserInfo {
        public FriendMemberListInfo[] MemberList;
        
        public FriendMemberListInfo[] getMenberInfo(){
                return MemberList;
        }
        
        public class FriendMemberListInfo {
                public String UserId;
                public String NickName;
                
                /**
                 * Sized while the member object is built, from the enclosing object's MemberList;
                 * if that is still null, construction throws.
                 */
                public String[] nickNames=new String[MemberList.length];
                
                /**
                 * Copies each member's NickName into nickNames, in list order.
                 */
                public String[] getNames(){
                        
                        int len=MemberList.length;
                        for(int i=0;i<len;i++){
                                nickNames[i]=MemberList[i].NickName;
                        }
                        return nickNames;
                }
                        
        }
}
