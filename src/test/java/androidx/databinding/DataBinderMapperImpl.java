package androidx.databinding;

import android.view.View;

import com.dorralix.realdarbuka.R;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * For the tests, the mapper that DataBindingUtil loads. The app's own (the one in src/main, which
 * merges com.dorralix.realdarbuka.DataBinderMapperImpl) stays out of the build until the bindings
 * of every screen build, since it names them all. This one binds each layout that the app's mapper
 * maps with the binding class that it names there, where that class is in the build, and once the
 * app's mapper builds it hands it the rest.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new AppLayouts());
        addMapper("com.dorralix.realdarbuka.DataBinderMapperImpl");
    }

    static class AppLayouts extends DataBinderMapper {
        private final Map<Integer, Constructor<?>> bindings = new HashMap<>();

        AppLayouts() {
            try {
                String mapper = new String(Files.readAllBytes(Paths.get("src/main/java/com/dorralix/realdarbuka/DataBinderMapperImpl.java")));
                Matcher layout = Pattern.compile("\"layout/(\\w+)_0\"\\.equals\\(tag\\)\\) \\{\\s*(?://[^\\n]*\\s*)*return new (\\w+)\\(").matcher(mapper);
                while (layout.find()) {
                    Matcher type = Pattern.compile("import ([\\w.]+\\." + layout.group(2) + ");").matcher(mapper);
                    if (!type.find()) continue;
                    try {
                        bindings.put(R.layout.class.getField(layout.group(1)).getInt(null),
                                Class.forName(type.group(1)).getConstructor(DataBindingComponent.class, View.class));
                    } catch (ReflectiveOperationException notInTheBuildYet) {
                        // left to the app's mapper
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
            Constructor<?> binding = bindings.get(layoutId);
            try {
                return binding == null ? null : (ViewDataBinding) binding.newInstance(component, view);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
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
    }
}
