/*
 * Single callback that reports whether a crop finished, as a boxed Boolean.
 */
package com.cyvofen.bghelli.Interface;

public interface MPEHCropCompiteInterface {
    void oncropdone(Boolean done);
}
