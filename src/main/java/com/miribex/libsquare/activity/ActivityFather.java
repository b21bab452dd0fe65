package com.miribex.libsquare.activity;

import android.view.ViewGroup;

import org.aurona.lib.activity.FragmentActivityTemplate;

/**
 * Base of the libsquare screens (LibSquareActivity, ShareActivity). The "please wait" dialog comes
 * from FragmentActivityTemplate. Subclasses get hooks: initLayout once a content view is set, the
 * ad banner container when they reserve one, and the edit panel opening and closing (with no ad
 * banner to move out of the way, nothing to do then).
 */
public abstract class ActivityFather extends FragmentActivityTemplate {

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        initLayout((ViewGroup) findViewById(android.R.id.content));
    }

    /** Called with the content frame each time a content view is set. */
    protected void initLayout(ViewGroup layout) {
    }

    /** This build serves no ads, so the banner container stays empty. */
    protected void onAdContainerReady(ViewGroup adContainer) {
    }

    protected void onEditPanelShown() {
    }

    protected void onEditPanelHidden() {
    }
}
