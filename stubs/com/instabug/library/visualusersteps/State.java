// Stand-in for the Instabug SDK's repro-steps switch (the crash-reporting service is not rebuilt).
package com.instabug.library.visualusersteps;

public enum State { ENABLED, DISABLED, ENABLED_WITH_NO_SCREENSHOTS }
