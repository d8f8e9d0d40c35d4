// Stand-in under the name the code uses (f.e.a.a) for the OkHttp 3 downloader of Picasso: it hands on to the
// served com.jakewharton.picasso:picasso2-okhttp3-downloader (OkHttp3Downloader); c(context) is its default
// disk cache. (For Picasso 2.5.2, whose Picasso.with the code calls.)
package f.e.a;

import android.content.Context;
import android.net.Uri;

import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Downloader;

import java.io.IOException;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public class a implements Downloader {
    private final OkHttp3Downloader downloader;

    public a(OkHttpClient client) {
        downloader = new OkHttp3Downloader(client);
    }

    public static Cache c(Context context) {
        return OkHttp3Downloader.createDefaultCache(context);
    }

    @Override
    public Response load(Uri uri, int networkPolicy) throws IOException {
        return downloader.load(uri, networkPolicy);
    }

    @Override
    public void shutdown() {
        downloader.shutdown();
    }
}
