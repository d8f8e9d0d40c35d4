/*
 * Finds the error-state record the system holds for the current process and turns its long message
 * into a bounded string. getProcessErrorState returns null when there is no application context,
 * no process in error, or no entry for this process. Callers pass its non-null result to
 * getErrorMessage.
 */
package com.instabug.anr;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.instabug.library.Instabug;
import com.instabug.library.util.InstabugSDKLogger;

import java.util.List;

public class ProcessErrorStateHelper {

    ActivityManager.ProcessErrorStateInfo getProcessErrorState() {
        ActivityManager.ProcessErrorStateInfo processErrorState = null;
        Context context = Instabug.getApplicationContext();
        if (context != null) {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Lists every process the system currently reports as crashed or not responding.
            // Processes of other apps may appear here, so the loop below filters by pid.
            List<ActivityManager.ProcessErrorStateInfo> processInErrorStates = manager.getProcessesInErrorState();
            if (processInErrorStates != null) {
                try {
                    for (ActivityManager.ProcessErrorStateInfo processErrorStateInfo : processInErrorStates) {
                        // Matches on the current pid. If several entries match, the last one is
                        // kept.
                        if (processErrorStateInfo.pid == Process.myPid()) {
                            processErrorState = processErrorStateInfo;
                        }
                    }
                } catch (Exception e) {
                    // A failure while scanning is logged and not rethrown, so the caller gets
                    // whatever was matched before it, or null.
                    InstabugSDKLogger.e(this, e.toString(), e);
                }
            }
        }
        return processErrorState;
    }

    String getErrorMessage(ActivityManager.ProcessErrorStateInfo processErrorState) {
        // Expects a non-null record; a null argument throws here.
        String errorMessage = processErrorState.longMsg;
        if (errorMessage == null) {
            errorMessage = "";
        } else if (errorMessage.length() >= 200) {
            errorMessage = processErrorState.longMsg
                    .substring(0, 199);
        }
        return errorMessage;
    }

}
