/*
 * Registers the app module's mapper in the merged mapper on construction, so binding lookups reach
 * it.
 */
package androidx.databinding;

/** The app-level mapper that DataBindingUtil asks: the app module's mapper and, through it, every module's. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.branelor.somervillenj.DataBinderMapperImpl());
    }
}
