package com.brandongogetap.stickyheaders.exposed;

/**
 * Stand-in for the sticky headers library (not served by the registry): marks the items of a
 * StickyHeaderHandler's data that stay at the top of the list once scrolled past.
 */
public interface StickyHeader {
}
