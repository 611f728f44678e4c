package com.renronex.imrich.info.city;

public class CityMemberListInfo {
}
