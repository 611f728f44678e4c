package com.renronex.imrich.info.club;

/** A club reply that CommerceHandler keeps on the Client; no window reads its fields. */
public class ClubApprovaInfo {
}
