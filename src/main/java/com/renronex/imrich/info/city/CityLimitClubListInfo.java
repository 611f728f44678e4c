package com.renronex.imrich.info.city;

/**
 * The clubs listed for an investment limit (code 786). Nothing reads its fields.
 */
public class CityLimitClubListInfo {
}
