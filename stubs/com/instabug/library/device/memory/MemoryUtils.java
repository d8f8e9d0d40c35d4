// Stand-in for the Instabug SDK's memory helper: the memory the system reports as available.
package com.instabug.library.device.memory;

import android.app.ActivityManager;
import android.content.Context;

public class MemoryUtils {
    public static long getAvailableMemory(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info.availMem;
    }
}
