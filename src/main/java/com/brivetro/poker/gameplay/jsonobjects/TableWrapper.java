/*
 * Envelope holding one Table under the JSON key table.
 */
package com.brivetro.poker.gameplay.jsonobjects;

import com.google.gson.annotations.SerializedName;

public class TableWrapper {

	@SerializedName("table")
	private Table table;
	
	public Table getTable() {
		return table;
	}
}
