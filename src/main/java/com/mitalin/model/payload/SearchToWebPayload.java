package com.mitalin.model.payload;

import java.util.List;
import java.util.Map;

/**
 * What the web search page is given once it has loaded: the experiment variants, the recent
 * searches and the suppliers.
 */
public class SearchToWebPayload {

    public String globalSearchVariant;

    public List<String> recentSearchesList;

    public List<SupplierToWebPayload> supplierToWebPayloads;

    public Map<String, Object> experimentVariable;
}
