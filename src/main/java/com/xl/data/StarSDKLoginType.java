package com.xl.data;

/**
 * The login types the game may ask for.
 */
public class StarSDKLoginType {
	public static final String LoginType_None = "LoginType_None";
}
