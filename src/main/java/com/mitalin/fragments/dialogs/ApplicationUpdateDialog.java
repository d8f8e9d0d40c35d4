/*
 * Shows a full-screen dialog that loads an update page in a WebView and lets that page call back
 * into the app. showForceUpdate builds a ForceUpdate fragment with the URL in its arguments.
 * onCreate fills the {lang} placeholder from the app locale, onViewCreated sets up the
 * WebViewClient and loads the page, and onDestroyView removes the bridge and unbinds the views.
 * Links with the same scheme, host and port as the update URL stay inside the WebView, and other
 * links go to an external app. Through the bridge named JsInterface, the page can close the
 * dialog, open external links and read the app's version name.
 */
package com.mitalin.fragments.dialogs;

import android.app.Application;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mitalin.android.R;
import com.mitalin.common.ICartApplication;
import com.mitalin.customs.CircularProgressBar;

public class ApplicationUpdateDialog {
  /**
   * The dialog is shown under the simple class name of ForceUpdate, and closeDialog looks it up by
   * that same tag, so the two must match.
   */
  public static void showForceUpdate(FragmentManager fragmentManager, String updateUrl) {
    DialogFragment dialogFragment = ForceUpdate.newInstance(updateUrl);
    // The style is set before show so the translucent fullscreen theme applies when the dialog is
    // created.
    dialogFragment.setStyle(DialogFragment.STYLE_NORMAL,
        R.style.MitaLinTranslucentFullscreenTheme);
    dialogFragment.show(fragmentManager, ForceUpdate.class.getSimpleName());
  }

  public static class ForceUpdate extends DialogFragment {
    @BindView(R.id.web_container) WebView webContainer;
    @BindView(R.id.progress_bar) CircularProgressBar progressBar;

    Unbinder unbinder;

    String updateUrl;

    ICartApplication cartApplication = ICartApplication.getInstance();

    public static ForceUpdate newInstance(String updateUrl) {
      Bundle bundle = new Bundle();
      // onCreate reads this key and onSaveInstanceState writes it, so a recreated fragment finds
      // the URL in either bundle.
      bundle.putString("ICartConstant.KEYS.FORCE_UPDATE_URL", updateUrl);
      ForceUpdate fragment = new ForceUpdate();
      fragment.setArguments(bundle);
      return fragment;
    }

    public void closeDialog() {
      // The fragment is removed by its tag instead of through dismiss. commitAllowingStateLoss
      // keeps the removal from throwing if the activity's state has already been saved.
      FragmentManager fragmentManager = getFragmentManager();
      if (fragmentManager != null) {
        Fragment fragment = fragmentManager.findFragmentByTag(ForceUpdate.class.getSimpleName());
        if (fragment != null) {
          fragmentManager.beginTransaction()
              .remove(fragment)
              .commitAllowingStateLoss();
        }
      }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      // After recreation the saved bundle is used, and it holds the URL with {lang} already
      // replaced, so the replace below has nothing left to change. url must not be null here,
      // because replace is called on it directly.
      Bundle args = savedInstanceState == null ? getArguments() : savedInstanceState;
      String url = args.getString("ICartConstant.KEYS.FORCE_UPDATE_URL", null);
      // The language code "in" becomes "id", and any other code is used unchanged. For example,
      // with the locale language "in", host/{lang}/update becomes host/id/update, and with "en" it
      // becomes host/en/update.
      String defaultLanguageCode = cartApplication.getLocale().getLanguage();
      this.updateUrl = url.replace("{lang}", cartApplication.getLocale()
          .getLanguage()
          .equalsIgnoreCase("in") ? "id" : defaultLanguageCode);
    }

    @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
      Dialog dialog = super.onCreateDialog(savedInstanceState);

      // finish is called only on the key-up event, so one back press finishes the activity once
      // and not twice. The listener always returns false, so the dialog's default key handling
      // still runs.
      dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
        @Override public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {

          if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
              getActivity().finish();
            }
          }

          return false;
        }
      });

      return dialog;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
      View view = inflater.inflate(R.layout.fragment_webview_container, container, false);
      // The unbinder is kept so that onDestroyView can release the bound views.
      this.unbinder = ButterKnife.bind(this, view);
      return view;
    }

    @Override public void onDestroyView() {
      super.onDestroyView();
      // The bridge must be removed before unbind, because unbind sets webContainer to null.
      webContainer.removeJavascriptInterface("JsInterface");
      if (unbinder != null) unbinder.unbind();
    }

    @Override public void onSaveInstanceState(Bundle outState) {
      // The URL is saved after localisation, so onCreate can reuse it directly after recreation.
      outState.putString("ICartConstant.KEYS.FORCE_UPDATE_URL", updateUrl);
      super.onSaveInstanceState(outState);
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);

      // The spinner stays visible until two seconds after a page finishes loading.
      progressBar.setVisibility(View.VISIBLE);

      webContainer.setWebViewClient(new WebViewClient() {
        @Override public void onPageFinished(WebView view, String url) {
          super.onPageFinished(view, url);

          // progressBar is checked again inside the runnable because unbind may have set it to
          // null during the 2000 ms delay.
          if (progressBar != null) {
            new Handler().postDelayed(new Runnable() {
              @Override public void run() {
                if (progressBar != null) {
                  progressBar.setVisibility(View.GONE);
                }
              }
            }, 2000);
          }
        }

        // This overload runs for an error on any resource the page loads, not just the main
        // document, and every such error closes the dialog.
        @Override public void onReceivedError(WebView view, WebResourceRequest request,
            WebResourceError error) {
          closeDialog();
        }

        // Both branches return true, so the WebView never loads a URL by itself. A matching URL is
        // loaded here explicitly, and any other URL goes to an app the system picks. If no app can
        // open it, the link is dropped.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
          if (isUpdateOrigin(url)) {
            view.loadUrl(url);
          } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            try {
              startActivity(intent);
            } catch (ActivityNotFoundException e) {
              // no application can handle this link
            }
          }
          return true;
        }
      });

      webContainer.loadUrl(updateUrl);
      webContainer.getSettings().setJavaScriptEnabled(true);
      // The bridge is registered under the name JsInterface, which is the same name onDestroyView
      // removes.
      webContainer.addJavascriptInterface(new JsBridge(), "JsInterface");
    }

    private boolean isUpdateOrigin(String url) {
      if (url == null || updateUrl == null) return false;
      Uri target = Uri.parse(url);
      Uri base = Uri.parse(updateUrl);
      return base.getHost() != null
          && base.getHost().equalsIgnoreCase(target.getHost())
          && base.getScheme() != null
          && base.getScheme().equalsIgnoreCase(target.getScheme())
          && base.getPort() == target.getPort();
    }

    /**
     * Page script calls these methods by name on JsInterface, for example JsInterface.close().
     */
    public class JsBridge {

      @JavascriptInterface public void close() {
        closeDialog();
      }

      @JavascriptInterface public void openExternalUrl(String url) {
        // A null or empty URL is ignored and nothing is launched.
        if (org.apache.commons.lang3.StringUtils.isEmpty(url)) return;

        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        try {
          startActivity(intent);
        } catch (ActivityNotFoundException e) {
          // no application can handle this link
        }
      }

      /**
       * Returns the version name of the installed package, or null to the page if the package
       * lookup fails.
       */
      @JavascriptInterface public String versionName() {
        try {
          Application application = ICartApplication.getInstance();
          PackageInfo pInfo =
              application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
          return pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
          return null;
        }
      }
    }
  }
}
