package com.google.android.gms.location;

/** Plain stand-in for Play services' answer that the location settings allow locating. */
public class LocationSettingsResponse {
}
