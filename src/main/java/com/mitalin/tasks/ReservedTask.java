/*
 * Its constructor takes the application and does nothing with it.
 */
package com.mitalin.tasks;

import com.mitalin.common.ICartApplication;

public class ReservedTask {

    public ReservedTask(ICartApplication application) {
    }
}
