/*
 * Declares the abstract data-binding base for the main darbuka screen layout. It exposes each
 * identified view of that layout as a public final field, along with a nested binding for an
 * included layout and a protected slot for a MainViewModel. A concrete subclass maps the inflated
 * views and passes them to the constructor, which stores each one once. Callers then reach views
 * directly through the fields instead of looking them up by id. The view model is supplied
 * afterwards through setViewModel, whose behaviour the subclass defines.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.main.MainViewModel;

import com.dorralix.realdarbuka.groove.GrooveView;
import com.dorralix.realdarbuka.views.AnimatedContainer;
import com.dorralix.realdarbuka.views.AnimatedLinearLayoutContainer;
import com.dorralix.realdarbuka.views.FullscreenDarbukaView;
import com.dorralix.realdarbuka.views.instrument.InstrumentLayout;
import com.dorralix.realdarbuka.views.widget.MAutoFItTextView;
import com.dorralix.realdarbuka.views.widget.MTextView;
import com.dorralix.realdarbuka.views.widget.MVerticalSeekbar;

/**
 * Each field is final, so a view reference is fixed for the life of the binding; a fresh inflation
 * of the layout needs a new binding object.
 */
public abstract class DarbukaBaseBinding extends ViewDataBinding {
  public final AppCompatImageButton addButton;

  public final AppCompatImageButton downButton;

  public final AppCompatImageButton menuButton;

  public final AppCompatImageButton nextButton;

  public final AppCompatImageButton prevButton;

  public final AppCompatImageButton recordButton;

  public final AppCompatImageButton removeButton;

  public final AppCompatImageButton settingsButton;

  public final AppCompatImageButton stopButton;

  public final AppCompatImageButton tempoButton;

  public final AppCompatImageButton nextInstrumentButton;

  public final AnimatedLinearLayoutContainer groovePanel;

  public final LinearLayoutCompat bottomControls;

  public final AnimatedContainer extraContainer;

  public final FrameLayout overlayFrame;

  public final AppCompatSeekBar progressBar;

  public final FrameLayout contentFrame;

  public final AnimatedLinearLayoutContainer topContainer;

  public final LinearLayoutCompat controlsLayout;

  public final FullscreenDarbukaView fullscreenView;

  public final AppCompatImageView playButton;

  /**
   * Unlike its neighbours this is not a view but the SplashBinding of an included layout, so that
   * layout's views are reached through it, one level down.
   */
  public final SplashBinding includedControls;

  public final MTextView statusText;

  public final MAutoFItTextView volumeText;

  public final MTextView titleText;

  public final AnimatedContainer leftContainer;

  public final MTextView labelText;

  public final AppCompatImageView playingAnimation;

  public final InstrumentLayout instrumentLayout;

  public final AppCompatImageView iconOne;

  public final AppCompatImageView iconThree;

  public final AppCompatImageView iconTwo;

  public final RecyclerView instrumentList;

  public final ImageView footerImage;

  public final LinearLayout footerLayout;

  public final AnimatedContainer rightContainer;

  public final AppCompatImageView helpIcon;

  public final GrooveView grooveView;

  public final MVerticalSeekbar volumeSeekbar;

  public final AnimatedContainer sideContainer;

  public final AppCompatImageView volumeIcon;

  /**
   * Nothing in this class assigns it, so it stays null until a subclass stores a value, which
   * setViewModel is declared for.
   */
  protected MainViewModel viewModel;

  /**
   * Parameters arrive in a different order than the fields are declared, and many share a type,
   * such as the AppCompatImageButton arguments. A subclass that swaps two same-typed arguments
   * still compiles but wires one view into the other's field, so callers must follow this
   * parameter list exactly.
   */
  protected DarbukaBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView playButton, AppCompatImageView playingAnimation, MTextView statusText,
      AppCompatImageButton addButton, AppCompatImageButton downButton,
      AppCompatImageButton menuButton, AppCompatImageButton nextButton,
      LinearLayoutCompat bottomControls, AppCompatImageButton prevButton,
      AnimatedContainer extraContainer, AnimatedContainer leftContainer,
      AppCompatImageButton recordButton, FullscreenDarbukaView fullscreenView,
      MTextView titleText, AppCompatImageView iconOne, RecyclerView instrumentList,
      LinearLayoutCompat controlsLayout, AnimatedLinearLayoutContainer groovePanel,
      GrooveView grooveView, MAutoFItTextView volumeText, AppCompatImageButton removeButton,
      InstrumentLayout instrumentLayout, MVerticalSeekbar volumeSeekbar,
      AppCompatImageView iconThree, FrameLayout overlayFrame,
      AnimatedLinearLayoutContainer topContainer, MTextView labelText,
      AnimatedContainer rightContainer, AppCompatImageButton settingsButton,
      AppCompatImageButton stopButton, AnimatedContainer sideContainer,
      FrameLayout contentFrame, AppCompatSeekBar progressBar,
      AppCompatImageButton tempoButton, AppCompatImageButton nextInstrumentButton,
      SplashBinding includedControls, AppCompatImageView iconTwo, AppCompatImageView helpIcon,
      AppCompatImageView volumeIcon, LinearLayout footerLayout, ImageView footerImage) {
    // The super call must come first; the root view and local field count go to ViewDataBinding,
    // which uses the count to size its tracking of observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.playButton = playButton;
    this.playingAnimation = playingAnimation;
    this.statusText = statusText;
    this.addButton = addButton;
    this.downButton = downButton;
    this.menuButton = menuButton;
    this.nextButton = nextButton;
    this.bottomControls = bottomControls;
    this.prevButton = prevButton;
    this.extraContainer = extraContainer;
    this.leftContainer = leftContainer;
    this.recordButton = recordButton;
    this.fullscreenView = fullscreenView;
    this.titleText = titleText;
    this.iconOne = iconOne;
    this.instrumentList = instrumentList;
    this.controlsLayout = controlsLayout;
    this.groovePanel = groovePanel;
    this.grooveView = grooveView;
    this.volumeText = volumeText;
    this.removeButton = removeButton;
    this.instrumentLayout = instrumentLayout;
    this.volumeSeekbar = volumeSeekbar;
    this.iconThree = iconThree;
    this.overlayFrame = overlayFrame;
    this.topContainer = topContainer;
    this.labelText = labelText;
    this.rightContainer = rightContainer;
    this.settingsButton = settingsButton;
    this.stopButton = stopButton;
    this.sideContainer = sideContainer;
    this.contentFrame = contentFrame;
    this.progressBar = progressBar;
    this.tempoButton = tempoButton;
    this.nextInstrumentButton = nextInstrumentButton;
    this.includedControls = includedControls;
    this.iconTwo = iconTwo;
    this.helpIcon = helpIcon;
    this.volumeIcon = volumeIcon;
    this.footerLayout = footerLayout;
    this.footerImage = footerImage;
  }

  /**
   * Abstract so each concrete layout binding decides how the model is stored and bound; the base
   * only fixes the signature.
   */
  public abstract void setViewModel(MainViewModel viewModel);
}
