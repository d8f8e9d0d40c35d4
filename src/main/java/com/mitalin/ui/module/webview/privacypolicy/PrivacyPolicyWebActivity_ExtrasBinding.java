/*
 * Binds the base web activity extras; the privacy screen reads no extras of its own.
 */
package com.mitalin.ui.module.webview.privacypolicy;

import android.os.Bundle;

import com.mitalin.ui.module.webview.BaseWebActivity_ExtrasBinding;

public class PrivacyPolicyWebActivity_ExtrasBinding extends BaseWebActivity_ExtrasBinding {
    public PrivacyPolicyWebActivity_ExtrasBinding(PrivacyPolicyWebActivity activity, Bundle savedInstance, Bundle... params) {
        super(activity, savedInstance, params);
    }
}
