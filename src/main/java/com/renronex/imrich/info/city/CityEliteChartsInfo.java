/*
 * Holds one page of a ranking list as public fields: an array of entries plus paging numbers. The
 * only logic is a getter that returns the array itself, not a copy.
 */
package com.renronex.imrich.info.city;

import java.util.List;

public class CityEliteChartsInfo {
    public EliteChartsData[] RankList;
    public int PageCount;
    public int CurrentPage;
    public int UserId;
    public double TotalPage;

    public EliteChartsData[] getRankListInfo() {
        return RankList;
    }

    /**
     * A non-static inner class, so each entry is tied to an enclosing chart instance; rank numbers
     * and TotalScore are kept as strings, not ints.
     */
    public class EliteChartsData {
        public String RankNum;
        public String NowNum;
        public int RankState;
        public int UserId;
        public int CompanyId;
        public String CompanyName;
        public int StaffId;
        public String Name;
        public String Photo;
        public String Level;
        public int Ymd;
        public String StaffLevel;
        public List<String[]> Skill;
        public List<String[]> CreamSkill;
        public int StaffSavvy;
        public int Cream;
        public int ExNum;
        public int Savvy;
        public int Judge;
        public String StaffSkills;
        public int StaffTableNum;
        public String TotalScore;// 排行榜分数
    }
}
