package com.mitalin.snowflakes.hoverfly.response;

import com.mitalin.snowflakes.hoverfly.models.Packaging;

import java.util.List;

/**
 * The packagings a store offers and whether one must be chosen.
 */
public class PackagingListResponse {

    public List<Packaging> packagings;

    public boolean required;
}
