package com.renronex.imrich.info.stock;

import java.util.Map;

/**
 * Same layout as the holdings info but without a sellable count (BS) per row.
 */
public class StockKongGuInfo {
    /** 状态 */
    public int SP;
    /** 当前时间点 */
    public int CP;
    /** 空股列表 */
    public KongGuList L[];
    /** 金钱 */
    public Map<String, Float> N;

    /**
     * Hands out the array itself, not a copy; null until L is assigned.
     */
    public KongGuList[] getKongGuList() {
        return L;
    }

    /** 用于显示的空股列表 */
    public class KongGuList {
        /** 股票名字 */
        public String SN;
        /** 股票id */
        public String SID;
        /** 地点 */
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
        /** 总股数 */
        public int AN;
        /** 冻结 */
        public int FN;
        /** 赚的比例 */
        public float TNP;
        public float PLP;
    }

}
