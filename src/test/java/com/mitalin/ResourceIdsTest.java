package com.mitalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;

import androidx.core.content.ContextCompat;

import com.mitalin.dialog.DialogLayout;
import com.mitalin.happychat.ChatDrawables;
import com.mitalin.happychat.ChatStrings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The code holds some resource ids as numbers; res/values/public.xml must give each the resource
 * that its use shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void numericIdsOfTheCodeFindTheirResources() {
        Resources resources = context.getResources();

        assertEquals("com.mitalin.android:layout/dialog_builder", resources.getResourceName(DialogLayout.layoutId));
        assertNotNull(LayoutInflater.from(context).inflate(DialogLayout.layoutId, null));

        // ChatActivity passes the order number, then the store name.
        assertEquals("Order R-1001 · Fresh Mart",
                context.getString(ChatStrings.orderSubtitleFormat, "R-1001", "Fresh Mart"));

        assertEquals("drawable", resources.getResourceTypeName(ChatDrawables.avatarPlaceholder));
        assertNotNull(ContextCompat.getDrawable(context, ChatDrawables.avatarPlaceholder));
    }
}
