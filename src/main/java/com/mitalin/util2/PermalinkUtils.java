/*
 * Turns product and variant permalinks into ordered lists of unique path segments. It also gathers
 * the taxon ids of products and variants, adding parent category ids found through
 * CategoryService.
 */
package com.mitalin.util2;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.snowflakes.hoverfly.models.Taxon;
import com.mitalin.snowflakes.hoverfly.models.Variant;
import com.mitalin.snowflakes.hoverfly.services.Category.CategoryService;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class PermalinkUtils {
    /**
     * Appends in place every returned category id not already in the list; a null result leaves
     * the list unchanged.
     */
    private static void addParentTaxonIds(List<Long> list) {
        List<Taxon> categories = ServiceLocator.getService(CategoryService.class).categoriesFromSubCategoryIds(list);
        if (categories != null) {
            for (Taxon category : categories) {
                if (!list.contains(category.remoteId)) {
                    list.add(category.remoteId);
                }
            }
        }
    }

    /**
     * Picks one source in order: the product's own permalink; else the variant's when there is no
     * sub taxon; else the sub taxon's. A null product gives an empty list.
     */
    public static List<String> getProductPermalinkParts(Product product) {
        List<String> parts = new ArrayList<>();
        if (product == null) {
            return parts;
        }
        String permalink = product.getPermalink();
        if (StringUtils.isNotEmpty(permalink)) {
            return splitPermalink(permalink);
        }
        Taxon sub = product.getSubTaxon();
        if (sub == null) {
            return getVariantPermalinkParts(product.getVariant());
        }
        return splitPermalink(sub.permalink);
    }

    public static List<String> getVariantPermalinkParts(Variant variant) {
        List<String> parts = new ArrayList();
        return variant == null ? parts : splitPermalink(variant.getPermalink());
    }

    /**
     * Skips the part before the first "/" and drops repeats. "/fruits/apples/fruits" splits to "",
     * "fruits", "apples", "fruits" and yields [fruits, apples]. Without a leading slash the first
     * segment is lost: "fruits/apples" yields [apples].
     */
    public static List<String> splitPermalink(String permalink) {
        List<String> parts = new ArrayList();
        if (StringUtils.isEmpty(permalink)) {
            return parts;
        }
        for (int n = 1; n < permalink.split("/").length; n++) {
            String part = permalink.split("/")[n];
            if (!parts.contains(part)) {
                parts.add(part);
            }
        }
        return parts;
    }

    public static String getTaxonPermalink(Product product) {
        if (product == null) {
            return "";
        }
        Taxon mainTaxon = product.getTaxon();
        if (mainTaxon == null) {
            return "";
        }
        return mainTaxon.getPermalink();
    }

    /**
     * product must not be null. When taxonIds is set, that same list is returned with parent ids
     * appended, so the product's own list grows. Otherwise a new list is filled from taxons or the
     * single taxon.
     */
    public static List<Long> getProductTaxonIds(Product product) {
        List<Long> taxonIds = new ArrayList();
        if (product.taxonIds != null) {
            taxonIds = product.taxonIds;
        } else if (product.taxons != null) {
            for (Taxon t : product.taxons) {
                taxonIds.add(t.remoteId);
            }
        } else if (product.taxon != null) {
            taxonIds.add(product.taxon.remoteId);
        }
        addParentTaxonIds(taxonIds);
        return taxonIds;
    }

    /**
     * variant must not be null; with no taxons an empty list is returned without the parent
     * lookup.
     */
    public static List<Long> getVariantTaxonIds(Variant variant) {
        List<Long> taxonIds = new ArrayList();
        if (variant.taxons == null) {
            return taxonIds;
        }
        for (Taxon t : variant.taxons) {
            taxonIds.add(t.remoteId);
        }
        addParentTaxonIds(taxonIds);
        return taxonIds;
    }
}
