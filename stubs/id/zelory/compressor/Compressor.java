// Stand-in for the image compressor's builder (id.zelory.compressor; the compressor is not served, and its members
// here, shrunk as i.a.a.b, go by names from use): FACTORY.create(context, source) names the picture,
// setDestinationDirectoryPath(dir) the folder for the result, setOptions(options) the options (Compression) that
// start the work.
package id.zelory.compressor;

import android.content.Context;

import java.io.File;

public final class Compressor {
    public static final Factory FACTORY = new Factory();

    final Context context;
    final File source;
    String outputDir;

    private Compressor(Context context, File source) {
        this.context = context;
        this.source = source;
        this.outputDir = source.getParent();
    }

    public void setDestinationDirectoryPath(String dir) {
        outputDir = dir;
    }

    public void setOptions(Compression options) {
        options.builder = this;
    }

    public File source() {
        return source;
    }

    public String outputDir() {
        return outputDir;
    }

    public static final class Factory {
        public Compressor create(Context context, File source) {
            return new Compressor(context, source);
        }
    }
}
