/*
 * Maps layout resource ids to generated binding classes for the data binding library. Each
 * resource id is first turned into a local id 1 to 45 through INTERNAL_LAYOUT_ID_LOOKUP;
 * getDataBinder then checks that the root view's tag matches the expected string exactly before it
 * builds the matching binding. getLayoutId runs the other way, from tag to resource id, and
 * convertBrIdToString turns BR ids into property names. Both nested holder classes fill their
 * tables the first time they are used.
 */
package com.dorralix.realdarbuka;

import app.databinding.ConfirmDialogBinding;
import app.databinding.DarbukaItemBindingImpl;
import app.databinding.DarbukaScreenBinding;
import app.databinding.DialogButtonsBindingImpl;
import app.databinding.FilterBindingImpl;
import app.databinding.FullScreenDarbukaBindingImpl;
import app.databinding.GameOverBinding;
import app.databinding.GameScreenBinding;
import app.databinding.GrooveBinding;
import app.databinding.GroovePatternBinding;
import app.databinding.IconTextBindingImpl;
import app.databinding.IndicatorBinding;
import app.databinding.InstrumentEditorBinding;
import app.databinding.InstrumentPadBindingImpl;
import app.databinding.InstrumentRowBindingImpl;
import app.databinding.InstrumentSettingsBindingImpl;
import app.databinding.InstrumentsListBinding;
import app.databinding.ItemRowBinding;
import app.databinding.KitSelectorBindingImpl;
import app.databinding.LevelItemBinding;
import app.databinding.MenuBindingImpl;
import app.databinding.NumberPickerDialogBinding;
import app.databinding.PlayItemBindingImpl;
import app.databinding.PlayerControlsBindingImpl;
import app.databinding.RateAppBindingImpl;
import app.databinding.RateDialogBinding;
import app.databinding.RateDialogBindingImpl;
import app.databinding.RecordOptionsBinding;
import app.databinding.RecordsBindingImpl;
import app.databinding.RenameDialogBinding;
import app.databinding.RenameDialogBindingImpl;
import app.databinding.SearchBarBinding;
import app.databinding.SettingsDialogBindingImpl;
import app.databinding.SettingsItemBinding;
import app.databinding.SimonDarbukaBindingImpl;
import app.databinding.SliderBinding;
import app.databinding.SplashScreenBinding;
import app.databinding.TabbedPagerBindingImpl;
import app.databinding.TapTempoBinding;
import app.databinding.TempoIndicatorBinding;
import app.databinding.TrackBinding;
import app.databinding.TutorialBinding;
import app.databinding.WebPageBindingImpl;
import databinding.ActivityGmProjectsBindingImpl;
import databinding.MotionPadsBindingImpl;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids begin at 1 because SparseIntArray.get returns 0 for a key it lacks, and
   * getDataBinder treats anything not above 0 as unknown. activity_main, tagged
   * layout/activity_main_0, binds to DarbukaScreenBinding.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  /**
   * activity_simon_game, tagged layout/activity_simon_game_0, binds to GameScreenBinding.
   */
  private static final int LAYOUT_ACTIVITYSIMONGAME = 2;

  /**
   * dialog_bar_beats, tagged layout/dialog_bar_beats_0, binds to NumberPickerDialogBinding.
   */
  private static final int LAYOUT_DIALOGBARBEATS = 3;

  /**
   * dialog_count_down, tagged layout/dialog_count_down_0, binds to InstrumentEditorBinding.
   */
  private static final int LAYOUT_DIALOGCOUNTDOWN = 4;

  /**
   * dialog_exit_app, tagged layout/dialog_exit_app_0, binds to DialogButtonsBindingImpl.
   */
  private static final int LAYOUT_DIALOGEXITAPP = 5;

  /**
   * dialog_follow_us, tagged layout/dialog_follow_us_0, binds to RateDialogBindingImpl.
   */
  private static final int LAYOUT_DIALOGFOLLOWUS = 6;

  /**
   * dialog_groove_picker, tagged layout/dialog_groove_picker_0, binds to SearchBarBinding.
   */
  private static final int LAYOUT_DIALOGGROOVEPICKER = 7;

  /**
   * dialog_groove_rename, tagged layout/dialog_groove_rename_0, binds to RenameDialogBinding.
   */
  private static final int LAYOUT_DIALOGGROOVERENAME = 8;

  /**
   * dialog_mixer, tagged layout/dialog_mixer_0, binds to InstrumentSettingsBindingImpl.
   */
  private static final int LAYOUT_DIALOGMIXER = 9;

  /**
   * dialog_rate_us, tagged layout/dialog_rate_us_0, binds to RateAppBindingImpl.
   */
  private static final int LAYOUT_DIALOGRATEUS = 10;

  /**
   * dialog_save_delete_action binds to RenameDialogBindingImpl, a different class from the
   * RenameDialogBinding that dialog_groove_rename uses.
   */
  private static final int LAYOUT_DIALOGSAVEDELETEACTION = 11;

  /**
   * dialog_settings, tagged layout/dialog_settings_0, binds to SettingsDialogBindingImpl.
   */
  private static final int LAYOUT_DIALOGSETTINGS = 12;

  /**
   * dialog_stop_bg_music, tagged layout/dialog_stop_bg_music_0, binds to PlayItemBindingImpl.
   */
  private static final int LAYOUT_DIALOGSTOPBGMUSIC = 13;

  /**
   * dialog_tap_detector, tagged layout/dialog_tap_detector_0, binds to TapTempoBinding.
   */
  private static final int LAYOUT_DIALOGTAPDETECTOR = 14;

  /**
   * dialog_tiktok_follow_us binds to RateDialogBinding, while dialog_follow_us uses
   * RateDialogBindingImpl.
   */
  private static final int LAYOUT_DIALOGTIKTOKFOLLOWUS = 15;

  /**
   * dialog_yesno, tagged layout/dialog_yesno_0, binds to ConfirmDialogBinding.
   */
  private static final int LAYOUT_DIALOGYESNO = 16;

  /**
   * frag_darbuka_picker, tagged layout/frag_darbuka_picker_0, binds to InstrumentsListBinding.
   */
  private static final int LAYOUT_FRAGDARBUKAPICKER = 17;

  /**
   * frag_main_playlist, tagged layout/frag_main_playlist_0, binds to TabbedPagerBindingImpl.
   */
  private static final int LAYOUT_FRAGMAINPLAYLIST = 18;

  /**
   * frag_main_youtube, tagged layout/frag_main_youtube_0, binds to WebPageBindingImpl.
   */
  private static final int LAYOUT_FRAGMAINYOUTUBE = 19;

  /**
   * frag_record_studio, tagged layout/frag_record_studio_0, binds to RecordsBindingImpl.
   */
  private static final int LAYOUT_FRAGRECORDSTUDIO = 20;

  /**
   * frag_simon_game_menu, tagged layout/frag_simon_game_menu_0, binds to TutorialBinding.
   */
  private static final int LAYOUT_FRAGSIMONGAMEMENU = 21;

  /**
   * frag_simon_game_over, tagged layout/frag_simon_game_over_0, binds to GameOverBinding.
   */
  private static final int LAYOUT_FRAGSIMONGAMEOVER = 22;

  /**
   * inst_darbuka_full_screen, tagged layout/inst_darbuka_full_screen_0, binds to
   * FullScreenDarbukaBindingImpl.
   */
  private static final int LAYOUT_INSTDARBUKAFULLSCREEN = 23;

  /**
   * inst_simon_darbuka_view, tagged layout/inst_simon_darbuka_view_0, binds to
   * SimonDarbukaBindingImpl.
   */
  private static final int LAYOUT_INSTSIMONDARBUKAVIEW = 24;

  /**
   * item_darbuka, tagged layout/item_darbuka_0, binds to DarbukaItemBindingImpl.
   */
  private static final int LAYOUT_ITEMDARBUKA = 25;

  /**
   * item_groove, tagged layout/item_groove_0, binds to IndicatorBinding.
   */
  private static final int LAYOUT_ITEMGROOVE = 26;

  /**
   * item_groove_arranger, tagged layout/item_groove_arranger_0, binds to InstrumentRowBindingImpl.
   */
  private static final int LAYOUT_ITEMGROOVEARRANGER = 27;

  /**
   * item_groove_grid, tagged layout/item_groove_grid_0, binds to TempoIndicatorBinding.
   */
  private static final int LAYOUT_ITEMGROOVEGRID = 28;

  /**
   * item_groove_kit_item, tagged layout/item_groove_kit_item_0, binds to ItemRowBinding.
   */
  private static final int LAYOUT_ITEMGROOVEKITITEM = 29;

  /**
   * item_groove_pattern, tagged layout/item_groove_pattern_0, binds to GroovePatternBinding.
   */
  private static final int LAYOUT_ITEMGROOVEPATTERN = 30;

  /**
   * item_groove_pattern_header, tagged layout/item_groove_pattern_header_0, binds to
   * IconTextBindingImpl.
   */
  private static final int LAYOUT_ITEMGROOVEPATTERNHEADER = 31;

  /**
   * item_kit_mixer, tagged layout/item_kit_mixer_0, binds to PlayerControlsBindingImpl.
   */
  private static final int LAYOUT_ITEMKITMIXER = 32;

  /**
   * item_level, tagged layout/item_level_0, binds to LevelItemBinding.
   */
  private static final int LAYOUT_ITEMLEVEL = 33;

  /**
   * item_record_track, tagged layout/item_record_track_0, binds to TrackBinding.
   */
  private static final int LAYOUT_ITEMRECORDTRACK = 34;

  /**
   * item_settings, tagged layout/item_settings_0, binds to SettingsItemBinding.
   */
  private static final int LAYOUT_ITEMSETTINGS = 35;

  /**
   * layout_groove_mixer, tagged layout/layout_groove_mixer_0, binds to KitSelectorBindingImpl.
   */
  private static final int LAYOUT_LAYOUTGROOVEMIXER = 36;

  /**
   * layout_groove_pad_filter, tagged layout/layout_groove_pad_filter_0, binds to
   * FilterBindingImpl.
   */
  private static final int LAYOUT_LAYOUTGROOVEPADFILTER = 37;

  /**
   * layout_groove_top_panel_options, tagged layout/layout_groove_top_panel_options_0, binds to
   * MenuBindingImpl.
   */
  private static final int LAYOUT_LAYOUTGROOVETOPPANELOPTIONS = 38;

  /**
   * layout_instrument_pad, tagged layout/layout_instrument_pad_0, binds to
   * InstrumentPadBindingImpl.
   */
  private static final int LAYOUT_LAYOUTINSTRUMENTPAD = 39;

  /**
   * layout_pattern_mixer, tagged layout/layout_pattern_mixer_0, binds to SliderBinding.
   */
  private static final int LAYOUT_LAYOUTPATTERNMIXER = 40;

  /**
   * layout_splash, tagged layout/layout_splash_0, binds to SplashScreenBinding.
   */
  private static final int LAYOUT_LAYOUTSPLASH = 41;

  /**
   * popup_record_selector, tagged layout/popup_record_selector_0, binds to RecordOptionsBinding.
   */
  private static final int LAYOUT_POPUPRECORDSELECTOR = 42;

  /**
   * view_groove, tagged layout/view_groove_0, binds to GrooveBinding.
   */
  private static final int LAYOUT_VIEWGROOVE = 43;

  /**
   * activity_motion_pads binds to MotionPadsBindingImpl, imported from the databinding package
   * rather than app.databinding.
   */
  private static final int LAYOUT_ACTIVITYMOTIONPADS = 44;

  /**
   * activity_gm_projects binds to ActivityGmProjectsBindingImpl, also imported from the
   * databinding package.
   */
  private static final int LAYOUT_ACTIVITYGMPROJECTS = 45;

  /**
   * Sized to the 45 layouts below; a new layout needs a constant, a put here, a case in
   * getDataBinder and a tag in InnerLayoutIdLookup.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(45);

  static {
    // Runs once when the class is initialised. Each local id must be used exactly once; if two
    // resource ids shared a value, getDataBinder would send both to the same case and check both
    // against the same tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_simon_game, LAYOUT_ACTIVITYSIMONGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_bar_beats, LAYOUT_DIALOGBARBEATS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_count_down, LAYOUT_DIALOGCOUNTDOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_exit_app, LAYOUT_DIALOGEXITAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_follow_us, LAYOUT_DIALOGFOLLOWUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_groove_picker, LAYOUT_DIALOGGROOVEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_groove_rename, LAYOUT_DIALOGGROOVERENAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_mixer, LAYOUT_DIALOGMIXER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_rate_us, LAYOUT_DIALOGRATEUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_save_delete_action, LAYOUT_DIALOGSAVEDELETEACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_settings, LAYOUT_DIALOGSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_stop_bg_music, LAYOUT_DIALOGSTOPBGMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_tap_detector, LAYOUT_DIALOGTAPDETECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_tiktok_follow_us, LAYOUT_DIALOGTIKTOKFOLLOWUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_yesno, LAYOUT_DIALOGYESNO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_darbuka_picker, LAYOUT_FRAGDARBUKAPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_main_playlist, LAYOUT_FRAGMAINPLAYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_main_youtube, LAYOUT_FRAGMAINYOUTUBE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_record_studio, LAYOUT_FRAGRECORDSTUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_simon_game_menu, LAYOUT_FRAGSIMONGAMEMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_simon_game_over, LAYOUT_FRAGSIMONGAMEOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inst_darbuka_full_screen, LAYOUT_INSTDARBUKAFULLSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inst_simon_darbuka_view, LAYOUT_INSTSIMONDARBUKAVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_darbuka, LAYOUT_ITEMDARBUKA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_groove, LAYOUT_ITEMGROOVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_groove_arranger, LAYOUT_ITEMGROOVEARRANGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_groove_grid, LAYOUT_ITEMGROOVEGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_groove_kit_item, LAYOUT_ITEMGROOVEKITITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_groove_pattern, LAYOUT_ITEMGROOVEPATTERN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_groove_pattern_header, LAYOUT_ITEMGROOVEPATTERNHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_kit_mixer, LAYOUT_ITEMKITMIXER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_level, LAYOUT_ITEMLEVEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_record_track, LAYOUT_ITEMRECORDTRACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_settings, LAYOUT_ITEMSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_groove_mixer, LAYOUT_LAYOUTGROOVEMIXER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_groove_pad_filter, LAYOUT_LAYOUTGROOVEPADFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_groove_top_panel_options, LAYOUT_LAYOUTGROOVETOPPANELOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_instrument_pad, LAYOUT_LAYOUTINSTRUMENTPAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_pattern_mixer, LAYOUT_LAYOUTPATTERNMIXER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_splash, LAYOUT_LAYOUTSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_record_selector, LAYOUT_POPUPRECORDSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_groove, LAYOUT_VIEWGROOVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_motion_pads, LAYOUT_ACTIVITYMOTIONPADS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_gm_projects, LAYOUT_ACTIVITYGMPROJECTS);
  }

  /**
   * Builds a new one-element list on each call. Its only entry is the library's baseAdapters
   * mapper, so the data binding framework receives that mapper together with this one.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Works in three steps: resource id to local id, then a tag check, then construction. For
   * example, R.layout.dialog_yesno looks up to 16, and a root tagged "layout/dialog_yesno_0"
   * yields a new ConfirmDialogBinding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // A resource id that was never put into the table comes back as 0, the SparseIntArray default.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // An unknown layout skips the tag read entirely and ends up at the null return below.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Only a known layout needs a tag, so a known layout whose root view has no tag fails here.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every one of the 45 local ids has a case. Each case either returns a binding or throws, so
      // no case falls through to the next.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          // The match uses String.equals on the tag object, so the tag must be a String exactly
          // equal to this text. A tag of any other type, or with a different suffix, reaches the
          // throw.
          if ("layout/activity_main_0".equals(tag)) {
            return new DarbukaScreenBinding(bindingComponent, view);
          }
          // The exception message includes the tag that was actually received, which shows a
          // layout and tag that do not belong together.
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSIMONGAME: {
          if ("layout/activity_simon_game_0".equals(tag)) {
            return new GameScreenBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_simon_game is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBARBEATS: {
          if ("layout/dialog_bar_beats_0".equals(tag)) {
            return new NumberPickerDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_bar_beats is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOUNTDOWN: {
          if ("layout/dialog_count_down_0".equals(tag)) {
            return new InstrumentEditorBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_count_down is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEXITAPP: {
          if ("layout/dialog_exit_app_0".equals(tag)) {
            return new DialogButtonsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_exit_app is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFOLLOWUS: {
          if ("layout/dialog_follow_us_0".equals(tag)) {
            return new RateDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_follow_us is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGGROOVEPICKER: {
          if ("layout/dialog_groove_picker_0".equals(tag)) {
            return new SearchBarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_groove_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGGROOVERENAME: {
          if ("layout/dialog_groove_rename_0".equals(tag)) {
            return new RenameDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_groove_rename is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMIXER: {
          if ("layout/dialog_mixer_0".equals(tag)) {
            return new InstrumentSettingsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_mixer is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRATEUS: {
          if ("layout/dialog_rate_us_0".equals(tag)) {
            return new RateAppBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_rate_us is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSAVEDELETEACTION: {
          if ("layout/dialog_save_delete_action_0".equals(tag)) {
            return new RenameDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_save_delete_action is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSETTINGS: {
          if ("layout/dialog_settings_0".equals(tag)) {
            return new SettingsDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSTOPBGMUSIC: {
          if ("layout/dialog_stop_bg_music_0".equals(tag)) {
            return new PlayItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_stop_bg_music is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTAPDETECTOR: {
          if ("layout/dialog_tap_detector_0".equals(tag)) {
            return new TapTempoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_tap_detector is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTIKTOKFOLLOWUS: {
          if ("layout/dialog_tiktok_follow_us_0".equals(tag)) {
            return new RateDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_tiktok_follow_us is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGYESNO: {
          if ("layout/dialog_yesno_0".equals(tag)) {
            return new ConfirmDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_yesno is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGDARBUKAPICKER: {
          if ("layout/frag_darbuka_picker_0".equals(tag)) {
            return new InstrumentsListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frag_darbuka_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMAINPLAYLIST: {
          if ("layout/frag_main_playlist_0".equals(tag)) {
            return new TabbedPagerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frag_main_playlist is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMAINYOUTUBE: {
          if ("layout/frag_main_youtube_0".equals(tag)) {
            return new WebPageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frag_main_youtube is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGRECORDSTUDIO: {
          if ("layout/frag_record_studio_0".equals(tag)) {
            return new RecordsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frag_record_studio is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGSIMONGAMEMENU: {
          if ("layout/frag_simon_game_menu_0".equals(tag)) {
            return new TutorialBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frag_simon_game_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGSIMONGAMEOVER: {
          if ("layout/frag_simon_game_over_0".equals(tag)) {
            return new GameOverBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frag_simon_game_over is invalid. Received: " + tag);
        }
        case  LAYOUT_INSTDARBUKAFULLSCREEN: {
          if ("layout/inst_darbuka_full_screen_0".equals(tag)) {
            return new FullScreenDarbukaBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for inst_darbuka_full_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_INSTSIMONDARBUKAVIEW: {
          if ("layout/inst_simon_darbuka_view_0".equals(tag)) {
            return new SimonDarbukaBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for inst_simon_darbuka_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDARBUKA: {
          if ("layout/item_darbuka_0".equals(tag)) {
            return new DarbukaItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_darbuka is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGROOVE: {
          if ("layout/item_groove_0".equals(tag)) {
            return new IndicatorBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_groove is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGROOVEARRANGER: {
          if ("layout/item_groove_arranger_0".equals(tag)) {
            return new InstrumentRowBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_groove_arranger is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGROOVEGRID: {
          if ("layout/item_groove_grid_0".equals(tag)) {
            return new TempoIndicatorBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_groove_grid is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGROOVEKITITEM: {
          if ("layout/item_groove_kit_item_0".equals(tag)) {
            return new ItemRowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_groove_kit_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGROOVEPATTERN: {
          if ("layout/item_groove_pattern_0".equals(tag)) {
            return new GroovePatternBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_groove_pattern is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGROOVEPATTERNHEADER: {
          if ("layout/item_groove_pattern_header_0".equals(tag)) {
            return new IconTextBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_groove_pattern_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMKITMIXER: {
          if ("layout/item_kit_mixer_0".equals(tag)) {
            return new PlayerControlsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_kit_mixer is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLEVEL: {
          if ("layout/item_level_0".equals(tag)) {
            return new LevelItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_level is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECORDTRACK: {
          if ("layout/item_record_track_0".equals(tag)) {
            return new TrackBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_record_track is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSETTINGS: {
          if ("layout/item_settings_0".equals(tag)) {
            return new SettingsItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTGROOVEMIXER: {
          if ("layout/layout_groove_mixer_0".equals(tag)) {
            return new KitSelectorBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_groove_mixer is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTGROOVEPADFILTER: {
          if ("layout/layout_groove_pad_filter_0".equals(tag)) {
            return new FilterBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_groove_pad_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTGROOVETOPPANELOPTIONS: {
          if ("layout/layout_groove_top_panel_options_0".equals(tag)) {
            return new MenuBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_groove_top_panel_options is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTINSTRUMENTPAD: {
          if ("layout/layout_instrument_pad_0".equals(tag)) {
            return new InstrumentPadBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_instrument_pad is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPATTERNMIXER: {
          if ("layout/layout_pattern_mixer_0".equals(tag)) {
            return new SliderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_pattern_mixer is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSPLASH: {
          if ("layout/layout_splash_0".equals(tag)) {
            return new SplashScreenBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPRECORDSELECTOR: {
          if ("layout/popup_record_selector_0".equals(tag)) {
            return new RecordOptionsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for popup_record_selector is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWGROOVE: {
          if ("layout/view_groove_0".equals(tag)) {
            return new GrooveBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_groove is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMOTIONPADS: {
          if ("layout/activity_motion_pads_0".equals(tag)) {
            return new MotionPadsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_motion_pads is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGMPROJECTS: {
          if ("layout/activity_gm_projects_0".equals(tag)) {
            return new ActivityGmProjectsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_gm_projects is invalid. Received: " + tag);
        }
      }
    }
    // Only reached for layouts missing from INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Form for layouts inflated as several root views. A null or empty array returns null; otherwise
   * only the first view's tag is read. In every case the method ends by returning null, and it
   * throws first only when the layout is known and that tag is null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table and the same 0 default as the single-view form.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reads the holder table directly; any id outside 0 to 14 gives null, because SparseArray.get
   * returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * The reverse of the tag check in getDataBinder. For example, "layout/item_level_0" gives
   * R.layout.item_level.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once instead of being looked up, and 0 also stands for any tag that
    // is not known.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing is done only after the null check, so an unknown tag cannot cause a
    // NullPointerException here.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * A nested holder class, so its table is filled only when convertBrIdToString first touches
   * sKeys.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(15);

    static {
      // Id 0 is "_all"; ids 1 to 14 name the bindable properties listed after it.
      sKeys.put(0, "_all");
      sKeys.put(1, "tempoProgress");
      sKeys.put(2, "volumeLabel");
      sKeys.put(3, "volumeProgress");
      sKeys.put(4, "pitchLabel");
      sKeys.put(5, "tertiaryText");
      sKeys.put(6, "pitchProgress");
      sKeys.put(7, "delayProgress");
      sKeys.put(8, "filterLabel");
      sKeys.put(9, "reverbProgress");
      sKeys.put(10, "delayLabel");
      sKeys.put(11, "delayPitchProgress");
      sKeys.put(12, "secondaryText");
      sKeys.put(13, "presenter");
      sKeys.put(14, "primaryText");
    }
  }

  /**
   * Filled the first time getLayoutId runs. Its keys must be the exact strings that getDataBinder
   * compares against, so a layout renamed in one place also needs its tag changed in the other.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The initial capacity of 45 matches the number of entries put below.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(45);

    static {
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_simon_game_0", R.layout.activity_simon_game);
      sKeys.put("layout/dialog_bar_beats_0", R.layout.dialog_bar_beats);
      sKeys.put("layout/dialog_count_down_0", R.layout.dialog_count_down);
      sKeys.put("layout/dialog_exit_app_0", R.layout.dialog_exit_app);
      sKeys.put("layout/dialog_follow_us_0", R.layout.dialog_follow_us);
      sKeys.put("layout/dialog_groove_picker_0", R.layout.dialog_groove_picker);
      sKeys.put("layout/dialog_groove_rename_0", R.layout.dialog_groove_rename);
      sKeys.put("layout/dialog_mixer_0", R.layout.dialog_mixer);
      sKeys.put("layout/dialog_rate_us_0", R.layout.dialog_rate_us);
      sKeys.put("layout/dialog_save_delete_action_0", R.layout.dialog_save_delete_action);
      sKeys.put("layout/dialog_settings_0", R.layout.dialog_settings);
      sKeys.put("layout/dialog_stop_bg_music_0", R.layout.dialog_stop_bg_music);
      sKeys.put("layout/dialog_tap_detector_0", R.layout.dialog_tap_detector);
      sKeys.put("layout/dialog_tiktok_follow_us_0", R.layout.dialog_tiktok_follow_us);
      sKeys.put("layout/dialog_yesno_0", R.layout.dialog_yesno);
      sKeys.put("layout/frag_darbuka_picker_0", R.layout.frag_darbuka_picker);
      sKeys.put("layout/frag_main_playlist_0", R.layout.frag_main_playlist);
      sKeys.put("layout/frag_main_youtube_0", R.layout.frag_main_youtube);
      sKeys.put("layout/frag_record_studio_0", R.layout.frag_record_studio);
      sKeys.put("layout/frag_simon_game_menu_0", R.layout.frag_simon_game_menu);
      sKeys.put("layout/frag_simon_game_over_0", R.layout.frag_simon_game_over);
      sKeys.put("layout/inst_darbuka_full_screen_0", R.layout.inst_darbuka_full_screen);
      sKeys.put("layout/inst_simon_darbuka_view_0", R.layout.inst_simon_darbuka_view);
      sKeys.put("layout/item_darbuka_0", R.layout.item_darbuka);
      sKeys.put("layout/item_groove_0", R.layout.item_groove);
      sKeys.put("layout/item_groove_arranger_0", R.layout.item_groove_arranger);
      sKeys.put("layout/item_groove_grid_0", R.layout.item_groove_grid);
      sKeys.put("layout/item_groove_kit_item_0", R.layout.item_groove_kit_item);
      sKeys.put("layout/item_groove_pattern_0", R.layout.item_groove_pattern);
      sKeys.put("layout/item_groove_pattern_header_0", R.layout.item_groove_pattern_header);
      sKeys.put("layout/item_kit_mixer_0", R.layout.item_kit_mixer);
      sKeys.put("layout/item_level_0", R.layout.item_level);
      sKeys.put("layout/item_record_track_0", R.layout.item_record_track);
      sKeys.put("layout/item_settings_0", R.layout.item_settings);
      sKeys.put("layout/layout_groove_mixer_0", R.layout.layout_groove_mixer);
      sKeys.put("layout/layout_groove_pad_filter_0", R.layout.layout_groove_pad_filter);
      sKeys.put("layout/layout_groove_top_panel_options_0", R.layout.layout_groove_top_panel_options);
      sKeys.put("layout/layout_instrument_pad_0", R.layout.layout_instrument_pad);
      sKeys.put("layout/layout_pattern_mixer_0", R.layout.layout_pattern_mixer);
      sKeys.put("layout/layout_splash_0", R.layout.layout_splash);
      sKeys.put("layout/popup_record_selector_0", R.layout.popup_record_selector);
      sKeys.put("layout/view_groove_0", R.layout.view_groove);
      sKeys.put("layout/activity_motion_pads_0", R.layout.activity_motion_pads);
      sKeys.put("layout/activity_gm_projects_0", R.layout.activity_gm_projects);
    }
  }
}
