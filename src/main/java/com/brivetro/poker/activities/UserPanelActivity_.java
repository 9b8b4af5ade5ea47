package com.brivetro.poker.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.brivetro.poker.R;

public final class UserPanelActivity_
    extends UserPanelActivity
    implements org.a.a.a.a_2, org.a.a.a.b
{

    private final org.a.a.a.c lifecycleHelper = new org.a.a.a.c();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        org.a.a.a.c previousLifecycleHelper = org.a.a.a.c.a(lifecycleHelper);
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        org.a.a.a.c.a((org.a.a.a.b) this);
        super.onCreate(savedInstanceState);
        org.a.a.a.c.a(previousLifecycleHelper);
        setContentView(R.layout.activity_main);
    }

    @Override
    public final void a(org.a.a.a.a_2 hasViews) {
        showMainFragment();
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        lifecycleHelper.a((org.a.a.a.a_2) this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        lifecycleHelper.a((org.a.a.a.a_2) this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        lifecycleHelper.a((org.a.a.a.a_2) this);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (org.a.a.c.a() < 5 && keyCode == 4 && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

}
