// Stand-in for a crash-reporting library internal (not served): data encoder; a(value) gives the value as JSON.
package fl;

public interface a_2 {
    String a(Object value);
}
