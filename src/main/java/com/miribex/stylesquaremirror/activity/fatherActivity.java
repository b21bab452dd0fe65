package com.miribex.stylesquaremirror.activity;

import org.aurona.lib.activity.FragmentActivityTemplate;

/**
 * Base of the editors (square, mirror, fragment, collage and free collage). The "please wait"
 * dialog comes from FragmentActivityTemplate. The editors tell it when a tool takes over the screen
 * and when they are back at their main bar; with no ad banner to move out of the way, there is
 * nothing to do then.
 */
public abstract class fatherActivity extends FragmentActivityTemplate {

    protected void onToolModeEntered() {
    }

    protected void onMainModeEntered() {
    }
}
