/*
 * Holds the call screen's view ids as constants that other code reads without making an instance.
 */
package com.mitalin.freshcall;

/**
 * The view ids of the call screen's layout (LayoutIds) that its bindings look up.
 */
public final class ViewIds {
    /**
     * Each constant copies an id from the generated R class, so a view that is renamed or removed
     * in the layout stops the build here.
     */
    public static final int actions = R.id.actions;
    public static final int answerButton = R.id.answer_button;
    public static final int avatarView = R.id.avatar_view;
    public static final int backButton = R.id.back_button;
    public static final int controls = R.id.controls;
    public static final int hangUpButton = R.id.hang_up_button;
    public static final int hangUpText = R.id.hang_up_text;
    public static final int headerLayout = R.id.header_layout;
    public static final int micButton = R.id.mic_button;
    public static final int micLabel = R.id.mic_label;
    public static final int muteButton = R.id.mute_button;
    public static final int muteText = R.id.mute_text;
    public static final int sidebar = R.id.sidebar;
    public static final int speakerButton = R.id.speaker_button;
    public static final int speakerText = R.id.speaker_text;
    public static final int subtitleView = R.id.subtitle_view;
    public static final int titleView = R.id.title_view;

    /**
     * The constructor is private, so the class serves only as a holder of constants.
     */
    private ViewIds() {
    }
}
