/*
 * Gson-mapped card holding three integers read from the JSON keys value, suit and face, with plain
 * accessors.
 */
package com.brivetro.poker.gameplay.jsonobjects;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Card implements Serializable{

	@SerializedName("value")
	private int value;
	@SerializedName("suit")
	private int suit;
	@SerializedName("face")
	private int face;

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public int getSuit() {
		return suit;
	}

	public void setSuit(int suit) {
		this.suit = suit;
	}

	/**
	 * Adds one to the stored face, so a stored 0 reads back as 1 while setFace stores its argument
	 * unchanged.
	 */
	public int getFace() {
		return face + 1;
	}

	public void setFace(int face) {
		this.face = face;
	}

	
}
