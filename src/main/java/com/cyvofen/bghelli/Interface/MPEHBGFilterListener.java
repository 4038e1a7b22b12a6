/*
 * Callbacks through which a filter editing screen reports a chosen filter, adjustment values, the
 * start and end of an edit, and a close request.
 */
package com.cyvofen.bghelli.Interface;

import com.zomato.photofilters.imageprocessors.Filter;

public interface MPEHBGFilterListener {
    void onFilterSelected(Filter filter,boolean flag);
    void onBrightnessChanged(final int brightness);
    void onSaturationChanged(final float saturation);
    void onContrastChanged(final float contrast);
    void onEditStarted();
    void onEditCompleted();
    void onClosefragmentcall();


}
