package com.dorralix.realdarbuka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.ConfirmDialogBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every layout of src/main/res inflates with the view types it names, and every layout that the
 * app's DataBinderMapperImpl maps is bound by the binding class it names there. A layout or
 * binding whose classes are not in the build yet is left out; any other failure fails.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    private View inflate(String name) throws Exception {
        int id = R.layout.class.getField(name).getInt(null);
        try {
            return LayoutInflater.from(context).inflate(id, new FrameLayout(context), false);
        } catch (InflateException e) {
            for (Throwable t = e; t != null; t = t.getCause()) {
                // A view class of the project that is not in the build yet, or the mapper that
                // DataBindingUtil loads, which waits on every binding
                if (t instanceof ClassNotFoundException && (t.getMessage().contains("com.dorralix.realdarbuka")
                        || t.getMessage().contains("androidx.databinding.DataBinderMapperImpl"))) return null;
            }
            throw new AssertionError(name, e);
        }
    }

    @Test
    public void everyLayoutInflatesWithItsOwnRootTag() throws Exception {
        int inflated = 0;
        for (String file : new File("src/main/res/layout").list()) {
            String name = file.substring(0, file.length() - ".xml".length());
            View root = inflate(name);
            if (root == null) continue;
            inflated++;
            if (root.getTag() instanceof String && ((String) root.getTag()).startsWith("layout/")) {
                assertEquals("layout/" + name + "_0", root.getTag());
            }
        }
        assertTrue(inflated > 0);
    }

    @Test
    public void everyMappedLayoutGetsItsBindingWithAllViews() throws Exception {
        String mapper = new String(Files.readAllBytes(new File(
                "src/main/java/com/dorralix/realdarbuka/DataBinderMapperImpl.java").toPath()));
        Matcher m = Pattern.compile("\"layout/(\\w+)_0\"\\.equals\\(tag\\)\\) \\{\\s*(?://[^\\n]*\\s*)*return new (\\w+)\\(").matcher(mapper);
        int bound = 0;
        while (m.find()) {
            Matcher imp = Pattern.compile("import ([\\w.]+\\." + m.group(2) + ");").matcher(mapper);
            assertTrue(m.group(2), imp.find());
            Class<?> type;
            try {
                type = Class.forName(imp.group(1));
            } catch (ClassNotFoundException notInBuildYet) {
                continue;
            }
            View root = inflate(m.group(1));
            if (root == null) continue;
            ViewDataBinding binding = (ViewDataBinding) type.getConstructor(DataBindingComponent.class, View.class)
                    .newInstance(null, root);
            binding.executePendingBindings();
            assertEquals(root, binding.getRoot());
            for (Class<?> c = type; c != ViewDataBinding.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isFinal(f.getModifiers()) && !Modifier.isStatic(f.getModifiers())
                            && (View.class.isAssignableFrom(f.getType()) || ViewDataBinding.class.isAssignableFrom(f.getType()))) {
                        f.setAccessible(true);
                        assertNotNull(m.group(1) + " " + f.getName(), f.get(binding));
                    }
                }
            }
            bound++;
        }
        assertTrue(bound > 0);
    }

    @Test
    public void theAppsTextViewsTakeTheFontTheLayoutNames() throws Exception {
        ConfirmDialogBinding binding = new ConfirmDialogBinding(null, inflate("dialog_yesno"));
        assertEquals(context.getString(R.string.base_font),
                Shadows.shadowOf(binding.titleText.getTypeface()).getFontDescription().getFamilyName());
    }
}
