package com.zero.magicshow.core.filter.utils;

/**
 * Stand-in for the magicshow image library (not served): the filter kinds. With no filter
 * engine only the unfiltered picture exists.
 */
public enum MagicFilterType {
    NONE
}
