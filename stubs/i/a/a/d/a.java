// Stand-in for the image compressor's result callback under the name the code uses (i.a.a.d.a; the compressor is
// not served): told when compression starts, of the compressed file, or of the error.
package i.a.a.d;

import java.io.File;

public interface a {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
