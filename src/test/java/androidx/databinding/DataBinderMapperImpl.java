package androidx.databinding;

import android.view.View;

import com.dorralix.realdarbuka.R;

import java.util.Collections;
import java.util.List;

/**
 * For the tests only, until the app's own mapper is in the build: DataBindingUtil's mapper for the
 * layouts the recording tests show, each through the binding the app's mapper names. Any other
 * layout fails as it does while no mapper is in the build.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    DataBinderMapperImpl() {
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.frag_main_playlist) return new app.databinding.TabbedPagerBindingImpl(component, view);
        if (layoutId == R.layout.frag_main_youtube) return new app.databinding.WebPageBindingImpl(component, view);
        if (layoutId == R.layout.popup_record_selector) return new app.databinding.RecordOptionsBinding(component, view);
        if (layoutId == R.layout.dialog_yesno) return new app.databinding.ConfirmDialogBinding(component, view);
        if (layoutId == R.layout.frag_record_studio) return new app.databinding.RecordsBindingImpl(component, view);
        if (layoutId == R.layout.item_record_track) return new app.databinding.TrackBinding(component, view);
        if (layoutId == R.layout.dialog_save_delete_action) return new app.databinding.RenameDialogBindingImpl(component, view);
        throw new IllegalStateException(new ClassNotFoundException(getClass().getName()));
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
