package com.mivelio.wory.core.utils;

import androidx.annotation.Nullable;

/**
 * Wraps a value that is to be handled once, such as a result posted through LiveData: the first
 * getContentIfNotHandled() returns it, later calls return null. peekContent() always returns it.
 */
public class Event<T> {

    private final T content;

    private boolean hasBeenHandled = false;

    public Event(T content) {
        this.content = content;
    }

    @Nullable
    public T getContentIfNotHandled() {
        if (hasBeenHandled) {
            return null;
        }
        hasBeenHandled = true;
        return content;
    }

    public T peekContent() {
        return content;
    }
}
