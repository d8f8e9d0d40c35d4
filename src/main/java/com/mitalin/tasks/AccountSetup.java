/*
 * Creates an AccountManager for the application and keeps no reference.
 */
package com.mitalin.tasks;

import com.mitalin.common.ICartApplication;
import com.mitalin.managers.AccountManager;

public class AccountSetup {

    public AccountSetup(ICartApplication application) {
        new AccountManager(application);
    }
}
