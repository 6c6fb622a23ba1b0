package androidx.databinding;

/**
 * The app's entry for DataBindingUtil, which loads this class by name: it joins the app's
 * hand-written ViewerDataBinderMapper (and, through it, the library's own mapper).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  public DataBinderMapperImpl() {
    addMapper(new app.ui.ids.ViewerDataBinderMapper());
  }
}
