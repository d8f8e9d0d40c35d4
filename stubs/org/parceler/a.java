package org.parceler;

/**
 * Stand-in for Parceler's identity map under the obfuscated name that the $$Parcelable files use
 * (org.parceler.a): each call hands on to the served IdentityCollection.
 */
public final class a {

    private final IdentityCollection identities = new IdentityCollection();

    /** containsKey */
    public boolean a(int id) {
        return identities.containsKey(id);
    }

    /** get */
    public <T> T b(int id) {
        return identities.get(id);
    }

    /** getKey: the id of an instance already written, or -1 */
    public int c(Object input) {
        return identities.getKey(input);
    }

    /** isReserved */
    public boolean d(int id) {
        return identities.isReserved(id);
    }

    /** put: gives the instance a new id */
    public int e(Object input) {
        return identities.put(input);
    }

    /** put: fills a reserved id */
    public void f(int id, Object input) {
        identities.put(id, input);
    }

    /** reserve */
    public int g() {
        return identities.reserve();
    }
}
