/*
 * Hosts the Simon game. onCreate initializes IronSource, imports the levels, binds the layout and
 * builds a SimonPresenter on that binding. Lifecycle and input events are then forwarded to the
 * presenter.
 */
package com.dorralix.realdarbuka.simon.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.databinding.WizardBinding;

import app.playback.TutorialLoader;
import app.simon.SimonPresenter;

import app.ui2.BaseActivity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.dorralix.realdarbuka.R;
import com.ironsource.mediationsdk.IronSource;

public class SimonGameActivity extends BaseActivity {

    private WizardBinding binding;
    private SimonPresenter viewModel;

    public static void start(AppCompatActivity parentActivity) {
        parentActivity.startActivity(new Intent(parentActivity, SimonGameActivity.class));
    }

    /**
     * super is not called, so Back resets the game instead of closing the screen.
     */
    @Override
    public void onBackPressed() {
        viewModel.resetGame();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs on each creation, before onResume and onPause forward their events to IronSource.
        IronSource.init(this, getString(R.string.iron_source_app_key));
        // The levels are imported from the assets once, before the menu first lists them.
        new TutorialLoader().reloadTutorials(getAssets());

        binding = DataBindingUtil.setContentView(this, R.layout.activity_simon_game);

        // The presenter gets the binding itself, and the binding then gets the presenter, so each
        // can reach the other.
        viewModel = new SimonPresenter(this, binding);

        binding.setViewModel(viewModel);

        // The timer text doubles as a button that skips the current level.
        binding.timerText.setOnClickListener(this::onPlayClicked);
    }

    @Override
    protected void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        IronSource.onResume(this);
        // The permission check repeats on every resume, not only at start.
        viewModel.checkPermission();
    }

    private void onPlayClicked(View view) {
        viewModel.skipLevel();
    }

    @Override
    protected void onStop() {
        // The game is paused when the activity is no longer visible, before the base class
        // stops.
        viewModel.pauseGame();
        super.onStop();
    }
}
