/*
 * Stand-in for the photo filters library's Filter, which no registry reached here serves.
 * MPEHBGFilterListener names the type and calls none of its members, so it has none.
 */
package com.zomato.photofilters.imageprocessors;

public class Filter {
}
