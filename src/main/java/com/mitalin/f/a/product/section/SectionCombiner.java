/*
 * Function that HomeSectionsLoader hands to combineLatest. It receives the latest payload of each
 * source as an Object array, appends each payload whose product list is non-null to the shared
 * result list, and returns that list.
 */
package com.mitalin.f.a.product.section;

import com.mitalin.model.payload.ProductSectionPayload;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * Adds every combined section that has products to the result list.
 */
public final class SectionCombiner implements Function {

  public final List sources;
  public final List result;


  public SectionCombiner(List sources, List result) {
    this.sources = sources;
    this.result = result;
  }

  @Override
  public final Object apply(Object combined) throws Exception {

    List sources = this.sources;
    List result = this.result;
    Object[] productSectionPayloadArray = (Object[]) combined;

    // The loop bound is sources.size() because the array holds exactly one entry per source, in
    // source order.
    for (int i = 0; i < sources.size(); i++) {
      ProductSectionPayload production =
        (ProductSectionPayload) productSectionPayloadArray[i];
      if (production.getProductList() != null)
        result.add(production);
    }
    return result;
  }

}
