// Stand-in for the chat kit's content-type marker under the name the code uses (f.g.a.h.d.c; the kit is not
// served): a message that a custom holder shows; c.a marks one that carries an image.
package f.g.a.h.d;

public interface c {
    interface a {
        String getImageUrl();
    }
}
