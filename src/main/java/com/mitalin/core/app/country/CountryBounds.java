/*
 * Maps the device time zone to a two-letter country code by scanning a tab-separated raw resource,
 * then turns that code into a map rectangle. getCountryBounds calls getCountryCode, which caches
 * its answer in two static fields keyed on the zone id.
 */
package com.mitalin.core.app.country;

import android.content.Context;
import android.content.res.Resources;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.mitalin.ResourceIds;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Scanner;
import java.util.TimeZone;

public class CountryBounds {

  private static String cachedTimeZoneId;
  private static String cachedCountryCode;

  // Looks up the two-letter country code for the device time zone in a tab-separated raw resource.
  public static String getCountryCode(Context context) {
    String zoneId = TimeZone.getDefault().getID();
    // The cache is used only when the zone is unchanged and a code was found, so a lookup that
    // found nothing is repeated on each call.
    if (cachedTimeZoneId != null && cachedTimeZoneId.equals(zoneId) && cachedCountryCode != null) {
      return cachedCountryCode;
    }

    cachedTimeZoneId = zoneId;
    Resources resources = context.getResources();
    InputStream inputStream = resources.openRawResource(ResourceIds.countryList);
    Scanner inputScanner = new Scanner(new InputStreamReader(inputStream));
    while(inputScanner.hasNextLine()){
      String nextLine = inputScanner.nextLine();
      // This is a substring match, so the first line containing the zone id anywhere wins. The
      // regex keeps the two word characters before the tab, so "MY\t..." becomes MY. With no
      // match, the field keeps its earlier value, null if it was never set.
      if (nextLine.contains(zoneId)) {
        cachedCountryCode = nextLine.replaceAll("(\\w{2})\\t.+", "$1");
        break;
      }
    }
    inputScanner.close();

    return cachedCountryCode;
  }

  public static LatLngBounds getCountryBounds(Context context) {
    // Each rectangle gives its southwest corner first and its northeast corner second. Any code
    // other than the five listed, null included, gets this default.
    LatLngBounds defaultBounds = new LatLngBounds(new LatLng(-7.488882, 102.148877), new LatLng(25.326062, 121.882143));
    String countryCode = getCountryCode(context);
    if ("ID".equals(countryCode)) {
      return new LatLngBounds(new LatLng(-7.13171, 106.417273), new LatLng(-5.974694, 113.247664));
    } else if ("MY".equals(countryCode)) {
      return new LatLngBounds(new LatLng(2.735215, 101.285238), new LatLng(3.55405, 101.963665));
    } else if ("TH".equals(countryCode)) {
      return new LatLngBounds(new LatLng(12.518745, 98.19832), new LatLng(16.740332, 103.059216));
    } else if ("TW".equals(countryCode)) {
      return new LatLngBounds(new LatLng(21.762261, 119.544886), new LatLng(25.339281, 122.276923));
    } else if ("PH".equals(countryCode)) {
      return new LatLngBounds(new LatLng(12.881516, 119.114479), new LatLng(16.3296, 122.963428));
    } else {
      return defaultBounds;
    }
  }


}
