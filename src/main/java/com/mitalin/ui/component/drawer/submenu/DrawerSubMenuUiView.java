/*
 * Handles the drawer sub menu. The language, policy and terms entries emit navigation events
 * tagged with DrawerSubMenuComponent.class, and the version label shows the installed version name
 * and code. Repeated taps on that label count toward a developer-mode event. The tap counter lives
 * in this instance, so it starts again from zero whenever a new view is built.
 */
package com.mitalin.ui.component.drawer.submenu;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.event.IntentOpenLanguageScreen;
import com.mitalin.ui.event.IntentUpdateDeveloperMode;
import com.mitalin.ui.event.userinteractionevent.IntentOpenPrivacyPolicyScreen;
import com.mitalin.ui.event.userinteractionevent.IntentOpenTncScreen;
import com.mitalin.util2.ApptimizeHelper;

public class DrawerSubMenuUiView extends BaseUiView {

    @BindView(R.id.ui_view_drawer_sub_menu_policy)
    TextView subMenuPolicyTextView;

    @BindView(R.id.ui_view_drawer_sub_menu_terms)
    TextView subMenuTermsTextView;

    @BindView(R.id.ui_view_drawer_sub_menu_version)
    TextView subMenuVersionTextView;

    @BindView(R.id.ui_view_drawer_sub_menu_language_switch)
    TextView subMenuLanguageSwitch;

    /**
     * Counts version-label taps since the last developer-mode event, and is reset to 0 each time
     * the threshold is reached.
     */
    private int developerModeAttempt = 0;

    public DrawerSubMenuUiView(@NonNull View inflatedView, @NonNull EventObservable eventObservable) {
        super(inflatedView, eventObservable);
    }

    /**
     * Looks up this app's own package with flags 0. Each version getter calls it separately, so
     * setVersion queries the package manager twice.
     */
    private PackageInfo getPackageInfo() throws PackageManager.NameNotFoundException {
        return getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
    }

    public int getVersionCode() throws PackageManager.NameNotFoundException {
        return getPackageInfo().versionCode;
    }

    public String getVersionName() throws PackageManager.NameNotFoundException {
        return getPackageInfo().versionName;
    }

    /**
     * Both the language switch text and the language row lead here, so either one opens the same
     * screen.
     */
    @OnClick({R.id.ui_view_drawer_sub_menu_language_switch, R.id.ui_view_drawer_sub_menu_language})
    public void onClickLanguage() {
        eventObservable.emit(DrawerSubMenuComponent.class, new IntentOpenLanguageScreen());
    }

    @OnClick(R.id.ui_view_drawer_sub_menu_policy)
    public void onClickPolicy() {
        eventObservable.emit(DrawerSubMenuComponent.class, new IntentOpenPrivacyPolicyScreen());
    }

    @OnClick(R.id.ui_view_drawer_sub_menu_terms)
    public void onClickTerms() {
        // Unlike the policy event, the terms event carries the page address that the screen should
        // load.
        String url = "https://www.grocer.example" + "/terms?app=1&c=";
        eventObservable.emit(DrawerSubMenuComponent.class, new IntentOpenTncScreen(url));
    }

    // Tapping the version label the configured number of times toggles developer mode.
    @OnClick(R.id.ui_view_drawer_sub_menu_version)
    public void onClickVersion() {
        developerModeAttempt++;
        // The threshold is read afresh on each tap. With a value of 5, taps one to four only
        // count. The fifth tap emits IntentUpdateDeveloperMode and sets the counter back to 0, and
        // the tenth tap emits again.
        if(developerModeAttempt == ApptimizeHelper.ApptimizeVariableKey.developerModeAttempt.getVariableValue().intValue()) {
            developerModeAttempt = 0;
            eventObservable.emit(DrawerSubMenuComponent.class, new IntentUpdateDeveloperMode());
        }
    }

    public void setVersion() throws PackageManager.NameNotFoundException {
        // Passes the version name and the version code as text (for example, 42 becomes "42") as
        // the format arguments of version_drawer. If either lookup throws, setText is never
        // reached.
        String versionText = getContext().getString(R.string.version_drawer, getVersionName(), String.valueOf(getVersionCode()));
        subMenuVersionTextView.setText(versionText);
    }
}
