/*
 * Builds a screen that lists grooves in a grid, driven by the sequencer presenter, with a banner
 * ad in the layout's container and a search field. Typing or submitting text replaces the list
 * with the repository's projects matching that name, and clearing the text reloads the full list.
 * Its three helpers resolve lazily through the injector and are cast to their real types where
 * they are used.
 */
package ui.dialog;

import app.databinding.SearchListBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;

import com.dorralix.realdarbuka.R;

import app.lazy.LazyValue;

import base.BaseFragment;

import inject.Injector;

import app.groove.GrooveListAdapter;

import androidx.databinding.DataBindingUtil;

import app.sequencer.SequencerPresenter;

import ads.AdBannerManager;

import app.data.ProjectRepository;

public class PickerFragment extends BaseFragment {


    /**
     * Holds the sequencer presenter lazily, and it is resolved the first time getValue is called
     * in onCreateView.
     */
    private LazyValue viewModel = Injector.lazy(SequencerPresenter.class);
    private LazyValue colorHelper = Injector.lazy(AdBannerManager.class);
    private LazyValue searchHelper = Injector.lazy(ProjectRepository.class);
    private SearchListBinding binding;
    private GrooveListAdapter picker;

    private void onCloseClicked(View v) {
        dismiss();
    }

    public static PickerFragment newInstance() {
        return new PickerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with no parent and is attached only when it is returned from this
        // method.
        binding = DataBindingUtil.inflate(LayoutInflater.from(requireContext()), R.layout.dialog_groove_picker, null, false);
        // A new adapter is built each time the view is created, so filtering state does not
        // outlive the view.
        picker = new GrooveListAdapter(requireContext(), (SequencerPresenter) viewModel.getValue());
        // The search button acts as a close control and dismisses the picker.
        binding.searchButton.setOnClickListener(this::onCloseClicked);
        picker.enableGrid();
        picker.setActivity(requireActivity());
        picker.attachTo(binding.recyclerView);
        ((AdBannerManager) colorHelper.getValue()).showBanner(requireActivity(), binding.container);
        // Filters the list by the query, or reloads it when the query is empty
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override public boolean onQueryTextSubmit(String query) {
                // Both null and empty text fall through to reload, so clearing the search restores
                // the unfiltered list.
                if (query != null && query.length() > 0) {
                    picker.setPlaylists(((ProjectRepository) searchHelper.getValue()).findProjectsByName(query));
                } else {
                    picker.reload();
                }
                // Returning true marks the submit as handled, so SearchView does not run its own
                // default submit action.
                return true;
            }

            @Override public boolean onQueryTextChange(String text) {
                if (text != null && text.length() > 0) {
                    // The repository is queried on every text change, not only on submit.
                    picker.setPlaylists(((ProjectRepository) searchHelper.getValue()).findProjectsByName(text));
                } else {
                    picker.reload();
                }
                // Returning false lets SearchView keep its default handling, such as showing
                // suggestions.
                return false;
            }
        });
        return binding.getRoot();
    }
}
