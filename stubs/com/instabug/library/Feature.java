// Stand-in for the Instabug SDK's feature switch (the crash-reporting service is not rebuilt).
package com.instabug.library;

public class Feature {
    public enum State { ENABLED, DISABLED }
}
