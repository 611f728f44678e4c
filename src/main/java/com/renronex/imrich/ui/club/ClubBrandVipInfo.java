package com.renronex.imrich.ui.club;

/** A club reply (event 1826) that CommerceHandler keeps on the Client; no window reads its fields. */
public class ClubBrandVipInfo {
}
