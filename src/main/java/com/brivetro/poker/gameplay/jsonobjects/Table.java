/*
 * Gson-mapped table: id, name, player count, tokens, buy-in and blind limits, ante, owner and its
 * seats. The readiness queries scan the seats and compare each Seats.getStateType with
 * TableStatus.READY. setUserReady changes a seat's state text in place. updateWith copies only the
 * settings fields from another Table, leaving id, tokens, the full flag, ownerId and seats
 * untouched.
 */
package com.brivetro.poker.gameplay.jsonobjects;

import com.google.gson.annotations.SerializedName;
import com.brivetro.poker.gameplay.TableStatus;

import java.io.Serializable;
import java.util.ArrayList;

public class Table implements Serializable {
	@SerializedName("id")
	private int id;
	@SerializedName("name")
	private String name;
	@SerializedName("players_count")
	private int playersCount;
	@SerializedName("full")
	private boolean full;
	@SerializedName("seat_token")
	private String seatToken;
	@SerializedName("watch_token")
	private String watchToken;
	@SerializedName("max_buy_in")
	private int maxBuyIn;
	@SerializedName("min_buy_in")
	private int minBuyIn;
	@SerializedName("small_blind")
	private int smallBlind;
	@SerializedName("big_blind")
	private int bigBlind;
	@SerializedName("ante")
	private int ante;
	@SerializedName("owner_id") 
	private int ownerId;
	
	/**
	 * Starts as an empty list, so the seat scans on a fresh Table find nothing and return 0 or
	 * false.
	 */
	@SerializedName("seats")
	private ArrayList<Seats> seats = new ArrayList<Seats>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the numeric id as decimal text, for example 7 becomes "7".
	 */
	public String getId() {
		return String.valueOf(id);
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSeat_token() {
		return seatToken;
	}

	public void setSeat_token(String seat_token) {
		this.seatToken = seat_token;
	}

	public int getPlayers_count() {
		return playersCount;
	}

	public void setPlayers_count(int players_count) {
		this.playersCount = players_count;
	}

	/**
	 * Returns an empty string in place of a null token.
	 */
	public String getWatch_token() {
		return watchToken != null ? watchToken : "";
	}

	public void setWatch_token(String watch_token) {
		this.watchToken = watch_token;
	}

	/**
	 * The field is a primitive, so passing null to setFull throws on unboxing.
	 */
	public Boolean getFull() {
		return full;
	}

	public void setFull(Boolean full) {
		this.full = full;
	}

	public ArrayList<Seats> getSeats() {
		return seats;
	}

	public void setSeats(ArrayList<Seats> seats) {
		this.seats = seats;
	}

	public int getMax_buy_in() {
		return maxBuyIn;
	}

	public void setMax_buy_in(int max_buy_in) {
		this.maxBuyIn = max_buy_in;
	}

	public int getMin_buy_in() {
		return minBuyIn;
	}

	public void setMin_buy_in(int min_buy_in) {
		this.minBuyIn = min_buy_in;
	}

	public int getSmall_blind() {
		return smallBlind;
	}

	public void setSmall_blind(int small_blind) {
		this.smallBlind = small_blind;
	}

	public int getBig_blind() {
		return bigBlind;
	}

	public void setBig_blind(int big_blind) {
		this.bigBlind = big_blind;
	}

	public int getAnte() {
		return ante;
	}

	public void setAnte(int ante) {
		this.ante = ante;
	}
	
	/**
	 * The first seat flagged as owner supplies the id. The owner_id field is used only when no
	 * seat carries the flag, which includes an empty seat list.
	 */
	public int getOwnerId() {
		for (Seats seat : seats) {
			if (seat.isOwner())
				return seat.getUserId();
		}
		return ownerId;
	}
	
	/**
	 * Counts seats whose parsed state equals READY. For example, three seats with two ready give
	 * 2.
	 */
	public int getNumberOfReadyPlayers(){
		int cnt = 0;
		for (Seats seat : getSeats()) {
			cnt = (seat.getStateType() == TableStatus.READY) ? cnt + 1 : cnt;
		}
		return cnt;
	}

	/**
	 * True as soon as one seat is both owner and READY.
	 */
	public boolean isCreatorReady(){
		for (Seats seat : getSeats()) {
			if (seat.isOwner() && seat.getStateType() == TableStatus.READY)
				return true;
		}		
		return false;
	}
	
	/**
	 * True when the seat holding this user id is in the READY state. False when that seat is not
	 * ready or no seat has the id.
	 */
	public boolean isUserReady(int id) {
		for (Seats seat : getSeats()) {
			if (seat.getUserId() == id && seat.getStateType() == TableStatus.READY)
				return true;
		}
		return false;
	}
	
	/**
	 * Writes the text "Ready" into the first seat with this user id and reports whether such a
	 * seat was found. The other seats are not touched.
	 */
	public boolean setUserReady(int id){
		for (Seats seat : getSeats()) {
			if (seat.getUserId() == id){
				seat.setState("Ready");
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * Copies only the name, player count, buy-in limits, blinds and ante.
	 */
	public void updateWith(Table table) {
		name = table.getName();
		playersCount = table.getPlayers_count();
		maxBuyIn = table.getMax_buy_in();
		minBuyIn = table.getMin_buy_in();
		smallBlind = table.getSmall_blind();
		bigBlind = table.getBig_blind();
		ante = table.getAnte();		
	}
	
	
	
}
