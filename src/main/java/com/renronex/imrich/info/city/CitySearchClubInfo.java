package com.renronex.imrich.info.city;

/**
 * Clubs found by a name typed (code 794). Nothing reads its fields.
 */
public class CitySearchClubInfo {
}
