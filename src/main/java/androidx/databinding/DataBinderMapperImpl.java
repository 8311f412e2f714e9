package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads: it merges the app's mapper (and, through it, the library
 * adapters' mapper).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.dorralix.realdarbuka.DataBinderMapperImpl());
  }
}
