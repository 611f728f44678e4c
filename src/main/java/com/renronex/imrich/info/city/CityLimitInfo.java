package com.renronex.imrich.info.city;

/**
 * An investment limit (code 788). Nothing reads its fields.
 */
public class CityLimitInfo {
}
