/*
 * Reports a chosen background image path, or a request for camera or gallery.
 */
package com.cyvofen.bghelli.Interface;

public interface MPEHBGImageClickListener {

    void onBgClickListener(String path);
    void cameraclick();
    void galleryclick();
}
