// Stand-in for a crash-reporting library internal (not served): thread record (the 4th constructor argument is generated code's unused marker).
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
