/*
 * Holds the server's reply to a missed-signal request: the call_signal array deserialized into
 * CommandList entries.
 */
package com.sendbird.calls.internal.command;

import com.sendbird.calls.internal.model.CommandList;
import com.sendbird.calls.shadow.com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CommandListResponse implements ApiResponse {
    @SerializedName("call_signal")
    private final List<CommandList> commandLists;
    public final List<CommandList> getCommandLists$calls_release() {
        return commandLists;
    }

    public CommandListResponse(List<CommandList> commandLists) {
        Intrinsics.checkNotNullParameter(commandLists, "commandLists");
        this.commandLists = commandLists;
    }

    /**
     * Gson builds the object through this no-arg constructor, so a reply without call_signal
     * leaves an empty list rather than null.
     */
    public CommandListResponse() {
        this(CollectionsKt.emptyList());
    }
}
