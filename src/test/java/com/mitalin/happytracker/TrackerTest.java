/*
 * Checks that Tracker.create turns an annotated interface into an object whose method calls arrive
 * at the adapter class named by @Provider. The adapter records each event name and its properties
 * in two static lists. setUp clears both lists before each test, so index 0 is always the first
 * event of the current test. The provider sits on BaseEvents, but Events is what gets created, so
 * every test relies on the parent interface's annotations being honoured.
 */
package com.mitalin.happytracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.mitalin.happytracker.annotations.Event;
import com.mitalin.happytracker.annotations.Property;
import com.mitalin.happytracker.annotations.Provider;
import com.mitalin.happytracker.annotations.SaveProperties;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrackerTest {
    /**
     * Parallel lists: entry i of names is the event whose properties are entry i of sent. They are
     * static because the test never holds the adapter instance, only its class.
     */
    static final List<String> names = new ArrayList<>();
    static final List<Properties> sent = new ArrayList<>();

    public static class RecordingAdapter extends Adapter {
        @Override
        protected void onEvent(String event, Properties properties) {
            names.add(event);
            sent.add(properties);
        }
    }

    @Provider(RecordingAdapter.class)
    interface BaseEvents {
        @Event("Checkout Started")
        void checkoutStarted(@Property({"cart_total", "value"}) Double total,
                             @Property(optional = true, value = "voucher") String voucher,
                             @Property("note") String note);
    }

    interface Events extends BaseEvents {
        /**
         * The saved properties are tied to the event name "View Store Screen", not to a method, so
         * they ride along with storeScreenViewed.
         */
        @SaveProperties("View Store Screen")
        void storeScreenSaved(@Property("source") String source);

        /**
         * With overwrite = false, a saved "source" beats this argument for the one event that
         * takes the saved properties.
         */
        @Event("View Store Screen")
        void storeScreenViewed(@Property(value = "source", overwrite = false) String source,
                               @Property("store_id") long storeId);

        /**
         * With no name given, the event goes out under the method name.
         */
        @Event
        void appOpened();
    }

    private Events events;

    @Before
    public void setUp() {
        names.clear();
        sent.clear();
        events = Tracker.create(ApplicationProvider.getApplicationContext(), Events.class);
    }

    @Test
    public void eventPutsEachNameAndSkipsOnlyNullOptionalValues() {
        // Trace: 12.5 lands under both "cart_total" and "value". The null voucher is optional, so
        // it is absent. The null note is required, so it is present with a null value.
        events.checkoutStarted(12.5, null, null);

        assertEquals("Checkout Started", names.get(0));
        assertEquals(12.5, sent.get(0).getData().get("cart_total"));
        assertEquals(12.5, sent.get(0).getData().get("value"));
        assertFalse(sent.get(0).containsKey("voucher"));
        assertTrue(sent.get(0).containsKey("note"));
        assertNull(sent.get(0).getData().get("note"));
    }

    @Test
    public void savedPropertiesGoWithTheNextEventOfTheirNameOnly() {
        events.storeScreenSaved("deeplink");
        events.storeScreenViewed("home", 7);
        events.storeScreenViewed("home", 8);

        assertEquals("deeplink", sent.get(0).getData().get("source"));
        // storeId is a long parameter, so the boxed value is a Long. An Integer 7 would not equal
        // 7L.
        assertEquals(7L, sent.get(0).getData().get("store_id"));
        // The second event shows its own argument, so saved properties are used up by one event.
        assertEquals("home", sent.get(1).getData().get("source"));
    }

    @Test
    public void eventWithoutNameIsSentUnderTheMethodName() {
        events.appOpened();
        assertEquals("appOpened", names.get(0));
        // A method without parameters sends an empty, non-null property map.
        assertTrue(sent.get(0).getData().isEmpty());
    }
}
