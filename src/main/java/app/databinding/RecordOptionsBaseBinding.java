/*
 * Holds the three recording choice buttons, for internal, microphone and screen recording, as
 * public final LinearLayoutCompat fields set once by a subclass constructor.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

public abstract class RecordOptionsBaseBinding extends ViewDataBinding {
  protected RecordOptionsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayoutCompat internalButton, LinearLayoutCompat micButton,
      LinearLayoutCompat screenRecordButton) {
    // The buttons are stored as passed, without checks.
    super(_bindingComponent, _root, _localFieldCount);
    this.internalButton = internalButton;
    this.micButton = micButton;
    this.screenRecordButton = screenRecordButton;
  }

  public final LinearLayoutCompat internalButton;

  public final LinearLayoutCompat micButton;

  public final LinearLayoutCompat screenRecordButton;
}
