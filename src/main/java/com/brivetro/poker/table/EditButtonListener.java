/*
 * Click handler for the table edit form. When validator.a(form) returns an empty collection, it
 * checks the player count, the buy-ins and the blinds in turn and shows the first failure on its
 * field through a(String). If every check passes, it switches the form to loading and calls
 * updateTable with the parsed values. Each field's text comes from a() and is parsed with
 * Integer.parseInt, which throws NumberFormatException on text that is not an integer.
 */
package com.brivetro.poker.table;

import android.view.View;

final class EditButtonListener implements View.OnClickListener {
	final EditTableFragment_ fragment;

	EditButtonListener(EditTableFragment_ fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// EditTableFragment_ is assigned to EditTableFragment without a cast, so it is a subtype
		// of it.
		EditTableFragment form = this.fragment;
		com.b.a.c validator = new com.b.a.c();
		validator.a();
		if (validator.a(form).size() == 0) {
			boolean noErrors = true;
	
			if (Integer.parseInt(form.playersCount.a()) > 8) {
				form.playersCount.a("Value must be smaller than or equal to 8");
				noErrors = false;
			}

			// Each group runs only when the one before it passed, so a click shows at most one
			// error. Example: min 100 and max 50 mark maxBuyIn, and the blinds are not checked.
			if (noErrors) {
				String maxBuyIn = form.maxBuyIn.a();
				String minBuyIn = form.minBuyIn.a();
	
				if (Integer.parseInt(maxBuyIn) < Integer.parseInt(minBuyIn)) {
					form.maxBuyIn.a("Value must be greater than or equal to min buy in");
					noErrors = false;
				} else if (Integer.parseInt(minBuyIn) <= 0) {
					form.minBuyIn.a("Value must be greater than zero");
					noErrors = false;
				}
	
				if (noErrors) {
					String smallBlind = form.smallBlind.a();
	
					String bigBlind = form.bigBlind.a();
					if (Integer.parseInt(smallBlind) > Integer.parseInt(bigBlind)) {
						form.bigBlind.a("Value must be greater than small blind");
						noErrors = false;
					} else if (Integer.parseInt(smallBlind) <= 0) {
						form.smallBlind.a("Value must be greater than zero");
						noErrors = false;
					}
	
					if (noErrors) {
						// Loading starts before updateTable is called.
						form.setLoading(true);
						String playersCountStr = form.playersCount.a();
						String maxBuyInStr = form.maxBuyIn.a();
						String minBuyInStr = form.minBuyIn.a();
						String bigBlindStr = form.bigBlind.a();
						String smallBlindStr = form.smallBlind.a();
						// The ante is parsed but its range is not checked.
						String anteStr = form.ante.a();
	
						form.updateTable(Integer.valueOf(Integer.parseInt(playersCountStr)),
								Integer.valueOf(Integer.parseInt(maxBuyInStr)),
								Integer.valueOf(Integer.parseInt(minBuyInStr)),
								Integer.valueOf(Integer.parseInt(bigBlindStr)),
								Integer.valueOf(Integer.parseInt(smallBlindStr)),
								Integer.valueOf(Integer.parseInt(anteStr)));
					}
				}
			}
		}

	}
}
