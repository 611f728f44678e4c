/*
 * Holds a company's profile, finances and upgrade state as private fields read through getters,
 * with no setters or constructor. Most getters return a field unchanged. The is-prefixed int
 * fields are exposed as booleans that are true only for the value 1, and getDepInfo turns the
 * department map into a list ordered by key. DepartmentInfo is a non-static inner class, so each
 * instance needs an enclosing CompanyInfo, and it applies the same 1-means-true rule to its own
 * flag.
 */
package com.renronex.imrich.info.company;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.Map.Entry;

public class CompanyInfo {
    private int CompanyId;
    private int UserId;
    private String CompanyName;
    private int CompanyType;
    private int CompanyState;
    private String CompanyLogo;
    private String TimeCreated;
    private int CompanyLevel;
    private int LevelUpTime;
    private int Way;
    private int ClubWarScore;
    private int Attention;
    private int SysTicket;
    private int SCoinTicket;
    private int CCoinTicket;
    private int PraiseSpree;
    private int VipLevel;
    private int ChangeLogoVipLevel;
    private int ChangeLogoTimes;
    private int CanChangeLogoTimes;
    private int ChangeCompanyNameVipLevel;
    private int ChangeCompanyNameTimes;
    private int CanChangeCompanyNameTimes;
    private int LevelChangeCompanyNameTimes;
    private int Staff;
    private int MaxStaff;
    private int MaxStaffNext;
    private String GCoin;
    private long YInCome;
    private long YuInCome;
    private int levelRank;
    private int LandNum;
    private long LandG;
    private int LandMax;
    private int BuildingNum;
    private long BuildingG;
    private int ShopArea;
    private long ShopG;
    private int ShopNum;
    private String TotalG;
    /**
     * IsMaxLevel and the other is-prefixed ints below are kept raw and surfaced only through
     * boolean getters, so callers cannot tell 0 apart from other non-1 values.
     */
    private int isMaxLevel;
    private int NextLodge;
    private int NextDepLimit;
    /**
     * GetOpenShop returns this array reference itself, so a caller that writes into it changes
     * this object's data; it is null until assigned.
     */
    private int OpenShop[];
    private int isUpgrade;
    private long UpInCome;
    private int isYuUpgrade;
    private long UpGCoin;
    private int isGCoinUpgrade;
    private int UpShop;
    private int isShopUpgrade;
    private long UpYincome;
    private int isYincomeUpgrade;
    /**
     * Keyed by String, so getDepInfo orders departments by text comparison of these keys, not by
     * number.
     */
    private Map<String, DepartmentInfo> DepInfo;
    private int attentionCount;// 被关注的人的数量
    private int lastTime;
    private int IntervalTime;

    public int getCompanyId() {
        return CompanyId;
    }

