package com.ltad.unions;

/** Stand-in for the ltad ad SDK: where a banner is placed on the screen. */
public enum JoyBannerAdPosition {
	POS_LEFT_TOP, POS_CENTER_TOP
}
