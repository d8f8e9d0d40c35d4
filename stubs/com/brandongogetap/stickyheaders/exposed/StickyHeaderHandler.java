package com.brandongogetap.stickyheaders.exposed;

import java.util.List;

/**
 * Stand-in for the sticky headers library (not served by the registry): the adapter's items, in
 * adapter order; those that are StickyHeader stick.
 */
public interface StickyHeaderHandler {
  List<?> getAdapterData();
}
