// Stand-in (the crash-reporting library's internals are not served by any registry): the report's thread
// record: name, importance and stack frames. The fourth constructor argument is the generated code's unused
// marker.
package uk;

public final class q_2 {
    private final String name;
    private final int importance;
    private final b0_2<?> frames;

    public q_2(String name, int importance, b0_2<?> frames, Object unused) {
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

    public b0_2<?> frames() {
        return frames;
    }
}
