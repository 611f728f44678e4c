/*
 * Holds one page of department staff together with paging counters, a map from string keys to
 * Integer amounts, and an int flag exposed as a boolean.
 */
package com.renronex.imrich.info.company;

import java.util.Map;

public class CompanyLeaderInfo {
    private SeniorExecutive[] StaffList;
    private int DepartmentId;
    private int DepartmentLevel;
    private int Page;
    private int PageMax;
    private int Maxstaff;
    private int Staff;
    private int isUpgrade;
    private Map<String, Integer> HunterCoin;

    /**
     * A non-static inner class, so entries are tied to an enclosing instance; isAccord and
     * LeaderLevel stay raw ints with no boolean view.
     */
    public class SeniorExecutive {
        public int StaffId;// 员工ID
        public int Cream;// 奶油值
        public int JobLevel;// 职务等级
        public String LeaderName;// 主管名
        public String Photo;// 头像
        public int isAccord;// 是否符合条件
        public int LeaderLevel;// 首席层级
    }

    public int getDepartmentId() {
        return DepartmentId;
    }

    public int getDepartmentLevel() {
        return DepartmentLevel;
    }

    public int getPage() {
        return Page;
    }

    public int getPageMax() {
        return PageMax;
    }

    public int getMaxstaff() {
        return Maxstaff;
    }

    public int getStaff() {
        return Staff;
    }

    public SeniorExecutive[] getStaffList() {
        return StaffList;
    }

    /**
     * Only 1 reads as true; 0 and every other value give false.
     */
    public boolean getIsUpgrade() {
        return isUpgrade == 1;
    }

    /**
     * Returns the map itself, which is null until assigned, so callers must check it before
     * reading keys.
     */
    public Map<String, Integer> getHunterCoin() {
        return HunterCoin;
    }

}
