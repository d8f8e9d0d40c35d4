package com.mitalin.snowflakes.hoverfly.models;

import java.util.ArrayList;
import java.util.List;

/**
 * A response whose products give the content ids sent to Adjust. The contents list is shared by
 * every implementation.
 */
public interface IAdjustContentList {

    List<String> contents = new ArrayList<>();

    List<String> contentIds(Long countryId);
}
