package com.renronex.imrich.info.stock;

import java.util.Map;

public class StockChiGuInfo {
    /** 状态 */
    public int SP;
    /** 当前时间点 */
    public int CP;
    /** 持股列表 */
    public ChiGuList L[];
    /** 金钱 */
    public Map<String, Float> N;
    /** 总金额 */
    public Map<Integer, Integer> TN;

    /**
     * Returns the array itself, not a copy, so caller changes show up here; null until L is
     * assigned.
     */
    public ChiGuList[] getChiGuList() {
        return L;
    }

    /**
     * Inner, not static, so each instance needs an enclosing StockChiGuInfo to be created.
     */
    public class ChiGuList {
        /** 股票名字 */
        public String SN;
        /** 股票id */
        public String SID;
        /** 上市 */
        public String HC;
        /** 年份 */
        public int LD;
        /** 总金额 */
        public int TN;
        /** 现价 */
        public float CP;
        /** 股票数量 */
        public int HN;
        /** 市值 */
        public int MV;
        /** 亏赚 */
        public int PL;
        /** 可卖 */
        public int BS;
        /** 总股数 */
        public int AN;
        /** 冻结 */
        public int FN;
        /** 赚的比例 */
        public float TNP;
        public float PLP;
    }
}
