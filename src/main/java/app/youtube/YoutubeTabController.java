/*
 * Drives the web tab's playlist, history and subscribe buttons and reacts to ClearEvent posts on
 * an EventBus injected through Koin. The constructor registers with the bus, wires the click
 * listeners and then selects the playlist page by simulating a click. unregister must be called
 * when the view goes away, so the bus no longer holds this controller.
 */
package app.youtube;

import app.databinding.WebPageBinding;

import android.view.View;

import settings.AppSettings;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.manager.App;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import loops.ClearEvent;

import analytics.Analytics;

import org.koin.java.KoinJavaComponent;
import kotlin.Lazy;

import androidx.databinding.BaseObservable;

public class YoutubeTabController extends BaseObservable {

    private final WebPageBinding binding;
    /**
     * Resolved lazily through Koin; getValue returns the injected bus.
     */
    private Lazy eventBus = KoinJavaComponent.inject(EventBus.class);

    public YoutubeTabController(YoutubeFragment fragment, WebPageBinding binding) {
        this.binding = binding;

        // EventBus throws if an already registered subscriber registers again, so the check comes
        // first.
        if (!((EventBus) this.eventBus.getValue()).isRegistered(this))
            ((EventBus) this.eventBus.getValue()).register(this);

        // The subscribe button stays hidden once the stored flag is true.
        this.binding.subscribe.setVisibility(AppSettings.youtubeSubscribed.get().booleanValue() ? View.GONE : View.VISIBLE);
        // The selected button gets full alpha and the base colour, and the other is dimmed to half
        // alpha in white.
        this.binding.playlist.setOnClickListener(view -> {
            this.binding.playlist.setAlpha(1.0f);
            this.binding.playlist.setTextColor(App.getColor2(R.color.base_color));
            this.binding.history.setTextColor(App.getColor2(R.color.white));
            this.binding.history.setAlpha(0.5f);
            this.binding.web.loadUrl("https://www.youtube.com/playlist?list=EXAMPLE_PLAYLIST_ID");
        });

        this.binding.history.setOnClickListener(view -> {
            this.binding.history.setAlpha(1.0f);
            this.binding.history.setTextColor(App.getColor2(R.color.base_color));
            this.binding.playlist.setAlpha(0.5f);
            this.binding.playlist.setTextColor(App.getColor2(R.color.white));
            this.binding.web.loadUrl("https://www.youtube.com/feed/history");
        });

        this.binding.subscribe.setOnClickListener(view -> {
            // The flag is stored, so later controllers also hide the button.
            AppSettings.youtubeSubscribed.set(Boolean.TRUE);
            this.binding.subscribe.setVisibility(View.GONE);
            Analytics.logSubscribe(fragment.getActivity());
        });
        // Runs the playlist listener, so the playlist page loads and is highlighted on creation.
        binding.playlist.performClick();
    }

    @Subscribe
    public void onStartRecordingMidi(ClearEvent event) {
        // A ClearEvent pauses the web view while it is on screen and reloads it otherwise.
        if (binding.web.isShown()) {
            binding.web.onPause();
        } else {
            binding.web.reload();
        }
    }


    public void unregister() {
        // Checked first, so calling this twice does nothing the second time.
        if (((EventBus) eventBus.getValue()).isRegistered(this))
            ((EventBus) eventBus.getValue()).unregister(this);
    }
}
