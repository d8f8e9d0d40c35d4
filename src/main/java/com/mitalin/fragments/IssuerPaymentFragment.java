package com.mitalin.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitalin.android.R;

/**
 * The card issuer's 3-D Secure page. The issuer sends the browser back to the app's own scheme
 * (mitalin://payment_complete?status=...&message=...) when it is done; that answer is handed to
 * the payment screen as the result of IssuerPaymentActivity (request code 23).
 */
public class IssuerPaymentFragment extends BaseFragment {
  WebView webView;

  public static IssuerPaymentFragment newInstance(String orderNumber, String issuerUrl) {
    Bundle args = new Bundle();
    args.putString("ICartConstant.ORDER_NUMBER", orderNumber);
    args.putString("ICartConstant.EXTRAS.ISSUER_URL", issuerUrl);
    IssuerPaymentFragment fragment = new IssuerPaymentFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    webView = new WebView(inflater.getContext());
    webView.getSettings().setJavaScriptEnabled(true);
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handleUrl(url);
      }
    });
    String issuerUrl = getArguments() == null ? null
        : getArguments().getString("ICartConstant.EXTRAS.ISSUER_URL");
    if (issuerUrl != null) {
      webView.loadUrl(issuerUrl);
    }
    return webView;
  }

  /**
   * True when the URL is the app's own answer, which ends the page.
   */
  boolean handleUrl(String url) {
    Uri uri = Uri.parse(url);
    if (!getString(R.string.app_scheme).equals(uri.getScheme())) {
      return false;
    }
    Intent result = new Intent();
    result.putExtra("ICartConstant.ORDER_NUMBER", orderNumber);
    result.putExtra("ICartConstant.ORDER_STATUS", uri.getQueryParameter("status"));
    result.putExtra("ICartConstant.EXTRAS.ERROR_MESSAGE", uri.getQueryParameter("message"));
    getActivity().setResult(Activity.RESULT_OK, result);
    getActivity().finish();
    return true;
  }
}
