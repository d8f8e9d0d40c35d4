// Stand-in for the chat kit's message contract under the name the code uses (f.g.a.h.d.a; the kit is not
// served): what a message list asks of a message: its id, text, sender (a()) and time.
package f.g.a.h.d;

import java.util.Date;

public interface a {
    String getId();

    String getText();

    b a();

    Date getCreatedAt();
}
