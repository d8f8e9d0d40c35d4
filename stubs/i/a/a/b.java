// Stand-in for the image compressor's builder under the names the code uses (i.a.a.b, b.k; the compressor is not
// served): k.a(context, source) names the picture, c(dir) the folder for the result, d(options) the options
// (i.a.a.f.b.a) that start the work.
package i.a.a;

import android.content.Context;

import java.io.File;

public final class b {
    public static final Factory k = new Factory();

    final Context context;
    final File source;
    String outputDir;

    private b(Context context, File source) {
        this.context = context;
        this.source = source;
        this.outputDir = source.getParent();
    }

    public void c(String dir) {
        outputDir = dir;
    }

    public void d(i.a.a.f.b.a options) {
        options.builder = this;
    }

    public File source() {
        return source;
    }

    public String outputDir() {
        return outputDir;
    }

    public static final class Factory {
        public b a(Context context, File source) {
            return new b(context, source);
        }
    }
}