    public int getUserId() {
        return UserId;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public int getCompanyType() {
        return CompanyType;
    }

    public int getCompanyState() {
        return CompanyState;
    }

    public String getCompanyLogo() {
        return CompanyLogo;
    }

    public String getTimeCreated() {
        return TimeCreated;
    }

    public int getCompanyLevel() {
        return CompanyLevel;
    }

    public int getLevelUpTime() {
        return LevelUpTime;
    }

    public int getWay() {
        return Way;
    }

    public int getClubWarScore() {
        return ClubWarScore;
    }

    public int getAttention() {
        return Attention;
    }

    public int getSysTicket() {
        return SysTicket;
    }

    public int getSCoinTicket() {
        return SCoinTicket;
    }

    public int getCCoinTicket() {
        return CCoinTicket;
    }

    public int getPraiseSpree() {
        return PraiseSpree;
    }

    public int getVipLevel() {
        return VipLevel;
    }

    public int getChangeLogoVipLevel() {
        return ChangeLogoVipLevel;
    }

    public int getChangeLogoTimes() {
        return ChangeLogoTimes;
    }

    public int getCanChangeLogoTimes() {
        return CanChangeLogoTimes;
    }

    public int getChangeCompanyNameVipLevel() {
        return ChangeCompanyNameVipLevel;
    }

    public int getChangeCompanyNameTimes() {
        return ChangeCompanyNameTimes;
    }

    public int getCanChangeCompanyNameTimes() {
        return CanChangeCompanyNameTimes;
    }

    public int getLevelChangeCompanyNameTimes() {
        return LevelChangeCompanyNameTimes;
    }

    public int getStaff() {
        return Staff;
    }

    public int getMaxStaff() {
        return MaxStaff;
    }

    public int getMaxStaffNext() {
        return MaxStaffNext;
    }

    public String getGCoin() {
        return GCoin;
    }

    public long getYInCome() {
        return YInCome;
    }

    public long getYuInCome() {
        return YuInCome;
    }

    public int getLevelRank() {
        return levelRank;
    }

    public int getLandNum() {
        return LandNum;
    }

    public long getLandG() {
        return LandG;
    }

    public int getLandMax() {
        return LandMax;
    }

    public int getBuildingNum() {
        return BuildingNum;
    }

    public long getBuildingG() {
        return BuildingG;
    }

    public int getShopArea() {
        return ShopArea;
    }

    public long getShopG() {
        return ShopG;
    }

    public int getShopNum() {
        return ShopNum;
    }

    public String getTotalG() {
        return TotalG;
    }

    /**
     * True only when the field is exactly 1; the default 0 and values such as 2 or -1 all give
     * false. The other getIs methods follow the same rule.
     */
    public boolean getIsMaxLevel() {
        return isMaxLevel == 1;
    }

    public int getNextLodge() {
        return NextLodge;
    }

    public int getNextDepLimit() {
        return NextDepLimit;
    }

    public int[] getOpenShop() {
        return OpenShop;
    }

    public boolean getIsUpgrade() {
        return isUpgrade == 1;
    }

    public long getUpInCome() {
        return UpInCome;
    }

    public boolean getIsYuUpgrade() {
        return isYuUpgrade == 1;
    }

    public long getUpGCoin() {
        return UpGCoin;
    }

    public boolean getIsGCoinUpgrade() {
        return isGCoinUpgrade == 1;
    }

    public int getUpShop() {
        return UpShop;
    }

    public boolean getIsShopUpgrade() {
        return isShopUpgrade == 1;
    }

    public long getUpYincome() {
        return UpYincome;
    }

    public boolean getIsYincomeUpgrade() {
        return isYincomeUpgrade == 1;
    }

    public ArrayList<DepartmentInfo> getDepInfo() {
        // Returns null, not an empty list, when DepInfo is unset, so callers must handle a null
        // result as well as the empty list an empty map produces.
        ArrayList<DepartmentInfo> infos = null;

        if (DepInfo == null) {
            infos = null;
        } else {
            // A fresh list on every call, so callers may modify it without touching DepInfo,
            // although the DepartmentInfo elements are the same objects held in the map.
            infos = new ArrayList<DepartmentInfo>();

            // 按照键进行排序
            ArrayList<Entry<String, DepartmentInfo>> mappingList = new ArrayList<Entry<String, DepartmentInfo>>(
                    DepInfo.entrySet());
            // 通过比较器实现比较排序
            Collections.sort(mappingList,
                    new Comparator<Entry<String, DepartmentInfo>>() {
                        @Override
                        public int compare(
                                Entry<String, DepartmentInfo> mapping1,
                                Entry<String, DepartmentInfo> mapping2) {
                            // String compareTo compares character by character, so keys "1", "10",
                            // "2" come out in that order rather than numeric order; a null key
                            // would throw NullPointerException here.
                            return mapping1.getKey().compareTo(mapping2.getKey());
                        }
                    });
            // Copies only the values, in sorted-key order; a null value in the map is kept as a
            // null element.
            for (Entry<String, DepartmentInfo> map : mappingList) {
                infos.add(map.getValue());
            }

        }
        return infos;
    }

    /**
     * Holds one department; its public int fields are read directly, while the upgrade flag stays
     * private behind getIsUpgrade.
     */
    public class DepartmentInfo {
        public int DepartmentType;// 部门类型
        public int DepartmentLevel;// 部门等级
        public int UpgradeLevel;// 部门升级限制
        private int isUpgrade;// 是否可升级
        public int DepartmentId;// 部门属性id

        /**
         * Applies the same 1-means-true rule as the outer getIs methods, but to this department's
         * own isUpgrade rather than the company's.
         */
        public boolean getIsUpgrade() {
            return isUpgrade == 1;
        }
    }

    public int getAttentionCount() {
        return attentionCount;
    }

    public int getLastTime() {
        return lastTime;
    }

    public int getIntervalTime() {
        return IntervalTime;
    }

}
