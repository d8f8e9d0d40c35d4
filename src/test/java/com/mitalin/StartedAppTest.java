package com.mitalin;

import android.provider.Settings;

import butterknife.internal.DebouncingOnClickListener;

import com.mitalin.common.ICartApplication;

import java.io.IOException;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * A screen's test: the API server stand-in that the app reaches through its API host setting, and
 * the app as on a device where the user has given consent: permissions granted at install, an
 * ANDROID_ID, the app's services started; taps re-enabled (a debounced tap re-enables them on the
 * main looper, which a finished test may not have run).
 */
public abstract class StartedAppTest {

  @BeforeClass public static void startServer() throws IOException {
    OrderTestSupport.startServer();
  }

  @AfterClass public static void stopServer() {
    OrderTestSupport.stopServer();
  }

  @Before public void startApp() {
    AppStateReset.asInstalled();
    Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
        Settings.Secure.ANDROID_ID, "4f2a9c1e7b3d5a60");
    ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    ((ICartApplication) RuntimeEnvironment.getApplication()).initAppServices();
  }

  @After public void forgetProcessState() {
    AppStateReset.forgetProcessState();
  }
}
