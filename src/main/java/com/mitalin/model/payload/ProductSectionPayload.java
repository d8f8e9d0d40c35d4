package com.mitalin.model.payload;

import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.snowflakes.hoverfly.models.Taxon;

import java.util.List;

/**
 * A product section of the store home: its products (null when there are none), the section
 * name, total count, the recommendation it came from, and the taxon when it is a category
 * section.
 */
public class ProductSectionPayload {

    private final List<Product> productList;

    private String sectionName;

    private int totalCount;

    private String recommendationType;

    private Taxon taxon;

    public ProductSectionPayload(List<Product> productList) {
        this.productList = productList;
    }

    public List<Product> getProductList() {
        return productList;
    }

    /**
     * A category section is named after its taxon.
     */
    public String getSectionName() {
        return sectionName == null && taxon != null ? taxon.name : sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getRecommendationType() {
        return recommendationType;
    }

    public void setRecommendationType(String recommendationType) {
        this.recommendationType = recommendationType;
    }

    public Taxon getTaxon() {
        return taxon;
    }

    public void setTaxon(Taxon taxon) {
        this.taxon = taxon;
    }

    /**
     * A section made from a taxon opens that taxon's product list page from "see all".
     */
    public boolean isTaxonPLP() {
        return taxon != null;
    }
}
