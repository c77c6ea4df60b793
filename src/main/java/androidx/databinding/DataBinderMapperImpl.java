package androidx.databinding;

/**
 * The mapper that the data-binding compiler generates for an app, which DataBindingUtil creates by
 * this name. It hands every layout to this app's mapper, com.ixdenix.user.DataBinderMapperImpl,
 * whose collectDependencies adds the library's base adapters mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.ixdenix.user.DataBinderMapperImpl());
  }
}
