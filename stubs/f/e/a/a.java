// Stand-in for the OkHttp 3 image downloader of Picasso under the name the code uses (f.e.a.a): it hands on to
// Picasso's own served OkHttp3Downloader; c(context) gives the disk cache that the app's HTTP client uses.
package f.e.a;

import android.content.Context;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.OkHttp3Downloader;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class a implements Downloader {
    private static final long MAX_DISK_CACHE_SIZE = 50L * 1024 * 1024;
    private final OkHttp3Downloader downloader;

    public a(OkHttpClient client) {
        downloader = new OkHttp3Downloader(client);
    }

    public static Cache c(Context context) {
        return new Cache(new File(context.getApplicationContext().getCacheDir(), "picasso-cache"), MAX_DISK_CACHE_SIZE);
    }

    @Override
    public Response load(Request request) throws IOException {
        return downloader.load(request);
    }

    @Override
    public void shutdown() {
        downloader.shutdown();
    }
}
