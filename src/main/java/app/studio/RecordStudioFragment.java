/*
 * Shows the studio screen for a set of takes. Callers pass the takes and a result listener through
 * the chained setters before the view is built; onCreateView then inflates the layout and hands
 * them, with the binding, to a new StudioPresenter. A back press opens the presenter's discard
 * dialog, and confirming it reports CANCELED and removes the fragment with a fade. Pausing the
 * fragment stops the player.
 */
package app.studio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import base.BaseFragment;
import app.databinding.RecordsBinding;
import listeners.MenuListener;
import menu.MenuAction;
import app.recorder.Take;

import com.dorralix.realdarbuka.R;

import java.util.ArrayList;

public class RecordStudioFragment extends BaseFragment {

    private ArrayList<Take> tracks;
    private MenuListener resultListener;

    private RecordsBinding binding;
    private StudioPresenter presenter;

    public RecordStudioFragment() {
        // Kept when the screen is recreated, as on a rotation, so the takes and the listener set
        // on it stay.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater,
                R.layout.frag_record_studio, (ViewGroup)null, false);
        // Tracks and listener must already be set here, because the presenter starts a mix from
        // its constructor.
        presenter = new StudioPresenter((AppCompatActivity) requireActivity(), this,
                binding, tracks, resultListener);
        binding.setData(presenter);

        return binding.getRoot();
    }

    public RecordStudioFragment setResultListener(MenuListener listener) {
        this.resultListener = listener;
        return this;
    }

    public RecordStudioFragment setTracks(ArrayList<Take> tracks) {
        this.tracks = tracks;
        return this;
    }

    private void onCancelClicked(View v) {
        // Expects a listener to have been set; the result is reported before the fragment is
        // removed.
        resultListener.onResult(MenuAction.CANCELED, null);
        requireActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                .remove(this).commit();
    }

    @Override
    public boolean onBackPressed() {
        StudioPresenter.showDiscardDialog(requireContext(), this::onCancelClicked);
        // Always returns true; the fragment is removed only through onCancelClicked.
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // presenter is only assigned in onCreateView, so this expects the view to have been
        // created.
        presenter.pausePlayer();
    }
}
