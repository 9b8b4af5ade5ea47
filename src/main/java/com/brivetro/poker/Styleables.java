package com.brivetro.poker;

/**
 * Attribute arrays of the custom views, as obtainStyledAttributes takes them (declared in
 * res/values/attrs.xml; the views read them by index).
 */
public final class Styleables {
    /** 0 inputType, 1 label, 2 required, 3 text. */
    public static final int[] LABELED_EDIT_TEXT = R.styleable.LabeledEditText;
    /** 0 the font's asset path. */
    public static final int[] TEXT_VIEW_PLUS = R.styleable.TextViewPlus;
    /** 0 a fixed name. */
    public static final int[] PLAYER_SEAT = R.styleable.PlayerSeat;
    /** 0 the name of the submit method. */
    public static final int[] SUBMISSIBLE_LABELED_EDIT_TEXT = R.styleable.SubmissibleLabeledEditText;

    private Styleables() {
    }
}
