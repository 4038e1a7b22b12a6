/*
 * Single callback reporting which photo editor filter was selected.
 */
package com.cyvofen.bghelli.Interface;

import ja.burhanrashid52.photoeditor.PhotoFilter;

public interface MPEHFilterListener {

    void onFilterSelected(PhotoFilter photoFilter);
}
