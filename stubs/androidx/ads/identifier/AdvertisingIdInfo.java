// Stand-in for androidx.ads.identifier (not served by the registry): the advertising id as a
// provider app hands it over.
package androidx.ads.identifier;

public class AdvertisingIdInfo {
    private final String id;

    public AdvertisingIdInfo(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
