/*
 * Shows a web page inside the app. newInstance stores the URL in the arguments, onCreateView binds
 * and configures the WebView and its link handling, and onResume loads the URL. Links that match
 * the app's deep-link base leave the WebView for the system.
 */
package com.mitalin.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitalin.android.R;
import com.mitalin.model.DeepLinkGenerator;

public class WebFragment extends BaseFragment  {

    @BindView(R.id.web_view) WebView webView;

    public static WebFragment newInstance(String url) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString("ICartConstant.EXTRAS.ABOUT_URL", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceSate) {
        View view = inflater.inflate(R.layout.fragment_webview, container, false);
        this.unbinder = ButterKnife.bind(this, view);

        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage are enabled, and the wide viewport lets pages use their own
        // viewport width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        // The window resizes when the keyboard opens, so page inputs stay visible.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Once detached, returning false lets the WebView load the link itself.
                if (getActivity() == null) {
                    return false;
                }

                // Deep links are sent out as ACTION_VIEW intents and the host activity finishes;
                // any other URL loads in the same WebView.
                if (url.contains(DeepLinkGenerator.baseDeepLinkUrl(2, getContext()))) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    getActivity().finish();
                    return true;
                }

                view.loadUrl(url);
                return true;
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back reloads the starting URL and drops any in-page
        // navigation.
        String url = getArguments().getString("ICartConstant.EXTRAS.ABOUT_URL");
        webView.loadUrl(url);
    }

    @Override
    protected String getScreenName() {
        return null;
    }
}
