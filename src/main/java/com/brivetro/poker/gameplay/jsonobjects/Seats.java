/*
 * Gson-mapped seat at a table: state text, user name and id, and owner, quitting and removed
 * flags. getStateType turns the state text into a TableStatus, which Table uses for its readiness
 * checks.
 */
package com.brivetro.poker.gameplay.jsonobjects;

import com.google.gson.annotations.SerializedName;
import com.brivetro.poker.gameplay.TableStatus;

import java.io.Serializable;

public class Seats implements Serializable {

	@SerializedName("state")
	private String state;

	@SerializedName("user_name")
	private String userName;

	@SerializedName("owner")
	private boolean owner;

	@SerializedName("quiting")
	private boolean quiting;

	@SerializedName("removed")
	private boolean removed;

	@SerializedName("user_id") 
	private int userId;

	public String getState() {
		return state;
	}

	/**
	 * Parses the stored text on every call. The raw string itself stays unchanged.
	 */
	public TableStatus getStateType() {
		return TableStatus.parse(state);
	}

	public void setState(String state) {
		this.state = state;
	}

	/**
	 * Upper-cases only the first character, so "alice" becomes "Alice". An empty name throws
	 * StringIndexOutOfBoundsException and a null name throws NullPointerException.
	 */
	public String getUser_name() {
		return userName.substring(0, 1).toUpperCase() + userName.substring(1);
	}

	public void setUser_name(String user_name) {
		this.userName = user_name;
	}

	public boolean isOwner() {
		return owner;
	}

	public void setOwner(boolean owner) {
		this.owner = owner;
	}

	public boolean isQuiting() {
		return quiting;
	}

	public void setQuiting(boolean quiting) {
		this.quiting = quiting;
	}

	/**
	 * Only deserialization fills removed, since the class has no setter for it.
	 */
	public boolean isRemoved() {
		return removed;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

}
