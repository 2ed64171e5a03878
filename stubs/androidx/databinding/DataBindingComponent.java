// Stand-in for the data-binding runtime (androidx.databinding), which no registry serves.
package androidx.databinding;

/** Marker handed to bindings and mappers; this project's generated code passes it through unused. */
public interface DataBindingComponent {
}
