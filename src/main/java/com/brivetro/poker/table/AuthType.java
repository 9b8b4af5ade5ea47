/*
 * Two authentication modes, each serialized by Gson under its own constant name.
 */
package com.brivetro.poker.table;

import com.google.gson.annotations.SerializedName;

public enum AuthType {
	@SerializedName("LOGIN")
	LOGIN,
	@SerializedName("REGISTRATION")
	REGISTRATION
}
