// Stand-in under the name the code uses (f.e.b.b.a) for RxBinding's RxTextView: a(view) hands on to the served
// com.jakewharton.rxbinding2:rxbinding RxTextView.textChanges, the text of the view now and at each change.
package f.e.b.b;

import android.widget.TextView;

import com.jakewharton.rxbinding2.InitialValueObservable;
import com.jakewharton.rxbinding2.widget.RxTextView;

public final class a {
    private a() {
    }

    public static InitialValueObservable<CharSequence> a(TextView view) {
        return RxTextView.textChanges(view);
    }
}
