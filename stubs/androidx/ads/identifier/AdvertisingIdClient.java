// Stand-in for androidx.ads.identifier (not served by the registry): a provider is an installed
// service answering the advertising-id action; with none installed there is no id to give.
package androidx.ads.identifier;

import android.content.Context;
import android.content.Intent;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public final class AdvertisingIdClient {
    static final String GET_AD_ID_ACTION = "androidx.ads.identifier.provider.GET_AD_ID";

    private AdvertisingIdClient() {
    }

    public static boolean isAdvertisingIdProviderAvailable(Context context) {
        return !context.getPackageManager().queryIntentServices(new Intent(GET_AD_ID_ACTION), 0).isEmpty();
    }

    /**
     * Binding to a provider is not rebuilt here: the future fails.
     */
    public static Future<AdvertisingIdInfo> getAdvertisingIdInfo(Context context) {
        CompletableFuture<AdvertisingIdInfo> future = new CompletableFuture<>();
        future.completeExceptionally(new IllegalStateException("No advertising id provider is bound"));
        return future;
    }
}
