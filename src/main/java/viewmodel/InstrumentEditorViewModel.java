package viewmodel;

import android.view.View;

import androidx.databinding.Observable;

/**
 * What the count-down dialog's binding (InstrumentEditorBinding) reads from and calls on its
 * view model.
 */
public interface InstrumentEditorViewModel extends Observable {

    int getBeatsColorInt();

    int getLastLevels();

    String getTimerTitle();

    void onTimerClick(View view);

    void onCloseClick(View view);

    void onInstrumentPickerClick(View view);
}
