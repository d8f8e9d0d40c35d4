/*
 * Opens a feed card either as an in-app detail screen or by opening a URI, depending on the card's
 * URL and its web-view flag. The public entry points only fill in defaults (source "none",
 * position -1, a null category key or deals tab) and end in one of two routines:
 * openNewsfeedCardFull, which can pass a deals tab, or openVoucherCard, which passes a
 * from-voucher-list flag instead. Both routines apply the same test. In each case they either log
 * a card impression or send a Segment open event, not both.
 */
package com.mitalin.cards;

import android.content.Context;

import com.appboy.enums.Channel;
import com.appboy.models.cards.Card;
import com.mitalin.model.Newsfeed;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.ui.module.promotion.detail.NewsfeedDetailActivityRouter;
import com.mitalin.util2.NewsfeedManager;

import org.apache.commons.lang3.StringUtils;

public class CardNavigator {
    /**
     * Used both to build the router intents and to start the detail screen or the URI opened from
     * here.
     */
    private final Context context;

    public CardNavigator(Context context) {
        this.context = context;
    }


    public void openCard(Card card) {
        // Source "none" and position -1 mark a card that was opened without list context.
        openCardWithSource(card, "none", -1);
    }

    public void openCardWithSource(Card card, String source, int position) {
        // The Card is converted to a Newsfeed for the detail screen and tracking fields, while the
        // branch decision still reads the Card itself.
        openNewsfeedCardWithSource(NewsfeedManager.toNewsfeed(card), card, source, position, null);
    }

    public void openNewsfeedCard(Newsfeed newsfeed, Card card, int position, boolean fromVoucherList) {
        // Voucher path with source fixed to "none" and no parent category key.
        openVoucherCardDefault(newsfeed, card, "none", position, fromVoucherList);
    }

    public void openNewsfeedCardWithSource(Newsfeed newsfeed, Card card, String source, int position, String dealsTab) {
        openNewsfeedCardFull(newsfeed, card, source, position, null, dealsTab);
    }

    public void navigate(Newsfeed newsfeed, Card card, String source, int position, String dealsTab) {
        // Plain alias of openNewsfeedCardWithSource, with no extra behaviour.
        openNewsfeedCardWithSource(newsfeed, card, source, position, dealsTab);
    }

    public void openNewsfeedCardFull(
            Newsfeed newsfeed,
            Card card,
            String source,
            int position,
            String parentCategoryKey,
            String dealsTab
    ) {
        // Cards without a URL open the in-app detail screen; the rest open their URI
        if (!card.getOpenUriInWebView() && !StringUtils.isNotEmpty(card.getUrl())) {
            // The impression is logged only on the detail-screen branch; the URI branch records
            // the open through Segment instead.
            card.logImpression();

            NewsfeedDetailActivityRouter router = new NewsfeedDetailActivityRouter(
                    newsfeed.toParcel(),
                    position,
                    parentCategoryKey,
                    source
            );
            // The deals tab is optional; a null value leaves the extra unset on the router.
            if (dealsTab != null) router.putDealsTab(dealsTab);
            context.startActivity(router.create(context));
        } else {
            // This branch runs either when the card has a URL, or when the web-view flag is set
            // but the URL is empty. With the flag true and a card URL of "", for example, the
            // newsfeed's own URL is opened.
            String url = StringUtils.isNotEmpty(card.getUrl()) ? card.getUrl() : newsfeed.getUrl();
            NewsfeedManager.openUri(context, url, null, card.getOpenUriInWebView(), Channel.NEWS_FEED);

            // The position is sent as text, so the -1 default from openCard arrives as "-1".
            SegmentTracker.trackNotificationMessageOpened(
                    source,
                    newsfeed.getRemoteId(),
                    newsfeed.getType().toString(),
                    newsfeed.getBannerType(),
                    String.valueOf(position),
                    newsfeed.getPositionRow(),
                    parentCategoryKey,
                    dealsTab
            );
        }
    }

    public void openVoucherCard(Newsfeed newsfeed, Card card, String source, int position, String parentCategoryKey, boolean isFromVoucherList) {
        // Same test as openNewsfeedCardFull: the detail screen opens only when the web-view flag
        // is false and the card URL is empty.
        if (!card.getOpenUriInWebView() && !StringUtils.isNotEmpty(card.getUrl())) {
            card.logImpression();

            NewsfeedDetailActivityRouter router = new NewsfeedDetailActivityRouter(
                    newsfeed.toParcel(),
                    position,
                    parentCategoryKey,
                    source
            );
            // Unlike the deals-tab path, this flag is always put on the router, whether true or
            // false.
            router.putIsFromVoucherList(isFromVoucherList);
            context.startActivity(router.create(context));
        } else {
            String url = StringUtils.isNotEmpty(card.getUrl()) ? card.getUrl() : newsfeed.getUrl();
            NewsfeedManager.openUri(context, url, null, card.getOpenUriInWebView(), Channel.NEWS_FEED);

            // The voucher path has no deals tab, so that tracking field is sent as null.
            SegmentTracker.trackNotificationMessageOpened(
                    source,
                    newsfeed.getRemoteId(),
                    newsfeed.getType().toString(),
                    newsfeed.getBannerType(),
                    String.valueOf(position),
                    newsfeed.getPositionRow(),
                    parentCategoryKey,
                    null
            );
        }
    }

    public void openVoucherCardDefault(Newsfeed newsfeed, Card card, String source, int position, boolean isFromVoucherList) {
        // Fills in a null parent category key.
        openVoucherCard(newsfeed, card, source, position, null, isFromVoucherList);
    }
}
