/*
 * Hosts a CustomMapsView inflated from a layout and forwards the fragment lifecycle callbacks to
 * it, as a MapView needs from its owner. The inflated view is wrapped in a MapWrapperFrameLayout,
 * so every touch on the map passes through that wrapper first.
 */
package com.mitalin.customs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.MapsInitializer;
import com.mitalin.android.R;

public class CustomMapsFragment extends Fragment {

    private CustomMapsView mapView;
    private MapWrapperFrameLayout mapWrapper;
    private Bundle savedState;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept because the map's own onCreate runs later, in onCreateView.
        savedState = savedInstanceState;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_custom_maps, container, false);
        mapView = (CustomMapsView) v.findViewById(R.id.map);
        mapView.onCreate(savedState);
        // The map is resumed as soon as it is created, and again by each later onResume.
        mapView.onResume();
        MapsInitializer.initialize(getActivity());

        mapWrapper = new MapWrapperFrameLayout(getActivity());
        mapWrapper.addView(v);
        // The wrapper, not the inflated layout, becomes the fragment's root view.
        return mapWrapper;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

}
