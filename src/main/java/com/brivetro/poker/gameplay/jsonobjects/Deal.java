/*
 * Gson-mapped state of one deal: five board cards, the seated players, status text, pot size,
 * flags and the most recent action. The status predicates compare status against fixed words.
 * getPlayers sorts the players by seat position before returning them. getMaxBet goes through
 * getPlayers, so asking for the highest bet also reorders the stored list.
 */
package com.brivetro.poker.gameplay.jsonobjects;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

public class Deal implements Serializable {

	@SerializedName("turn")
	private Card turn;

	@SerializedName("flop1")
	private Card flop1;

	@SerializedName("flop2")
	private Card flop2;

	@SerializedName("hands")
	private ArrayList<Player> hands;

	@SerializedName("river")
	private Card river;

	@SerializedName("flop3")
	private Card flop3;

	@SerializedName("status")
	private String status;
	
	@SerializedName("next_deal")
	private boolean nextDeal;
	
	@SerializedName("recent_action")
	private RecentAction recentAction;
	
	@SerializedName("pot_size")
	private int potSize;
	
	@SerializedName("all_in_showup")
	private boolean allInShowup;
	
	@SerializedName("id")
	private String id;
	
	public RecentAction getRecent_action() {
		return recentAction;
	}

	public void setRecent_action(RecentAction recent_action) {
		this.recentAction = recent_action;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Card getTurn() {
		return turn;
	}

	public void setTurn(Card turn) {
		this.turn = turn;
	}

	public Card getFlop1() {
		return flop1;
	}

	public void setFlop1(Card flop1) {
		this.flop1 = flop1;
	}

	public Card getFlop2() {
		return flop2;
	}

	public void setFlop2(Card flop2) {
		this.flop2 = flop2;
	}

	/**
	 * Sorts the stored list in place on every call, using Player.compareTo (ascending position),
	 * and returns that same list rather than a copy. Callers holding the list see its order
	 * change.
	 */
	public ArrayList<Player> getPlayers() {
		Collections.sort(hands);
		return hands;
	}

	/**
	 * Matches the decimal text of id against each player's user_id, ignoring case, and returns the
	 * first match's name. For example, id 42 matches user_id "42". Returns "Noname" when no player
	 * matches, including an empty list.
	 */
	public String getUser_nameById(int id) {
		for (Player p : hands) {
			if (p.getUser_id().equalsIgnoreCase(Integer.toString(id)))
				return p.getUser_name();
		}
		return "Noname";
	}

	public void setHands(ArrayList<Player> hands) {
		this.hands = hands;
	}

	public Card getRiver() {
		return river;
	}

	public void setRiver(Card river) {
		this.river = river;
	}

	public Card getFlop3() {
		return flop3;
	}

	public void setFlop3(Card flop3) {
		this.flop3 = flop3;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public boolean isNextDeal() {
		return nextDeal;
	}

	/**
	 * Each status predicate is a case-insensitive match on the status text, so "FLOP" also counts
	 * as flop. A null status throws.
	 */
	public boolean isPreFlop() {
		return status.equalsIgnoreCase("pre_flop");
	}
	
	public boolean isFlop() {
		return status.equalsIgnoreCase("flop");
	}
	
	public boolean isTurn() {
		return status.equalsIgnoreCase("turn");
	}
	
	public boolean isRiver() {
		return status.equalsIgnoreCase("river");
	}
	
	public boolean isFinished() {
		return status.equalsIgnoreCase("finished");
	}

	public int getPot_size() {
		return potSize;
	}

	public void setPot_size(int pot_size) {
		potSize = pot_size;
	}
	
	public boolean isAllInShowup() {
		return allInShowup;
	}

	public void setAllInShowup(boolean allInShowup) {
		this.allInShowup = allInShowup;
	}
	
	/**
	 * Starts from 0 and keeps the larger bet. For example, bets 10, 40 and 20 give 40. An empty
	 * list, or bets that are all zero or negative, give 0.
	 */
	public int getMaxBet() {
		int max = 0;
		for (Player player : getPlayers()) {
			max = (player.getBet() > max) ? player.getBet() : max;
		}
		return max;
	}
	
	
}
