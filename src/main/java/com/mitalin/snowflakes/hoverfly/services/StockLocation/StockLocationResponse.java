package com.mitalin.snowflakes.hoverfly.services.StockLocation;

import com.google.gson.annotations.SerializedName;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.snowflakes.hoverfly.models.SubDistrict;

import java.util.List;

/** The stock locations near a point, and the sub-district the point lies in. */
public class StockLocationResponse {
  @SerializedName("stock_locations")
  public List<StockLocation> stockLocations;

  @SerializedName("sub_district")
  public SubDistrict subDistrict;
}
