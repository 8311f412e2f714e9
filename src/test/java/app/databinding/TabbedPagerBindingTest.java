package app.databinding;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.BaseObservable;

import com.dorralix.realdarbuka.BR;
import com.dorralix.realdarbuka.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import playlist.ClickActions;

/**
 * The playlist tab's bound variable reaches its view: a click on the icon goes to the data set
 * through setVariable, and no longer once the data is cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class TabbedPagerBindingTest {

    static class Clicks extends BaseObservable implements ClickActions {
        View clicked;

        @Override
        public void onIconClick(View view) {
            clicked = view;
        }
    }

    @Test
    public void theIconClickReachesTheBoundData() {
        View root = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
                .inflate(R.layout.frag_main_playlist, null);
        TabbedPagerBinding binding = new TabbedPagerBindingImpl(null, root);
        Clicks clicks = new Clicks();

        assertTrue(binding.setVariable(BR.data, clicks));
        binding.executePendingBindings();
        binding.iconView.performClick();
        assertSame(binding.iconView, clicks.clicked);

        clicks.clicked = null;
        binding.setVariable(BR.data, null);
        binding.executePendingBindings();
        binding.iconView.performClick();
        assertSame(null, clicks.clicked);
    }
}
