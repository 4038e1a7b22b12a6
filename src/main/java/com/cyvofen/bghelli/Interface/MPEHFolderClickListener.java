/*
 * Single callback reporting the position of a clicked folder.
 */
package com.cyvofen.bghelli.Interface;

public interface MPEHFolderClickListener {
    void onFolderClick(int position);
}
