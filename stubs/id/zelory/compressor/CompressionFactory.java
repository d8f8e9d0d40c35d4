// Stand-in for the image compressor's options factory (id.zelory.compressor; the compressor is not served, and
// this, shrunk as i.a.a.f.a.a, goes by names from use): create() gives fresh options.
package id.zelory.compressor;

public final class CompressionFactory {
    private CompressionFactory() {
    }

    public static Compression create() {
        return new Compression();
    }
}
