/*
 * Holds one newsfeed entry as Gson fills it from JSON: a few top-level fields plus a nested Extras
 * object that carries most settings as strings. Extras turns those strings into typed answers by
 * parsing numbers, comma-separated id lists, a finish time and a small color JSON. It falls back
 * to defaults or empty values when a string is missing or malformed. Outer getters that read
 * extras first check it for null, returning an empty string, zero, false, UNKNOWN, null or an
 * empty list. Several color getters cache their first result in fields that the Parcel converters
 * also carry, so a cached value persists after parceling.
 */
package com.mitalin.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.mitalin.core.app.logging.DebugLog;
import com.mitalin.snowflakes.hoverfly.models.BaseParcel;
import com.mitalin.ui.util.ColorsUtil;
import com.mitalin.util.NullSafeUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class Newsfeed extends BaseParcel {
    public static final String NEWSFEED_TYPE_FOI = "FOI";
    public static final String NEWSFEED_TYPE_NEWSFEED = "newsfeed";
    public static final String NEWSFEED_TYPE_VOUCHER = "voucher";

    /**
     * The loyalty and promo-type values are matched case-insensitively against getPromoType() by
     * isLoyaltyGold, isOnSale and the similar checks further down.
     */
    public static final String NEWSFEED_LOYALTY_GOLD = "loyalty-gold";
    public static final String NEWSFEED_LOYALTY_ALL = "loyalty-all";

    public static final String NEWSFEED_PROMO_TYPE_DELIVERY = "delivery";
    public static final String NEWSFEED_PROMO_TYPE_VOUCHER = "voucher";
    public static final String NEWSFEED_PROMO_TYPE_HAPPYADS = "HappyAds";
    public static final String NEWSFEED_PROMO_TYPE_NEWS = "News";
    public static final String NEWSFEED_PROMO_TYPE_CC = "CC";

    /**
     * display_at is tested with a plain substring search, so one display_at string can list
     * several tokens. For example "home,flash" turns on both the home screen and the flash sale
     * checks. A token inside a longer word also matches.
     */
    public static final String NEWSFEED_DISPLAY_AT_FOI_SECTION = "foi";
    public static final String NEWSFEED_DISPLAY_AT_HOME_SCREEN = "home";
    public static final String NEWSFEED_DISPLAY_AT_SEARCH_SCREEN = "search";
    public static final String NEWSFEED_DISPLAY_AT_FLASH_SALE = "flash";
    public static final String NEWSFEED_DISPLAY_AT_MISSION = "mission";
    public static final String NEWSFEED_DISPLAY_AT_VOUCHER_TILES = "vc_tile";
    public static final String NEWSFEED_DISPLAY_AT_STORE_HOME = "store";
    public static final String NEWSFEED_DISPLAY_AT_NEWSFEED = "nf_list";

    public static final String BANNER_STACKED = "stacked";
    public static final String BANNER_GRID = "grid";

    private static final String NEWSFEED_TYPE_NEWS = "news";
    private static final String NEWSFEED_TYPE_APP_UPDATE = "app_update";
    private static final String NEWSFEED_TYPE_WEBVIEW = "webview";

    public static final String POSITION_A = "A";
    public static final String POSITION_B = "B";
    public static final String POSITION_C = "C";
    public static final String POSITION_D = "D";

    /**
     * No SerializedName here. These are filled lazily from extras by getCardBackgroundSchemeColor
     * and getCardTextSchemeColor, and they are carried by the Parcel converter, so a value cached
     * before parceling is reused afterwards.
     */
    protected String colorSchemeBackground;
    protected String colorTextBackground;
    /**
     * The alternate names let Gson also accept the short keys, for example "tt" for the title or
     * "e" for extras.
     */
    @SerializedName(value = "title", alternate = "tt") protected String title;
    @SerializedName(value = "description", alternate = "ds") protected String description;
    @SerializedName(value = "image", alternate = "i") protected String imageUrl;
    /**
     * Can be null when the JSON has no extras; the outer getters below that read it check for null
     * first.
     */
    @SerializedName(value = "extras", alternate = "e") protected Extras extras;
    @SerializedName(value = "id") protected String remoteId;


    /**
     * Almost every value arrives as a string, including flags, numbers, id lists and a JSON color
     * scheme; the getters below do the conversion.
     */
    public static class Extras {
        @SerializedName(value = "title") protected String titleExtras;
        @SerializedName(value = "display_at") protected String displayAt;
        @SerializedName(value = "display_on_homescreen") protected String displayOnHomescreen;
        @SerializedName(value = "display_on_searchscreen") protected String displayOnSearchScreen;
        @SerializedName(value = "img_mobile") protected String imgMobile;
        @SerializedName(value = "image_large") protected String imageLargeUrl;
        @SerializedName(value = "card_image") protected String cardsImage;
        @SerializedName(value = "button_name") protected String buttonName;
        @SerializedName(value = "term_and_conditions") protected String terms;
        /**
         * Gson fills this from either "url" or "playstore_url".
         */
        @SerializedName(value = "url", alternate = "playstore_url") protected String url;
        @SerializedName(value = "long_description") protected String longDescription;
        @SerializedName(value = "note") protected String note;
        @SerializedName(value = "color_scheme_card") protected String colorSchemeCard;
        @SerializedName(value = "time_finish") protected String timeFinish;
        @SerializedName(value = "deeplink") protected String deeplink;
        @SerializedName(value = "promo_type") protected String promoType;
        @SerializedName(value = "priority") protected String priority;

        @SerializedName(value = "promotion_id") protected String promotionId;
        @SerializedName(value = "flash_sale") protected String flashSale;
        @SerializedName(value = "voucher_code") protected String voucherCode;
        @SerializedName(value = "min_purchase") protected String minimumPurchase;
        @SerializedName(value = "color_scheme_voucher") protected String colorSchemeVoucher;
        @SerializedName(value = "expiry_date") protected String expiryDate;
        @SerializedName(value = "supplier_ids") protected String supplierIds;
        @SerializedName(value = "display_on_foi_section") protected String displayOnFoiSection;
        @SerializedName(value = "supplier_id") protected String supplierId;
        @SerializedName(value = "stock_location_id") protected String stockLocationId;
        @SerializedName(value = "city_ids") protected String cityIds;
        @SerializedName(value = "display_on_voucher_tiles") protected String displayOnVoucherTiles;
        @SerializedName(value = "title_voucher_tiles") protected String titleVoucherTiles;
        @SerializedName(value = "hide_from_store_home") protected String hideFromStoreHome;
        @SerializedName(value = "hide_from_newsfeed") protected String hideFromNewsFeed;
        @SerializedName(value = "subtitle") protected String subtitle;
        @SerializedName(value = "banner_type") protected String bannerType;
        /**
         * Gson fills this from either "position_row" or "position".
         */
        @SerializedName(value = "position_row", alternate = "position") protected String positionRow;

        /**
         * Gson maps the JSON value through the SerializedName on each Type constant. A missing
         * type stays null, and getType reports it as UNKNOWN.
         */
        @SerializedName(value = "type") protected Type type;
        /**
         * Caches of the colors pulled from the colorSchemeCard JSON. They are not read from JSON
         * under these names but are kept through parceling.
         */
        protected String backgroundFOICard;
        protected String textFoiCard;

        public String getTitleExtras() {
            return titleExtras;
        }

        /**
         * Never null, so the outer isLoyaltyGold and similar checks can call equalsIgnoreCase on
         * the result directly.
         */
        public String getPromoType() {
            if (promoType == null) return "";
            return promoType;
        }

        /**
         * Parses priority as a base-10 int: "5" gives 5. A null, "" or "high" makes valueOf throw;
         * the message is logged and null comes back, so callers must handle a missing rank.
         */
        @Nullable
        public Integer getPriority() {
            try {
                return Integer.valueOf(priority);
            } catch (Exception e) {
                DebugLog.log(e.getLocalizedMessage());
                return null;
            }
        }

        public String getImgMobile() {
            return imgMobile;
        }

        public Date getTimeFinish() {
            // The trailing Z is matched as literal text, not as a zone, so the time zone is set to
            // UTC explicitly.
            String format = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
            // A new formatter is made on each call, since SimpleDateFormat keeps mutable state
            // while parsing. Non-lenient parsing rejects out-of-range fields such as month 13,
            // which then falls back to the current time.
            SimpleDateFormat readFormat = new SimpleDateFormat(format);
            readFormat.setLenient(false);
            readFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date today = new Date();
            Date output;
            try {
                output = timeFinish == null ? today : readFormat.parse(timeFinish);
            } catch (ParseException e) {
                // A missing or unparseable finish time is treated as the moment of the call.
                output = today;
            }
            return output;
        }

        public String getExpiryDate() {
            return expiryDate;
        }

        @Nullable
        public String getCardImageUrl() {
            return cardsImage;
        }

        @Nullable
        public String getImageLargeUrl() {
            return imageLargeUrl;
        }

        /**
         * Splits on commas, trims each piece, and skips pieces that do not parse. So "3, 7,x"
         * yields [3, 7] and "1,,2" yields [1, 2]. A null or empty value gives an empty list.
         */
        public List<Long> getSupplierIds() {
            List<Long> result = new ArrayList<>();
            if (StringUtils.isNotEmpty(supplierIds)) {
                String[] ids = supplierIds.split(",");
                for (String id : ids) {
                    try {
                        result.add(Long.parseLong(id.trim()));
                    } catch (Exception ignored) {
                    }
                }
            }
            return result;
        }

        /**
         * Unlike the list parser, this does not trim, so " 12" fails to parse. Empty, null and
         * malformed values all come back as 0.
         */
        public Long getSupplierId() {
            try {
                return StringUtils.isEmpty(supplierId) ? 0 : Long.valueOf(supplierId);
            } catch (NumberFormatException e) {
                return 0L;
            }
        }

        /**
         * Same rule here and in getStockLocationId: "42" gives 42, while null, "" or "4a" give 0.
         * A result of 0 therefore cannot tell an absent id from a bad one.
         */
        public Long getPromotionId() {
            try {
                return StringUtils.isEmpty(promotionId) ? 0L : Long.parseLong(promotionId);
            } catch (NumberFormatException e) {
                return 0L;
            }
        }

        public Long getStockLocationId() {
            try {
                return StringUtils.isEmpty(stockLocationId) ? 0 : Long.valueOf(stockLocationId);
            } catch (NumberFormatException e) {
                return 0L;
            }
        }

        /**
         * Passes the field through NullSafeUtils, with collectCityIds as the mapper and a fresh
         * empty list as the default.
         */
        @NonNull
        public List<Long> getCities() {
            return NullSafeUtils.mapOrDefault(cityIds, this::collectCityIds, new ArrayList<>());
        }

        private ArrayList collectCityIds(String cityIds) {
            return NullSafeUtils.consumeIfPresent(new ArrayList<>(), this::parseCityIdsInto);
        }

        // Entries that are not valid numbers are skipped
        private void parseCityIdsInto(ArrayList<Long> result) {
            // Reads the cityIds field itself and trims each piece before parsing. For example "10,
            // 20,abc" adds 10 and 20 to the given list.
            String[] ids = cityIds.split(",");
            for (String id : ids) {
                try {
                    Long cityId = Long.parseLong(id.trim());
                    result.add(cityId);
                } catch (Exception ignored) {
                }
            }
        }

        /**
         * True when flash_sale is "true" in any letter case, or when display_at contains the flash
         * token. For example, flashSale "TRUE" with a null display_at gives true, while flashSale
         * "no" with display_at "home" gives false.
         */
        public boolean getFlashSale() {
            if (StringUtils.isBlank(flashSale) && StringUtils.isBlank(displayAt)) {
                return false;
            }
            return StringUtils.equalsIgnoreCase(flashSale, "true") || StringUtils.contains(displayAt, NEWSFEED_DISPLAY_AT_FLASH_SALE);
        }

        /**
         * This check and the homescreen, search and voucher-tile checks below share one rule. The
         * dedicated flag equal to "true" ignoring case turns it on, and so does display_at
         * containing the matching token; both blank means false.
         */
        public boolean getDisplayOnFOISection() {
            if (StringUtils.isBlank(displayOnFoiSection) && StringUtils.isBlank(displayAt))
                return false;

            return StringUtils.equalsIgnoreCase(displayOnFoiSection, "true") || StringUtils.contains(displayAt, NEWSFEED_DISPLAY_AT_FOI_SECTION);
        }

        public boolean getDisplayOnMission() {
            // Mission has no dedicated flag, so display_at alone decides.
            if (StringUtils.isBlank(displayAt)) {
                return false;
            }
            return StringUtils.contains(displayAt, NEWSFEED_DISPLAY_AT_MISSION);
        }

        public boolean getDisplayOnHomescreen() {
            if (StringUtils.isBlank(displayOnHomescreen) && StringUtils.isBlank(displayAt))
                return false;

            return StringUtils.equalsIgnoreCase(displayOnHomescreen, "true") || StringUtils.contains(displayAt, NEWSFEED_DISPLAY_AT_HOME_SCREEN);
        }

        public boolean getDisplayOnSearchScreen() {
            if (StringUtils.isBlank(displayOnSearchScreen) && StringUtils.isBlank(displayAt))
                return false;

            return StringUtils.equalsIgnoreCase(displayOnSearchScreen, "true") || StringUtils.contains(displayAt, NEWSFEED_DISPLAY_AT_SEARCH_SCREEN);
        }

        public boolean getDisplayOnVoucherTiles() {
            if (StringUtils.isBlank(displayOnVoucherTiles) && StringUtils.isBlank(displayAt))
                return false;

            return StringUtils.equalsIgnoreCase(displayOnVoucherTiles, "true") || StringUtils.contains(displayAt, NEWSFEED_DISPLAY_AT_VOUCHER_TILES);
        }

        public Type getType() {
            // Callers can call equals on the result without a null check, because a missing type
            // becomes UNKNOWN.
            return type == null ? Type.UNKNOWN : type;
        }

        public String getTitleVoucherTiles() {
            return titleVoucherTiles == null ? "" : titleVoucherTiles;
        }

        // Hidden unless display_at names the store home
        public boolean isHideFromStoreHome() {
            // Both values blank means the entry is shown. Otherwise it is hidden when the flag is
            // "true" or display_at lacks the store token. For example, display_at "home" with no
            // flag gives true, and display_at "store,home" gives false. Flag "false" with a null
            // display_at also gives true, because null contains no token.
            if (StringUtils.isBlank(hideFromStoreHome) && StringUtils.isBlank(displayAt))
                return false;

            return StringUtils.equalsIgnoreCase(hideFromStoreHome, "true") || !StringUtils.contains(displayAt, NEWSFEED_DISPLAY_AT_STORE_HOME);
        }

        // Hidden unless display_at names the newsfeed list
        public boolean isNewsFeedHide() {
            // Same rule as isHideFromStoreHome, with the nf_list token. display_at "nf_list" and
            // no flag gives false, while a flag of "true" gives true whatever display_at holds.
            if (StringUtils.isBlank(hideFromNewsFeed) && StringUtils.isBlank(displayAt))
                return false;

            return StringUtils.equalsIgnoreCase(hideFromNewsFeed, "true") || !StringUtils.contains(displayAt, NEWSFEED_DISPLAY_AT_NEWSFEED);
        }

        public String getVoucherCode() {
            return voucherCode;
        }

        public String getMinimumPurchase() {
            return minimumPurchase == null ? "" : minimumPurchase;
        }

        public String getLongDescription() {
            return longDescription;
        }

        public String getNote() {
            return note;
        }

        public String getTerms() {
            return terms;
        }

        public String getUrl() {
            return url;
        }

        public String getColorSchemeVoucher() {
            // Falls back to a fixed color string only when the field is null; an empty string is
            // returned unchanged.
            return colorSchemeVoucher == null ? "#F15B2A" : colorSchemeVoucher;
        }

        /**
         * Parses colorSchemeCard as a JSON object and caches its "background" value in
         * backgroundFOICard, so later calls skip the parse. An empty scheme, invalid JSON or a
         * missing key returns the fixed default without caching anything, so the parse is tried
         * again on the next call.
         */
        public String getColorBackgroundSchemeCard() {
            if (backgroundFOICard == null) {
                try {
                    if (StringUtils.isEmpty(colorSchemeCard)) return "#FEF4E8";
                    JSONObject schemeData = new JSONObject(colorSchemeCard);
                    backgroundFOICard = schemeData.getString("background");
                } catch (JSONException e) {
                    return "#FEF4E8";
                }
            }
            return backgroundFOICard == null ? "" : backgroundFOICard;
        }

        /**
         * Works like the background getter, but reads the "text" key and caches it in textFoiCard,
         * with its own default.
         */
        public String getColorTextSchemeCard() {
            if (textFoiCard == null) {
                try {
                    if (StringUtils.isEmpty(colorSchemeCard)) return "#F89A1F";
                    JSONObject schemeData = new JSONObject(colorSchemeCard);
                    textFoiCard = schemeData.getString("text");
                } catch (JSONException e) {
                    return "#F89A1F";
                }
            }
            return textFoiCard == null ? "" : textFoiCard;
        }

        public String getSubtitle() {
            return this.subtitle;
        }

        public String getBannerType() {
            return this.bannerType;
        }

        public String getDeeplink() {
            return deeplink;
        }

        public String getButtonName() {
            return buttonName == null ? "" : buttonName;
        }

        public String getPositionRow() {
            return positionRow;
        }
    }

    /**
     * Looks only at the extras card image; getCardsImageUrl falls back to the top-level image when
     * this is false.
     */
    public boolean hasCardImage() {
        return extras != null && StringUtils.isNotEmpty(extras.getCardImageUrl());
    }

    /**
     * Prefers a non-empty card image from extras, otherwise returns the top-level image, which may
     * itself be null.
     */
    @Nullable
    public String getCardsImageUrl() {
        if (extras != null && StringUtils.isNotEmpty(extras.getCardImageUrl())) {
            return extras.getCardImageUrl();
        }
        return imageUrl;
    }

    public boolean hasImageLarge() {
        return extras != null && StringUtils.isNotEmpty(extras.getImageLargeUrl());
    }

    @Nullable
    public String getImageLargeUrl() {
        // Same preference order as getCardsImageUrl, using the large image from extras.
        if (extras != null && StringUtils.isNotEmpty(extras.getImageLargeUrl())) {
            return extras.getImageLargeUrl();
        }
        return imageUrl;
    }

    public boolean isLoyaltyGold() {
        // Compares against getPromoType(), which yields "" when extras or promo_type is missing,
        // so these checks return false in that case instead of throwing.
        return getPromoType().equalsIgnoreCase(NEWSFEED_LOYALTY_GOLD);
    }

    public boolean isLoyaltyAll() {
        return getPromoType().equalsIgnoreCase(NEWSFEED_LOYALTY_ALL);
    }

    public boolean isOnSale() {
        return getPromoType().equalsIgnoreCase(NEWSFEED_PROMO_TYPE_HAPPYADS);
    }

    public boolean isAnnouncement() {
        return getPromoType().equalsIgnoreCase(NEWSFEED_PROMO_TYPE_NEWS);
    }

    public boolean isPaymentDeals() {
        return getPromoType().equalsIgnoreCase(NEWSFEED_PROMO_TYPE_CC);
    }

    @Nullable
    public Integer getPriority() {
        if (extras == null) return null;
        return extras.getPriority();
    }

    public boolean getDisplayOnHomescreen() {
        return extras != null && extras.getDisplayOnHomescreen();
    }

    public boolean getDisplayOnSearchscreen() {
        return extras != null && extras.getDisplayOnSearchScreen();
    }

    public boolean getDisplayMission() {
        return extras != null && extras.getDisplayOnMission();
    }

    public boolean getDisplayFOISection() {
        return extras != null && extras.getDisplayOnFOISection();
    }

    public boolean getDisplayOnVoucherTiles() {
        return extras != null && extras.getDisplayOnVoucherTiles();
    }

    public Type getType() {
        // Returns UNKNOWN both when extras is null and when extras has no type.
        return extras == null ? Type.UNKNOWN : extras.getType();
    }

    public boolean isHideFromStoreHome() {
        return extras != null && extras.isHideFromStoreHome();
    }

    public boolean isNewsFeedHide() {
        return extras != null && extras.isNewsFeedHide();
    }

    public boolean getFlashSale() {
        return extras != null && extras.getFlashSale();
    }

    public boolean isVoucher() {
        // Needs both the VOUCHER type and a non-empty code. getVoucherCode may pass through a null
        // code from extras, and isNotEmpty treats that as empty.
        return this.getType().equals(Type.VOUCHER) && StringUtils.isNotEmpty(this.getVoucherCode());
    }

    public String getPromoType() {
        if (extras == null) return "";
        return extras.getPromoType();
    }

    public String getBannerType() {
        if (extras == null) return "";
        return extras.getBannerType();
    }

    public String getVoucherCode() {
        if (extras == null) return "";
        return this.extras.getVoucherCode();
    }

    public String getMinimumPurchase() {
        if (extras == null) return "";
        return extras.getMinimumPurchase();
    }

    public String getLongDescription() {
        if (extras == null) return "";
        return extras.getLongDescription();
    }

    public String getNote() {
        if (extras == null) return "";
        return extras.getNote();
    }

    public String getTerms() {
        if (extras == null) return "";
        return extras.getTerms();
    }

    public void setTerms(String currentTerms) {
        // Appends the argument to the current terms with no separator and writes the result
        // straight into extras. Terms "A" plus "B" gives "AB", and a second call with "B" then
        // gives "ABB". Does nothing when extras is null. currentTerms must be non-null, since
        // isEmpty is called on it.
        if (extras == null) return;
        String oldValue = getTerms();
        StringBuilder builder = new StringBuilder();
        if (StringUtils.isNotEmpty(oldValue)) {
            builder.append(oldValue);
        }

        if (!currentTerms.isEmpty()) {
            builder.append(currentTerms);
        }

        extras.terms = builder.toString();
    }

    public String getUrl() {
        if (extras == null) return "";
        return extras.getUrl();
    }

    public String getColorSchemeVoucher() {
        if (extras == null) return "";
        return extras.getColorSchemeVoucher();
    }

    public String getColorBackgroundCard() {
        if (extras == null) return "";
        return extras.getColorBackgroundSchemeCard();
    }

    public String getColorTextCard() {
        if (extras == null) return "";
        return extras.getColorTextSchemeCard();
    }

    public int getVoucherSchemeColor() {
        // Not cached: the scheme string is resolved through ColorsUtil each time, with the same
        // fallback string the Extras getter uses.
        String colorScheme = getColorSchemeVoucher();
        return ColorsUtil.schemeColor(colorScheme, "#F15B2A");
    }

    public int getCardBackgroundSchemeColor() {
        // Resolves the string once and stores it in colorSchemeBackground. With extras null the
        // stored value is "", which is non-null, so later calls keep it even if extras is set
        // afterwards. A value restored from a parcel is reused the same way.
        if (colorSchemeBackground == null) {
            colorSchemeBackground = getColorBackgroundCard();
        }
        return ColorsUtil.schemeColor(colorSchemeBackground, "#FEF4E8");
    }

    public int getCardTextSchemeColor() {
        // Same one-time caching, in colorTextBackground, with the text default.
        if (colorTextBackground == null) {
            colorTextBackground = getColorTextCard();
        }
        return ColorsUtil.schemeColor(colorTextBackground, "#F89A1F");
    }

    public String getExpiryDate() {
        if (extras == null) return "";
        return this.extras.getExpiryDate();
    }

    public Date getTimeFinish() {
        // Unlike Extras.getTimeFinish, which never returns null, this returns null when there are
        // no extras.
        return extras != null ? extras.getTimeFinish() : null;
    }

    public String getImgMobile() {
        if (extras == null) return "";
        return extras.getImgMobile();
    }

    public Long getPromotionId() {
        // Missing extras give 0 here and in the id getters below, the same value as an empty or
        // malformed id inside extras.
        return extras != null ? extras.getPromotionId() : 0;
    }

    public Long getStockLocationId() {
        return extras != null ? extras.getStockLocationId() : 0;
    }

    public List<Long> getSupplierIds() {
        return extras != null ? extras.getSupplierIds() : new ArrayList<>();
    }

    public Long getSupplierId() {
        return extras != null ? extras.getSupplierId() : 0;
    }

    @NonNull
    public List<Long> getCityIds() {
        // Each call without extras returns a new empty list.
        return extras != null ? extras.getCities() : new ArrayList<>();
    }

    public String getButtonName() {
        return extras == null ? "" : extras.getButtonName();
    }

    public String getDeeplink() {
        return extras == null ? "" : extras.getDeeplink();
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return this.title;
    }

    public String getDescription() {
        return this.description;
    }

    public String getTitleExtras() {
        return extras == null ? "" : extras.getTitleExtras();
    }

    public String getSubtitle() {
        return extras == null ? "" : extras.getSubtitle();
    }

    public String getTitleVoucherTiles() {
        return extras == null ? "" : extras.getTitleVoucherTiles();
    }

    public String getRemoteId() {
        return remoteId;
    }

    public String getPositionRow() {
        return extras == null ? "" : extras.getPositionRow();
    }

    /**
     * Each constant keeps its JSON key for toString, while the parcel converters use name().
     * UNKNOWN has no SerializedName, so Gson can match it only by its constant name.
     */
    public enum Type implements Serializable {
        UNKNOWN("UNKNOWN"),
        @SerializedName("app_update") APP_UPDATE("app_update"),
        @SerializedName("news") NEWS("news"),
        @SerializedName("voucher") VOUCHER("voucher"),
        @SerializedName("webview") WEBVIEW("webview");

        private String key;

        Type(String key) {
            this.key = key;
        }

        @Override
        public String toString() {
            // Gives the lowercase JSON key, such as "voucher", which differs from name().
            return key;
        }
    }
}
