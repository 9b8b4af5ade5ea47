/*
 * A LabeledEditText with a submit button, built from its own layout. A click on the button calls
 * the method named by the submitMethod attribute on the context, or a listener set in code.
 * Focus-driven background changes are switched off, and enabling or disabling the view does the
 * same to the button.
 */
package com.brivetro.poker.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.brivetro.poker.R;

@SuppressWarnings("unused")
public class SubmissibleLabeledEditText extends LabeledEditText {
    private Button submitButton;

    public SubmissibleLabeledEditText(Context context) {
        super(context);
    }

    public SubmissibleLabeledEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubmissibleLabeledEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected final void initView(final Context context, AttributeSet attrs) {
        super.initView(context, attrs);

        // The button id comes from view_submissible_labeled_edittext, the layout that
        // inflateLayout below loads.
        submitButton = (Button) findViewById(R.id.view_submissible_labeledtv_submit_button);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SubmissibleLabeledEditText, 0, 0);
        if (a != null) {
            String methodName = a.getString(R.styleable.SubmissibleLabeledEditText_submitMethod);
            // An absent or empty submitMethod leaves the button without a listener until
            // setSubmitClickListener supplies one.
            if (methodName != null && methodName.length() > 0) {
                submitButton.setOnClickListener(new SubmissibleButtonClickListener(
                        SubmissibleLabeledEditText.this, context, methodName));
            }
            a.recycle();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // submitButton is set only in initView, so this relies on initView having run.
        submitButton.setEnabled(enabled);
    }

    /**
     * Left empty so the background stays fixed whatever the focus, even though the focus listener
     * and text watcher still call it.
     */
    @Override
    protected final void updateBackground(boolean hasFocus) {
        // nothing
    }

    /**
     * Replaces any listener installed from the submitMethod attribute.
     */
    public final void setSubmitClickListener(View.OnClickListener clickListener) {
        this.submitButton.setOnClickListener(clickListener);
    }

    @Override
    protected final void inflateLayout() {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // During construction the view has no parent, so getRootView returns this view and the
        // layout becomes its child.
        layoutInflater.inflate(R.layout.view_submissible_labeled_edittext,
                (ViewGroup) this.getRootView(), true);
    }
}
