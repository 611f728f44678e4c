package com.renronex.imrich.info;

/**
 * 股票列表
 */
public class StockListInfo {

	public int DT; // 今日是否开市
	public int SP; // 本次操作所需秘书薪酬
	public int RB; // 证券部经营时间权限 0关闭 1开放
	public int CP; // 公司等级
	public ListInfo[] L;

	/**
	 * ListInfo is an inner class, so each entry needs an enclosing StockListInfo.
	 */
	public class ListInfo {
		public String P; // 股票价格信息
		public String ON; // 公司名称
		public int AN; // 剩余可购买股数
		public int S; // 购买数
		public int C; // 涨跌标志 0平衡 1涨 2跌
		public String HC; // 交易记录时间
		public String MV; // 涨跌幅度
		public int PL; // 可否做多 0关闭 1开放
		public int LD; // 是否为涨停板 0否 1是
		public float D; // 当前单股分红
		public int HN; // 控股数
		public float PE; // 市盈率
		public float PLP; // 做多收益
		public int IM; // 能否进行相关操作 0否 1是
		public String SN; // 股票名称
		public String TN; // 房地产名称
        public String SID; // 股票id
		public int ST; // SkinType
		public int CA; // while above 0, no trading yet: the tip shows it

        /**
         * C is the only field with a setter. All other fields are assigned directly.
         */
        public void setC(int c){
            C = c;
        }
	}
}
