// Plain stand-in for the error type of the deep-link attribution SDK (g.a.b, not served): see g.a.b.b.
package g.a.b;

public class e_2 {
    private final String message;

    public e_2(String message) {
        this.message = message;
    }

    public String a() {
        return message;
    }
}
