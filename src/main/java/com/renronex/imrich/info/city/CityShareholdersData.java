package com.renronex.imrich.info.city;

/**
 * The five largest shareholders (code 784). Nothing reads its fields.
 */
public class CityShareholdersData {
}
