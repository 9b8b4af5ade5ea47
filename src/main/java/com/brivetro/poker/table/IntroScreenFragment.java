/*
 * Binds IntroFragment's views and starts page binding once the layout exists. onCreate registers
 * this fragment on its own OnViewChangedNotifier, and onCreateView inflates the intro layout.
 * onViewCreated then fires the notifier, so onViewChanged looks up the views, wires the finish
 * button and calls bindPage.
 */
package com.brivetro.poker.table;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetro.poker.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IntroScreenFragment extends IntroFragment implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier injector;
    private View rootView;

    public IntroScreenFragment()
    {
        injector = new OnViewChangedNotifier();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Swapping in this fragment's notifier makes the registration below land on it. Restoring
        // the previous notifier afterwards leaves the shared static one as it was.
        OnViewChangedNotifier origin = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(origin);
    }

    @Override
    public View findViewById(int id)
    {
        // Returns null until onCreateView has stored the root view.
        return rootView != null ? rootView.findViewById(id) : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null)
            rootView = inflater.inflate(R.layout.fragment_intro, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        injector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        introText = (TextView) hasViews.findViewById(R.id.introTextView);
        finishButton = (Button) hasViews.findViewById(R.id.introFinishBtn);
        introImage = (ImageView) hasViews.findViewById(R.id.introImageView);
        // The click handler is attached only when the layout contains the finish button.
        View finishView = hasViews.findViewById(R.id.introFinishBtn);
        if (finishView != null)
        {
            finishView.setOnClickListener(new IntroFinishClickListener(this));
        }
        // bindPage must come after the fields above are assigned, because it sets content on those
        // views.
        bindPage();
    }

}
