/*
 * Single callback that hands a selected image's path to its listener.
 */
package com.cyvofen.bghelli.Interface;

public interface MPEHBGimage_Fragment_Listener {

    void onImageSelect(String imagepath);
}
