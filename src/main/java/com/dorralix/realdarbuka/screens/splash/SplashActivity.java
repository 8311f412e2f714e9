/*
 * Shows a full-screen splash whose logo fades in, waits, loads data in two chained steps, then
 * opens the main screen. The end of the fade starts a thread that sleeps one second and calls
 * loadData. LoopLoader runs first, and only its result callback starts InstrumentLoader, so both
 * lists exist when MainActivity.start receives them. The splash then finishes itself so it is not
 * left behind the main screen.
 */
package com.dorralix.realdarbuka.screens.splash;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.c;
import android.view.WindowManager;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.animation.AnimationListener;
import com.dorralix.realdarbuka.di.InjectorBuilder;
import com.dorralix.realdarbuka.models.InstrumentModel;
import com.dorralix.realdarbuka.models.LoopModel;
import com.dorralix.realdarbuka.screens.main.MainActivity;
import com.dorralix.realdarbuka.storage.LocalStore;
import com.dorralix.realdarbuka.tasks.InstrumentLoader;
import com.dorralix.realdarbuka.tasks.LoopLoader;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;

public class SplashActivity extends c {

    /**
     * Filled by the injector call in onCreate.
     */
    LocalStore preloader;

    // Load loops, then instruments, then open the main screen
    @SuppressLint("StaticFieldLeak")
    public void loadData() {
        // Loops
        new LoopLoader() {
            @Override
            public void onLoopsLoaded(final ArrayList<LoopModel> loops) {
                // Instruments
                new InstrumentLoader(SplashActivity.this) {
                    @Override
                    public void onInstrumentsLoaded(ArrayList<InstrumentModel> instruments) {

                        // loops is final so this inner callback can capture it from the outer one.
                        MainActivity.start(SplashActivity.this, loops, instruments);
                        SplashActivity.this.finish();
                    }
                }.execute();

            }
        }.execute();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Keep screen On
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        // Injection happens before the animation is set up, so preloader is filled before any
        // loading can start.
        InjectorBuilder.builder().with(this).inject(this);
        // Animate Logo

        Techniques effect = Techniques.FadeIn;
        // The total wait before loading is the 2000 ms fade plus the 1000 ms sleep, about three
        // seconds.
        YoYo.with(effect)
                .duration(2000)
                .withListener(new AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        new SplashDelayThread().start();
                    }
                })
                .playOn(findViewById(R.id.logoContainer));

    }

    public class SplashDelayThread extends Thread {
        @Override
        public void run() {
            try {
                // If the sleep is interrupted, loadData is skipped and the splash stays on screen.
                Thread.sleep(1000);
                loadData();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
