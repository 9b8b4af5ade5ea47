/*
 * Compound input view: a label, an edit text and an error label inflated into this RelativeLayout.
 * initView inflates the layout, looks up the children and hands this instance to each focus,
 * editor-action, text, click and touch listener, then applies the styled attributes. The b_2
 * methods a(), a(String) and b(String) read the text, show an error and set the text, and the
 * named getters and setters delegate to them. updateBackground picks the container background from
 * hasError. The static helpers let other classes in the package drive the keyboard and clear that
 * flag.
 */
package com.brivetro.poker.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b.a.b_2;
import com.brivetro.poker.R;

/** 
 * View class for custom edit text with header (header for description) and error label widget
 */
public class LabeledEditText extends RelativeLayout implements b_2 {
    /**
     * Set in initView before inflateLayout runs, because the inflation and the keyboard helpers
     * read it.
     */
    protected Context context;

	EditText editText;

    boolean required;
    String text;
    TextView errorText;

    private TextView labelText;

    private LinearLayout container;
    /**
     * Set by a(String) and cleared by clearErrorFlag; updateBackground reads it.
     */
    boolean hasError;

    /** Shows the soft keyboard for the edit text */
    static void showKeyboard(LabeledEditText view) {
        ((InputMethodManager) view.context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view.editText, 0);
    }

    /** Hides the soft keyboard of the edit text */
    static void hideKeyboard(LabeledEditText view) {
        ((InputMethodManager) view.context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.editText.getWindowToken(), 0);
    }

    /** Clears the error flag and returns its new value */
    static boolean clearErrorFlag(LabeledEditText view) {
        view.hasError = false;
        // Returns false in every case, which is the flag's new value.
        return false;
    }

    public LabeledEditText(Context context) {
        super(context);
        initView(context, null);
    }

    public LabeledEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public LabeledEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    protected void initView(Context context, AttributeSet attrs)
    {
        this.context = context;

        // Must run before the findViewById calls below, which look up the children it adds.
        inflateLayout();

        errorText = (TextView) findViewById(R.id.view_labeledtv_error_tv);
        container = (LinearLayout) findViewById(R.id.view_labeledtv_linearlayout);
        editText = (EditText) findViewById(R.id.view_labeledtv_content_tv);
        editText.clearFocus();
        editText.setOnFocusChangeListener(new LabeledEditTextFocusListener(LabeledEditText.this));
        editText.setOnEditorActionListener(new LabeledEditTextEditorActionListener(LabeledEditText.this));

        editText.addTextChangedListener(new LabeledEditTextTextWatcher(LabeledEditText.this));
        labelText = (TextView) findViewById(R.id.view_labeledtv_label_tv);
        labelText.setOnClickListener(new LabeledEditTextClickListener(LabeledEditText.this));

        // The label's and the edit text's touch listeners share this one detector.
        GestureDetector tapGestureDetector = new GestureDetector(getContext(), new LabeledEditTextGestureListener(LabeledEditText.this));

        editText.setOnTouchListener(new LabeledEditTextTapTouchListener(LabeledEditText.this, tapGestureDetector));

        labelText.setOnTouchListener(new LabeledEditTextDoubleTapTouchListener(LabeledEditText.this, tapGestureDetector));

        // With attrs null (the one-argument constructor) the defaults apply: no label change,
        // input type 0, required false and null text.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.LabeledEditText, 0, 0);
        if (attributes != null) {
            // The styled attributes: inputType, the label, required and the initial text.
            String textVal = attributes.getString(R.styleable.LabeledEditText_label);
            if (textVal != null) { labelText.setText(textVal); }

            int inputType = attributes.getInt(R.styleable.LabeledEditText_android_inputType, 0);
            editText.setInputType(inputType);

            required = attributes.getBoolean(R.styleable.LabeledEditText_required, false);

            text = attributes.getString(R.styleable.LabeledEditText_text);
            // A missing text attribute gives null, which TextView.setText shows as empty.
            editText.setText("".equals(text) ? "" : text);

            // After recycling, the TypedArray must not be read again.
            attributes.recycle();
        }
    }

	/** Inflates the edit text layout from the xml file */
    protected void inflateLayout() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // While the view is being constructed it has no parent, so getRootView() returns this view
        // and the inflated layout becomes its children.
        inflater.inflate(R.layout.view_labeled_edittext, (ViewGroup) getRootView(), true);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling the outer layout does not disable its children, so the edit text is switched
        // explicitly.
        editText.setEnabled(enabled);
    }

	/** Returns the current text of the edit text */
    @Override
    public final String a() {
        CharSequence str = editText.getText();
        // A null Editable yields "", so callers never get null.
        return ((str != null) ? str.toString() : "");
    }

	/**
	 * Shows the error message and updates the background of the edit text widget
	 */
    @Override
    public final void a(String message) {
        errorText.setText(message);
        errorText.setVisibility(VISIBLE);
        hasError = true;
        // With hasError set, passing true falls to the last branch, so the error state shows the
        // plain input background.
        updateBackground(true);
    }

	/** Sets new text of the edit text widget */
    @Override
    public final void b(String text) {
        editText.setText(text);
    }

    public final String getValue() {
        return a();
    }

    public final String getInputText() {
        return a();
    }

    public final void setError(String message) {
        a(message);
    }

    public final void setValue(String text) {
        b(text);
    }

	/** Sets correct layout for the edit text widget according to current error */
    protected void updateBackground(boolean isFocused) {
        // Only a focused field without an error gets the hover background; every other combination
        // gets the plain one.
        if (hasError && !isFocused) {
            container.setBackgroundResource(R.drawable.input);
        } else if (!hasError && isFocused) {
            container.setBackgroundResource(R.drawable.inputhover);
        } else {
            container.setBackgroundResource(R.drawable.input);
        }
    }
}
