/*
 * Callbacks that carry an image path, for a poster click or a more action.
 */
package com.cyvofen.bghelli.Interface;

public interface MPEHPosterClickListener {
    void onPosterClick(String imagepath);
    void onMoreSelect(String imagepath);
}
