/*
 * Adds AndroidAnnotations view hooks to TextViewPlus. Each constructor briefly makes this view's
 * own notifier the current one and then restores the previous one. onFinishInflate notifies that
 * notifier of the view once, before the usual inflation finish.
 */
package com.brivetro.poker.customviews;

import android.content.Context;
import android.util.AttributeSet;

@SuppressWarnings("unused")
public final class TextViewPlus_ extends com.brivetro.poker.customviews.TextViewPlus
    implements org.androidannotations.api.view.HasViews
{

    private boolean initialized = false;
    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    public TextViewPlus_(Context context) {
        super(context);
        init_();
    }

    public TextViewPlus_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public TextViewPlus_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    @Override
    public final void onFinishInflate() {
        // The flag limits the notification to the first onFinishInflate call.
        if (!initialized) {
            initialized = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Nothing is registered while this notifier is current, so the later notifyViewChanged
        // reaches no listener added here.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

}
