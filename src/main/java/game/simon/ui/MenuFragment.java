/*
 * Hosts the Simon game's tutorial list and hands it to the injected SimonGameController, which it
 * reaches only through a lazily resolved value. The controller receives the list in onViewCreated
 * and is resumed each time the fragment becomes visible once its view exists.
 */
package game.simon.ui;

import app.databinding.BaseTutorialBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.dorralix.realdarbuka.R;

import base.BaseFragment;

import controller.SimonGameController;

import app.lazy.LazyValue;

import inject.Injector;

public class MenuFragment extends BaseFragment {

    private BaseTutorialBinding binding;
    private LazyValue viewModel = Injector.inject(SimonGameController.class);

    /**
     * Forwards the listener to the shared controller; this fragment keeps no copy.
     */
    public void setGameListener(SimonGameController.GameListener gameListener) {
        ((SimonGameController) viewModel.getValue()).setListener(gameListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.frag_simon_game_menu, null, false);
        return binding.getRoot();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can arrive before onCreateView; the binding check keeps resume from
        // running before the list has been attached.
        if (isVisibleToUser && binding != null)
            ((SimonGameController) viewModel.getValue()).resume();
    }

    /**
     * Attaches the controller after the view exists, because binding is set in onCreateView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((SimonGameController) viewModel.getValue()).attachTo(binding.tutorialList);
    }
}
