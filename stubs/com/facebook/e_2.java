// Plain stand-in for the social sign-in SDK's callback manager under its shrunk name (com.facebook.e_2,
// not rebuilt): no sign-in activity ever returns a result to it, so it handles none.
package com.facebook;

import android.content.Intent;

public interface e_2 {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class a {
        public static e_2 a() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
