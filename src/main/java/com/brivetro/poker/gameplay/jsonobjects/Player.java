/*
 * Gson-mapped state of one player in a deal: seat position, dealer and activity flags, chip
 * counts, current bet, reward and the cards to reveal. Ordering, equality and hashing all use the
 * position alone. Two players at the same position are therefore equal even with different names
 * or ids. Deal.getPlayers relies on this ordering to sort its list by seat.
 */
package com.brivetro.poker.gameplay.jsonobjects;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Player implements Serializable, Comparable<Player> {

	@SerializedName("position")
	private int position;

	@SerializedName("dealer")
	private boolean dealer;

	@SerializedName("active")
	private boolean active;

	@SerializedName("user_name")
	private String userName;

	@SerializedName("user_id")
	private String userId;

	@SerializedName("status")
	private String status;

	@SerializedName("chips_count")
	private int chipsCount;

	@SerializedName("chips_in_pot")
	private int chipsInPot;

	@SerializedName("bet")
	private int bet;

	@SerializedName("quiting")
	private boolean quiting;

	@SerializedName("owner")
	private boolean owner;
	
	@SerializedName("all_in")
	private boolean allIn;
	
	@SerializedName("broke")
	private boolean broke;
	
	@SerializedName("reward")
	private int reward;
	
	/**
	 * Stays null when the JSON has no cards_to_show key, since no initializer sets it.
	 */
	@SerializedName("cards_to_show")
	private ArrayList<Card>cardsToShow;

	
	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public boolean isDealer() {
		return dealer;
	}

	public void setDealer(boolean dealer) {
		this.dealer = dealer;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public String getUser_name() {
		return userName;
	}

	public void setUser_name(String user_name) {
		this.userName = user_name;
	}

	public String getUser_id() {
		return userId;
	}

	public void setUser_id(String user_id) {
		this.userId = user_id;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getChips_count() {
		return chipsCount;
	}

	public void setChips_count(int chips_count) {
		this.chipsCount = chips_count;
	}

	public int getChips_in_pot() {
		return chipsInPot;
	}

	public void setChips_in_pot(int chips_in_pot) {
		this.chipsInPot = chips_in_pot;
	}

	public int getBet() {
		return bet;
	}

	public void setBet(int bet) {
		this.bet = bet;
	}

	public boolean isQuiting() {
		return quiting;
	}

	public void setQuiting(boolean quiting) {
		this.quiting = quiting;
	}

	public boolean isOwner() {
		return owner;
	}

	public void setOwner(boolean owner) {
		this.owner = owner;
	}

	public boolean isAllIn() {
		return allIn;
	}

	public void setAllIn(boolean allIn) {
		this.allIn = allIn;
	}
	
	public int getReward() {
		return reward;
	}

	public void setReward(int reward) {
		this.reward = reward;
	}
	
	
	public ArrayList<Card> getCardsToShow() {
		return cardsToShow;
	}

	public void setCardsToShow(ArrayList<Card> cardsToShow) {
		this.cardsToShow = cardsToShow;
	}

	/**
	 * Subtracts positions, so players sort by ascending seat. For example, 2 against 5 gives -3.
	 * The sign is correct only while the difference fits in an int.
	 */
	@Override
	public final int compareTo(Player other) {

		return getPosition() - other.getPosition();

	}

	/**
	 * Same object gives true and a non-Player gives false. Otherwise the result is true exactly
	 * when compareTo is 0, that is when the positions match. Being final keeps equals, compareTo
	 * and hashCode in agreement for subclasses.
	 */
	@Override
	public final boolean equals(Object other) {
		if (other == this) {
			return true;
		}
		if (!(other instanceof Player)) {
			return false;
		}
		return (compareTo((Player) other) == 0) ? true : false;
	}

	/**
	 * The position alone, as in equals.
	 */
	@Override
	public final int hashCode() {
		return getPosition();
	}

	/**
	 * Only deserialization fills broke, since the class has no setter for it.
	 */
	public boolean isBroke() {
		return broke;
	}
}
