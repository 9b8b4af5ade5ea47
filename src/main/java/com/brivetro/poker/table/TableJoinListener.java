package com.brivetro.poker.table;

/**
 * Called only after TableState holds the joined table and pending messages have been processed.
 */
public interface TableJoinListener {

	/**
	 * Called once the table has been joined.
	 */
	void onTableJoined();
}
