// Stand-in for the image compressor's result callback (id.zelory.compressor; the compressor is not served, and
// this, shrunk as i.a.a.d.a, goes by a name from use): told when compression starts, of the compressed file, or of the error.
package id.zelory.compressor;

import java.io.File;

public interface CompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
