/*
 * Single callback that reports a selected category by its name.
 */
package com.cyvofen.bghelli.Interface;

public interface MPEHQuotesinterface {
    void categaryselected(String category);
}
