package com.mitalin.order.request;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mitalin.common.ICartApplication;
import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.ui.event.userinteractionevent.IntentUpdateProduct;

import io.reactivex.Observable;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The quantity changes that a screen queues: a product added while the update of the last one is
 * on its way (the copy cart's tap just after an add) leaves that update running, as
 * UpdateOrderMultipleItemViewModel chains it.
 */
@RunWith(RobolectricTestRunner.class)
public class CartProductUpdaterTest {

  @Test public void anAddWhileTheLastUpdateIsOnItsWayLeavesThatUpdateRunning() throws Exception {
    CartProductUpdater updater = new CartProductUpdater((ICartApplication) RuntimeEnvironment.getApplication());
    CountDownLatch sending = new CountDownLatch(1);
    CountDownLatch sent = new CountDownLatch(1);
    AtomicBoolean interrupted = new AtomicBoolean();

    updater.addProduct(new IntentUpdateProduct(new Product(), 0, 1, null, 0, 0));
    updater.concatMap2(products -> {
      // The request of the first product, taking its time.
      sending.countDown();
      try {
        Thread.sleep(300);
      } catch (InterruptedException e) {
        interrupted.set(true);
      }
      sent.countDown();
      return new UseCase<Object>() {
        @Override public Observable<Object> observe() {
          return Observable.empty();
        }
      };
    }).subscribeNext(o -> { });
    for (int i = 0; i < 200 && sending.getCount() > 0; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }

    updater.addProduct(new IntentUpdateProduct(new Product(), 0, 1, null, 0, 0));

    assertTrue(sent.await(2, TimeUnit.SECONDS));
    assertFalse(interrupted.get());
  }
}
