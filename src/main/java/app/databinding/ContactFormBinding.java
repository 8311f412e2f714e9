/*
 * Holds fixed references to the views of one form layout: three LinearLayout containers, one
 * EditText for input and two MAutoFItTextView labels. A subclass locates these views and passes
 * them to the protected constructor, which stores each once in a final field, so callers read them
 * directly instead of looking them up.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.views.widget.MAutoFItTextView;

public abstract class ContactFormBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout mNameRow;

  @NonNull
  public final LinearLayout mContentLayout;

  @NonNull
  public final LinearLayout mButtonsLayout;

  @NonNull
  public final EditText mInputField;

  @NonNull
  public final MAutoFItTextView mTitleText;

  @NonNull
  public final MAutoFItTextView mSubtitleText;

  /**
   * The first three arguments go unchanged to ViewDataBinding; the view arguments are stored in
   * parameter order.
   */
  protected ContactFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout nameRow, LinearLayout contentLayout, LinearLayout buttonsLayout,
      EditText inputField, MAutoFItTextView titleText, MAutoFItTextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mNameRow = nameRow;
    this.mContentLayout = contentLayout;
    this.mButtonsLayout = buttonsLayout;
    this.mInputField = inputField;
    this.mTitleText = titleText;
    this.mSubtitleText = subtitleText;
  }
}
