// Stand-in for the chat kit's image loader contract under the name the code uses (f.g.a.h.a; the kit is not
// served): the message list asks the app to load url into imageView through a(); payload is the holder's extra.
package f.g.a.h;

import android.widget.ImageView;

public interface a {
    void a(ImageView imageView, String url, Object payload);
}
