/*
 * Gson-mapped pair of cards read from the keys card1 and card2.
 */
package com.brivetro.poker.gameplay.jsonobjects;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Hand implements Serializable {

	@SerializedName("card1")
	private Card card1;

	@SerializedName("card2")
	private Card card2;

	/**
	 * Stores both cards as given, without checking either for null.
	 */
	public Hand(Card card1, Card card2) {
		this.card1 = card1;
		this.card2 = card2;
	}

	public Card getCard1() {
		return card1;
	}

	public void setCard1(Card card1) {
		this.card1 = card1;
	}

	public Card getCard2() {
		return card2;
	}

	public void setCard2(Card card2) {
		this.card2 = card2;
	}

}
