// Plain stand-in for the social sign-in SDK's callback manager (not rebuilt): no sign-in activity
// ever returns a result to it, so it handles none.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
