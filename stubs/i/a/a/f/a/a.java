// Stand-in for the image compressor's options factory under the name the code uses (i.a.a.f.a.a; the compressor
// is not served): a() gives fresh options.
package i.a.a.f.a;

public final class a {
    private a() {
    }

    public static i.a.a.f.b.a a() {
        return new i.a.a.f.b.a();
    }
}
