package com.renronex.imrich.info.city;

/**
 * A club found by the investment search (code 796). Nothing reads its fields.
 */
public class CitySearchReturnInfo {
}
