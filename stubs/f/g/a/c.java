// Stand-in for the chat kit's dimension resources under the name the code uses (f.g.a.c; the kit is not
// served): c is the corner radius of a message bubble's image.
package f.g.a;

public final class c {
    public static final int c = com.mitalin.android.R.dimen.message_bubble_corners_radius;

    private c() {
    }
}
