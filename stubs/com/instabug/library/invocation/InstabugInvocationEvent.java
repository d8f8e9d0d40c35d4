// Stand-in for the Instabug SDK's ways of opening its report screen (not rebuilt: none opens it).
package com.instabug.library.invocation;

public enum InstabugInvocationEvent { NONE, SHAKE, FLOATING_BUTTON, SCREENSHOT }
