// Stand-in (the crash-reporting library's JSON encoders are not served by any registry): a data encoder
// under the name ThreadTypeAdapter uses; a(value) gives the value as JSON text.
package fl;

public interface a_2 {
    String a(Object value);
}
