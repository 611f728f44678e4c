package com.renronex.imrich.info.trade;

/**
 * The exchange's first page (TradeUI.TradeInfo): where the fleet lies and what it carries.
 */
public class TradeMainInfo {
	/** the port, 1-based into trade_port_name_arr */
	public int PortId;
	public int ShipLoad;
	public int HeadCount;
	public int HoldGoods;
}
