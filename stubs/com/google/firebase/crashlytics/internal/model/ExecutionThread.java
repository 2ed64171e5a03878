// Stand-in for a crash-reporting library internal (not served): a thread of a crash report's execution.
package com.google.firebase.crashlytics.internal.model;

public final class ExecutionThread {
    private final String name;
    private final int importance;
    private final ImmutableList<?> frames;

    public ExecutionThread(String name, int importance, ImmutableList<?> frames) {
        this.name = name;
        this.importance = importance;
        this.frames = frames;
    }

    public String name() {
        return name;
    }

    public int importance() {
        return importance;
    }

    public ImmutableList<?> frames() {
        return frames;
    }
}
