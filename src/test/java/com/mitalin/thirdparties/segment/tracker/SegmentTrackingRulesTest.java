/*
 * Records what SegmentTracker hands to the tracking API by installing a proxy SegmentApi that logs
 * each call as its method name followed by its arguments. setUp places the proxy into the static
 * tracker subject before any test calls SegmentTracker. next takes recorded calls from a blocking
 * queue and waits for them, because the tests allow events to arrive asynchronously and in either
 * order.
 */
package com.mitalin.thirdparties.segment.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mitalin.freshcall.FreshCallStatus;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;

import io.reactivex.subjects.SingleSubject;

/**
 * The rules SegmentTracker applies before an event reaches the tracking API: the stage names of a
 * call's state, and the referrer id that goes with the next notification open only.
 */
public class SegmentTrackingRulesTest {

  private final LinkedBlockingQueue<List<Object>> sent = new LinkedBlockingQueue<>();

  @Before
  public void setUp() {
    SegmentApi api = (SegmentApi) Proxy.newProxyInstance(SegmentApi.class.getClassLoader(),
        new Class<?>[] {SegmentApi.class}, (proxy, method, args) -> {
          // Calls to equals, hashCode and toString are answered by the test instance rather than
          // logged as events.
          if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
          List<Object> call = new ArrayList<>();
          call.add(method.getName());
          // Methods without parameters get null args, so only the method name is logged for them.
          if (args != null) call.addAll(Arrays.asList(args));
          sent.add(call);
          return null;
        });
    // A fresh subject in each test means a proxy from an earlier test is never used; succeeding it
    // at once makes the api available to every tracking call.
    SegmentTracker.tracker = SingleSubject.create();
    SegmentTracker.tracker.onSuccess(api);
  }

  private List<Object> next() throws InterruptedException {
    // Waits up to 5 seconds; a null result means no call came in within that time.
    List<Object> call = sent.poll(5, TimeUnit.SECONDS);
    assertTrue("no event sent", call != null);
    return call;
  }

  @Test
  public void callStateIsReportedAsShoppingOnlyForTheShoppingStage() throws Exception {
    SegmentTracker.trackBannerEvent("R100", FreshCallStatus.Stage.SHOPPING.toString(), "home screen");
    // Stage SHOPPING is sent as "Shopping", and DELIVERY is sent as "Delivering" below.
    assertEquals(Arrays.asList("trackBannerEvent", "R100", "Shopping", "home screen"), next());

    SegmentTracker.trackBannerEvent("R100", FreshCallStatus.Stage.DELIVERY.toString(), "Order Detail");
    assertEquals(Arrays.asList("trackBannerEvent", "R100", "Delivering", "Order Detail"), next());
  }

  @Test
  public void referrerGoesWithTheNextNotificationOpenOnly() throws Exception {
    SegmentTracker.setReferrerId("friend-7");
    SegmentTracker.trackNotificationMessageOpened("promo", "june", "Deals", "Save 10%", "newsfeed",
        "mitalin://open", null, "n1");
    SegmentTracker.trackNotificationMessageOpened("promo", "june", "Deals", "Save 10%", "newsfeed",
        "mitalin://open", null, "n2");

    // The two events may be sent in either order; each is told apart by its notification id.
    List<Object> one = next();
    List<Object> other = next();
    // Index 0 is the method name, so index 9 holds the api's ninth argument, the notification id,
    // and index 8 holds its eighth, the referrer.
    List<Object> first = "n1".equals(one.get(9)) ? one : other;
    List<Object> second = first == one ? other : one;
    assertEquals("n1", first.get(9));
    assertEquals("friend-7", first.get(8));
    assertEquals("n2", second.get(9));
    // The referrer was used up by the first open, so the second open carries null.
    assertEquals(null, second.get(8));
  }
}
