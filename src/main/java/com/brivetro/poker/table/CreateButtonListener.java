/*
 * Validates the create-table form when its button is tapped. Only if every check passes does it
 * turn on loading and call createTable with the parsed numbers. The checks run as nested stages
 * (the form check, then player count, then buy-ins, then blinds), and each stage runs only if the
 * one before it passed. An error goes to the failing field through setError.
 */
package com.brivetro.poker.table;

import android.view.View;

final class CreateButtonListener implements View.OnClickListener {

    /**
     * The fragment whose fields are read and whose createTable is called.
     */
    final CreateTableFragment screen;

    CreateButtonListener(final CreateTableFragment screen) {
        this.screen = screen;
    }

    /**
     * Checks run in order and stop at the first failure, so only one field gets an error per tap.
     */
    @Override
    public final void onClick(View view) {
        // Stays false unless every check up to the blinds passes, and it gates the createTable
        // call.
        boolean blindsValid = false;
        // From here on the fragment is used only through its TableFormFragment members.
        TableFormFragment form = screen;
        com.b.a.c validator = new com.b.a.c();
        validator.a();
        // An empty result from a(form) is required before any field is parsed.
        if (validator.a(form).size() == 0) {
            // Cross-field checks that the annotations do not cover
            boolean playersValid;
            // Only the upper bound is checked here: 8 passes, 9 fails.
            if (Integer.parseInt(form.playersCount.getValue()) > 8) {
                form.playersCount.setError("Value must be smaller than or equal to 8");
                playersValid = false;
            } else {
                playersValid = true;
            }
            if (playersValid) {
                // Integer.parseInt throws NumberFormatException on empty or non-numeric text, and
                // nothing in this method catches it.
                String maxBuyInText = form.maxBuyIn.getValue();
                String minBuyInText = form.minBuyIn.getValue();
                boolean buyInValid;
                // Max below min is checked first: max 100 with min 200 marks maxBuyIn. Equal
                // values pass.
                if (Integer.parseInt(maxBuyInText) < Integer.parseInt(minBuyInText)) {
                    form.maxBuyIn.setError("Value must be greater than or equal to min buy in");
                    buyInValid = false;
                } else if (Integer.parseInt(minBuyInText) <= 0) {
                    form.minBuyIn.setError("Value must be greater than zero");
                    buyInValid = false;
                } else {
                    buyInValid = true;
                }
                if (buyInValid) {
                    String smallBlindText = form.smallBlind.getValue();
                    String bigBlindText = form.bigBlind.getValue();
                    // Equal blinds pass: small 10 with big 10 is accepted, while small 20 with big
                    // 10 marks bigBlind.
                    if (Integer.parseInt(smallBlindText) > Integer.parseInt(bigBlindText)) {
                        form.bigBlind.setError("Value must be greater than small blind");
                    } else if (Integer.parseInt(smallBlindText) <= 0) {
                        form.smallBlind.setError("Value must be greater than zero");
                    } else {
                        blindsValid = true;
                    }
                    if (blindsValid) {
                        // Loading is turned on before createTable, and the values are parsed again
                        // from the fields rather than reused from the checks. Ante gets no
                        // cross-field check.
                        form.setLoading(true);
                        String players = form.playersCount.getValue();
                        String maxBuyIn = form.maxBuyIn.getValue();
                        String minBuyIn = form.minBuyIn.getValue();
                        String bigBlind = form.bigBlind.getValue();
                        String smallBlind = form.smallBlind.getValue();
                        // Ante is first parsed here, after setLoading(true), so non-numeric ante
                        // text throws at this point.
                        String ante = form.ante.getValue();
                        // The argument order is players, max buy-in, min buy-in, big blind, small
                        // blind, ante. Max comes before min and big before small, and
                        // createTable's parameters must match this order.
                        form.createTable(Integer.valueOf(Integer.parseInt(players)),
                                Integer.valueOf(Integer.parseInt(maxBuyIn)),
                                Integer.valueOf(Integer.parseInt(minBuyIn)),
                                Integer.valueOf(Integer.parseInt(bigBlind)),
                                Integer.valueOf(Integer.parseInt(smallBlind)),
                                Integer.valueOf(Integer.parseInt(ante)));
                    }
                }
            }
        }
    }

}
