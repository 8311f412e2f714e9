/*
 * Mixer dialog. It inflates the mixer layout without a parent and creates InstrumentViewModel on
 * that binding. The view model loads the banner and wires every bar. It then sets the root as
 * content and binds the view model as presenter for the layout's expressions.
 */
package app.mixer;

import app.databinding.BaseMixerBinding;
import dialog.BaseDialog;

import android.app.Activity;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import com.dorralix.realdarbuka.R;

public class MixerDialog extends BaseDialog{

    private BaseMixerBinding binding;
    private InstrumentViewModel presenter;
    public MixerDialog(Activity activity) {
        super(activity);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_mixer,null, false);
        presenter = new InstrumentViewModel(activity, binding);
        setContentView(binding.getRoot());
        binding.setPresenter(presenter);

    }


}
