// Stand-in for the chat kit's user contract under the name the code uses (f.g.a.h.d.b; the kit is not
// served): a sender's id, name and avatar url (a()).
package f.g.a.h.d;

public interface b {
    String getId();

    String getName();

    String a();
}
