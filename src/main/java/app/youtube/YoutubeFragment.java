/*
 * Hosts the web-page tab: it inflates its layout with data binding, builds a YoutubeTabController
 * once the view exists and hands it to the binding, and tells the controller to unregister when
 * the view is destroyed.
 */
package app.youtube;

import app.databinding.WebPageBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.dorralix.realdarbuka.R;

public class YoutubeFragment extends Fragment {

    private YoutubeTabController youtubeController;
    private WebPageBinding binding;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        WebPageBinding inflate = DataBindingUtil.inflate(
                layoutInflater,
                R.layout.frag_main_youtube,
                viewGroup,
                false);
        this.binding = inflate;
        return inflate.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Relies on onViewCreated having created the controller.
        youtubeController.unregister();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // A new controller is built for each view, because onCreateView replaces the binding every
        // time.
        YoutubeTabController youtubeController = new YoutubeTabController(YoutubeFragment.this, this.binding);
        this.youtubeController = youtubeController;
        binding.setData(youtubeController);
    }
}
