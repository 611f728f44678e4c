package com.renronex.imrich.info.city;

/**
 * Players found by a name typed (code 795). Nothing reads its fields.
 */
public class CitySearchNickNameInfo {
}
