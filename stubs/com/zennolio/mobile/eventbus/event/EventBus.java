/*
 * Stand-in for the SDK's event bus: it hands on to greenrobot's EventBus 2.4.0, which finds the onEvent handlers
 * of a registered object by their name.
 */
package com.zennolio.mobile.eventbus.event;

public class EventBus extends de.greenrobot.event.EventBus {
    private static final EventBus DEFAULT = new EventBus();

    public static EventBus getDefault() {
        return DEFAULT;
    }
}
