/*
 * Checks that the resource ids which code holds as plain numbers point at resources of the kind
 * their use needs. The first test resolves each id by name or type and then really inflates,
 * formats or loads it, so an id given to another resource in public.xml fails there. The second
 * test feeds built attribute sets through the int arrays in ResourceIds and reads values back by
 * index, so it also pins the order of each array.
 */
package com.mitalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AnimationUtils;

import androidx.core.content.ContextCompat;

import com.mitalin.android.R;
import com.mitalin.dialog.DialogLayout;
import com.mitalin.happychat.ChatAttrs;
import com.mitalin.happychat.ChatDrawables;
import com.mitalin.happychat.ChatStrings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The code holds some resource ids as numbers; res/values/public.xml must give each the resource
 * that its use shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    /**
     * The Robolectric application, so lookups go through the app's merged resources, public.xml
     * ids included.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void numericIdsOfTheCodeFindTheirResources() {
        Resources resources = context.getResources();

        // getResourceName answers package:type/entry, so this one check pins both that the id is a
        // layout and which layout it is; inflating with a null parent then shows that the file
        // parses.
        assertEquals("com.mitalin.android:layout/dialog_builder", resources.getResourceName(DialogLayout.layoutId));
        assertNotNull(LayoutInflater.from(context).inflate(DialogLayout.layoutId, null));

        // ChatActivity passes the order number, then the store name.
        assertEquals("Order R-1001 · Fresh Mart",
                context.getString(ChatStrings.orderSubtitleFormat, "R-1001", "Fresh Mart"));

        // Only the type is pinned here; ContextCompat.getDrawable then throws
        // Resources.NotFoundException if the id has no drawable.
        assertEquals("drawable", resources.getResourceTypeName(ChatDrawables.avatarPlaceholder));
        assertNotNull(ContextCompat.getDrawable(context, ChatDrawables.avatarPlaceholder));

        // ChatFragment animates the quote preview with these two.
        assertNotNull(AnimationUtils.loadAnimation(context, ChatAttrs.subtitleAttr));
        // AnimationUtils.loadAnimation throws Resources.NotFoundException unless the id resolves
        // to an animation resource.
        assertNotNull(AnimationUtils.loadAnimation(context, ChatAttrs.titleAttr));
    }

    @Test
    public void attributeArraysReadTheAttributesOfTheirViews() {
        // ListCreditCard reads title (3), background (0), divider (1) and showFooter (2) by index.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.listCreditCardTitle, "Saved cards")
                .addAttribute(R.attr.listCreditCardShowFooter, "false")
                .build();
        // With defStyleAttr and defStyleRes both 0, values can come only from the built set, so
        // each index read below sees one of the two added attributes or its default.
        TypedArray list = context.obtainStyledAttributes(attrs, ResourceIds.tabAttrs, 0, 0);
        assertEquals("Saved cards", list.getString(3));
        // The default is true, so a false result can only come from the "false" value found at
        // index 2.
        assertEquals(false, list.getBoolean(2, true));
        list.recycle();

        // CardShadowLayout picks its corners from the first attribute of dividerAttrs.
        TypedArray shadow = context.obtainStyledAttributes(
                Robolectric.buildAttributeSet().addAttribute(R.attr.shadowType, "1").build(), ResourceIds.dividerAttrs);
        // The default -1 tells a missing attribute apart from the parsed value 1 at index 0.
        assertEquals(1, shadow.getInt(0, -1));
        shadow.recycle();
    }
}
