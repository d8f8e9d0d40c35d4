/*
 * Drives the order status screen in Robolectric by emitting events on its event bus, against a
 * server that is started and signed into before each test and stopped after it. Most tests build
 * OrderWebContentActivity from the router intent for an order number, emit page actions, loaded
 * states, popup choices or star submissions, and then check the next started intent or the views.
 * statusShown is the shared first step: the page's success action leads the activity to fetch the
 * order, and later steps read or depend on activity.order. The live-order-card test hosts the card
 * in a plain FragmentActivity and binds the test itself as a subscriber, so the card's open events
 * land in opened.
 */
package com.mitalin.ui.module.orderwebcontent;

import static com.mitalin.OrderTestSupport.click;
import static com.mitalin.OrderTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.mitalin.OrderTestSupport;
import com.mitalin.android.R;
import com.mitalin.happyarch.ComponentProviders;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.model.payload.LiveOrderStatusPayload;
import com.mitalin.model.payload.SurveyPayload;
import com.mitalin.model.payload.SurveyPayloadLoaded;
import com.mitalin.order.request.RecentOrders;
import com.mitalin.snowflakes.hoverfly.models.Job;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.ui.component.order.liveorderstatus.LiveOrderStatusComponent;
import com.mitalin.ui.component.webcontent.WebContentComponent;
import com.mitalin.ui.component.webcontent.WebContentFloatingComponent;
import com.mitalin.ui.event.IntentOpenOrderStatus;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.OrderLoaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.module.editorder.EditOrderAddRemoveActivity;
import com.mitalin.ui.module.rating.general.GeneralRatingActivity;
import com.mitalin.ui.event.userinteractionevent.OnActionItem;
import com.mitalin.ui.event.userinteractionevent.OnPopupSelected;
import com.mitalin.ui.event.userinteractionevent.OnSubmitItem;
import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The order status page: the web page of a placed order opens with the user's token and
 * order number; once the page reports it has loaded, the order is fetched and "see order details"
 * leads to the detail page. The home screen's live-order card opens the same page. The
 * post-purchase survey: a survey offered for the order is asked in two popups, and "go survey"
 * opens it with the chosen thumb.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderWebContentActivityTest {

  /**
   * Filled only by onOpenOrderStatus, which receives events only after bindSubscriber in the
   * live-order-card test; JUnit makes a new test instance for each test, so it starts empty.
   */
  private final List<IntentOpenOrderStatus> opened = new ArrayList<>();

  @Before public void signIn() throws Exception {
    // A server of its own for each test: what a test changes (a cancelled order, a refreshed
    // token) stays in it.
    OrderTestSupport.startServer();
    OrderTestSupport.signIn();
  }

  @After public void stopServer() {
    OrderTestSupport.stopServer();
  }

  /**
   * The router puts the order number into the intent, and setup() takes the activity through
   * create, start and resume before it is returned, so its views and event bus are ready.
   */
  private static OrderWebContentActivity open(String orderNumber) {
    Intent intent = OrderWebContentActivityRouter.newInstance(orderNumber)
        .create(RuntimeEnvironment.getApplication());
    return Robolectric.buildActivity(OrderWebContentActivity.class, intent).setup().get();
  }

  /** The page reports that it has shown the status, and the order is fetched. */
  private static void statusShown(OrderWebContentActivity activity) throws Exception {
    // The JSON mirrors what the web page sends: a fetch_order_status action whose payload status
    // is success.
    activity.getEventObservable().emit(WebContentComponent.class, new OnActionItem<>(
        "{\"action\":\"fetch_order_status\",\"payload\":{\"status\":\"success\"}}"));
    // Callers read activity.order right after this returns, so it must not return before the fetch
    // has set the field.
    waitFor(() -> activity.order != null);
  }

  @Test public void theStatusPageLoadsAndLeadsToTheDetails() throws Exception {
    OrderWebContentActivity activity = open("R200000002");
    WebView webView = activity.findViewById(R.id.ui_view_web_content_webview);

    // The URL is loaded after setup returns, so the test waits for it before reading it.
    waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null);
    String url = shadowOf(webView).getLastLoadedUrl();
    // The status page carries the order number as a query parameter; the detail page's path,
    // checked on the next line, must not be used yet.
    assertTrue(url, url.contains("orderNumber=R200000002"));
    assertTrue(url, !url.contains("/detail/"));

    statusShown(activity);
    assertEquals("R200000002", activity.order.number);
    View bottomSection = activity.findViewById(R.id.ui_view_order_web_content_bottom_section);
    assertEquals(View.VISIBLE, bottomSection.getVisibility());
    assertEquals(activity.getString(R.string.see_order_details),
        ((TextView) activity.findViewById(R.id.ui_view_order_web_content_bottom_section_text)).getText().toString());

    // The details open in a second OrderWebContentActivity, not a different class; the extra set
    // to true tells it the web view may go back.
    click(bottomSection);
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(OrderWebContentActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(next.getBooleanExtra("is_web_view_can_go_back", false));
  }

  /** The page's edit button, pressed before the order has come, waits for it; pressed after, edits. */
  @Test public void editingTheOrderWaitsUntilItHasCome() throws Exception {
    OrderWebContentActivity activity = open("R200000002");
    String edit = "{\"action\":\"edit_order\"}";
    // Sent before statusShown, so activity.order is still null and no activity may start; the same
    // action after the fetch opens the edit screen.
    activity.getEventObservable().emit(WebContentComponent.class, new OnActionItem<>(edit));
    assertNull(shadowOf(activity).getNextStartedActivity());

    statusShown(activity);
    activity.getEventObservable().emit(WebContentComponent.class, new OnActionItem<>(edit));
    assertEquals(EditOrderAddRemoveActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }

  /** The status page of an order out for delivery, whose slot names no fleet, shows its rider. */
  @Test public void anOrderOutForDeliveryShowsItsRider() throws Exception {
    OrderWebContentActivity activity = open("R200000001");
    statusShown(activity);

    Order order = activity.order;
    // The fetched order is changed to a delivering job and re-emitted as OrderLoaded, so the
    // floating component redraws with the rider's name.
    order.shipments.get(0).deliveryJob.state = Job.DELIVERING;
    activity.getEventObservable().emit(UiStateEvent.class, new OrderLoaded(order, null));
    TextView rider = activity.findViewById(R.id.ui_view_web_content_floating_snd_name);
    assertTrue(rider.isShown());
    assertTrue(rider.getText().toString(), rider.getText().toString().startsWith("Rider"));
  }

  @Test public void theSurveyIsAskedAndOpenedWithTheChosenThumb() throws Exception {
    OrderWebContentActivity activity = open("R200000001");
    statusShown(activity);

    SurveyPayload survey = new SurveyPayload();
    // The base URL already has a query, so the test expects the survey's own parameters to follow
    // with "&", as the startsWith check on the result shows.
    survey.setBaseUrl("https://survey.example/hfs?v=2");
    survey.setVersion(2f);
    activity.getEventObservable().emit(UiStateEvent.class, new SurveyPayloadLoaded(survey));
    // SurveyPayloadLoaded makes the activity show the thumbs popup; its fragment tag is how the
    // test knows the first popup is up.
    waitFor(() -> activity.getSupportFragmentManager()
        .findFragmentByTag(OrderWebContentActivity.SURVEY_THUMBS_SELECTION_TAG) != null);

    // Choosing "up" in the first popup brings up the second popup; "go survey" in that one opens
    // the survey page with thumbs=up in its URL.
    activity.getEventObservable().emit(UserInteractionEvent.class,
        new OnPopupSelected(OrderWebContentActivity.SURVEY_THUMBS_SELECTION_TAG, "up"));
    waitFor(() -> activity.getSupportFragmentManager()
        .findFragmentByTag(OrderWebContentActivity.SURVEY_THUMB_SELECTED_TAG) != null);
    activity.getEventObservable().emit(UserInteractionEvent.class,
        new OnPopupSelected(OrderWebContentActivity.SURVEY_THUMB_SELECTED_TAG, "go survey"));

    Intent surveyPage = shadowOf(activity).getNextStartedActivity();
    String url = surveyPage.getDataString();
    assertTrue(url, url.startsWith("https://survey.example/hfs?v=2&"));
    assertTrue(url, url.contains("thumbs=up"));
  }

  @Test public void lowStarsOpenTheRatingPageAndHighStarsTheStoreListing() throws Exception {
    OrderWebContentActivity activity = open("R200000001");
    // Takes away any activity started while opening, so the next read returns only what the star
    // submission starts.
    shadowOf(activity).getNextStartedActivity();

    // Three stars open the in-app rating page for this order; four stars, below, open the app's
    // store listing instead.
    activity.getEventObservable().emit(WebContentFloatingComponent.class, new OnSubmitItem<>(3));
    Intent rating = shadowOf(activity).getNextStartedActivity();
    assertEquals(GeneralRatingActivity.class.getName(), rating.getComponent().getClassName());
    assertEquals("R200000001", rating.getStringExtra("order_number"));

    activity.getEventObservable().emit(WebContentFloatingComponent.class, new OnSubmitItem<>(4));
    assertEquals("market://details?id=com.mitalin.android",
        shadowOf(activity).getNextStartedActivity().getDataString());
  }

  /**
   * Bound in theLiveOrderCardOpensTheOrderStatus, this receives the card's IntentOpenOrderStatus
   * events sent under LiveOrderStatusComponent.
   */
  @Subscribe(LiveOrderStatusComponent.class)
  public void onOpenOrderStatus(IntentOpenOrderStatus intentOpenOrderStatus) {
    opened.add(intentOpenOrderStatus);
  }

  @Test public void theLiveOrderCardOpensTheOrderStatus() throws Exception {
    FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    // The card is inflated on its own and registered with ComponentProviders, so the component
    // behind it can be set up on this bare activity without the home screen.
    View card = View.inflate(activity, R.layout.component_live_order_status, null);
    activity.setContentView(card);
    ComponentProviders.of(activity).add(LiveOrderStatusComponent.class, card);
    EventObservable events = EventObservable.get(activity);
    EventObservable.bindSubscriber(this, events);

    // blockingFirst blocks until RecentOrders delivers its first result, so the payloads come from
    // the server before the card is fed.
    List<LiveOrderStatusPayload> payloads = new RecentOrders().observe().blockingFirst().getLiveOrderStatusPayloads();
    events.emit(LiveOrderStatusComponent.class, new Loaded<>(payloads));
    // The item row appears only once the Loaded event has been bound into the card, so the test
    // waits for it before reading the store name.
    waitFor(() -> activity.findViewById(R.id.item_live_order_status) != null);

    TextView store = activity.findViewById(R.id.ui_view_item_live_order_status_store_textview);
    assertNotNull(store);
    assertEquals("Green Grocer Bangsar", store.getText().toString());
    click(activity.findViewById(R.id.item_live_order_status));
    waitFor(() -> !opened.isEmpty());
    // R200000002 is the only live order on the card, so its order is the one the tap opens.
    assertEquals("R200000002", opened.get(0).getOrder().number);
  }
}
