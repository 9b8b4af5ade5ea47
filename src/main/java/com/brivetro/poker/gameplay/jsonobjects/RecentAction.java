/*
 * Latest action in a deal: the acting user's id, read as an int from user_id, and the action name
 * from action_type, both exposed through plain accessors.
 */
package com.brivetro.poker.gameplay.jsonobjects;

import com.google.gson.annotations.SerializedName;

public class RecentAction{

	@SerializedName("user_id")
	private int userId;
	
	@SerializedName("action_type")
	private String actionType;

	public int getUser_id() {
		return userId;
	}

	public void setUser_id(int user_id) {
		this.userId = user_id;
	}

	public String getAction_type() {
		return actionType;
	}

	public void setAction_type(String action_type) {
		this.actionType = action_type;
	}
}
