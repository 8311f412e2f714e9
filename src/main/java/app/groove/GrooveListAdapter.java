/*
 * Lists the projects from a SequencerPresenter as either grid cards or list rows, and tracks one
 * selected project through a static key. attachTo sets the adapter and loads the projects; reload
 * and selectPlaylist fetch them again, and every setter that changes data or layout calls
 * notifyDataSetChanged. Each holder binds a GrooveProjectEntity, styles itself as selected or
 * dimmed by comparing its id with the key, and wires click and long-press handlers. Clicking an
 * unselected project loads it through the presenter, first offering to save if the current project
 * has unsaved changes; clicking the selected one stops playback.
 */
package app.groove;

import app.databinding.IndicatorBaseBinding;
import app.databinding.ListItemBinding;
import app.ui2.ConfirmDialog;
import menu.MenuAction;
import com.dorralix.realdarbuka.db.room.entity.GrooveProjectEntity;
import app.sequencer.SequencerPresenter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.manager.App;
import com.dorralix.realdarbuka.views.widget.MTextView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Adapter for displaying a list/grid of projects (grooves).
 */
public class GrooveListAdapter extends RecyclerView.Adapter {

    /**
     * Static, so every adapter instance shares one selected id; bind compares each row's project
     * id with it, and loadGrooveNow and onGrooveSelected overwrite it.
     */
    private static String selectedKey = "";

    /**
     * Set only by enableGrid; it picks the layout and holder type in onCreateViewHolder and is
     * passed to every bind, so it must be set before rows are created.
     */
    boolean grid;

    /**
     * Used only by list rows: compact rows get the large width and full rows the small one.
     */
    private LinearLayout.LayoutParams largeParams;
    private LinearLayout.LayoutParams smallParams;

    private Context context;

    private Activity activity;

    private SequencerPresenter manager;

    /**
     * Replaced whole by setPlaylists; bind casts each element to GrooveProjectEntity, so the list
     * must hold only those.
     */
    private List playlists = new CopyOnWriteArrayList<>();

    /**
     * Changes the list-row width and the selected and dimmed text colours, and decides whether
     * clicking the selected row keeps it selected.
     */
    boolean compact;


    public GrooveListAdapter(Context context, SequencerPresenter manager) {
        this.context = context;
        this.manager = manager;


        // The cast truncates the resource dimension to whole pixels.
        largeParams = new LinearLayout.LayoutParams((int) App.getDimension2(R.dimen.large_playlist_width), LinearLayout.LayoutParams.WRAP_CONTENT);
        smallParams = new LinearLayout.LayoutParams((int) App.getDimension2(R.dimen.small_playlist_width), LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    public GrooveListAdapter enableGrid() {
        grid = true;
        return this;
    }

    /**
     * Fetches the projects from the presenter again and redraws every row.
     */
    public void reload() {
        setPlaylists(manager.getProjects());
    }

    @Override
    public GrooveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Grid and list rows use different binding classes and holder types, chosen by the grid
        // flag.
        if (grid) {
            ListItemBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.item_groove_grid,
                    parent,
                    false
            );
            binding.executePendingBindings();
            // Grid cards have no extra row, so extraRow is null; the grid styling methods never
            // use it.
            return new GridGrooveViewHolder(binding, binding.container, binding.valueView);

        } else {

            IndicatorBaseBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.item_groove,
                    parent,
                    false
            );
            binding.executePendingBindings();
            // binding.root is the view with the id root, used as the clickable row; indicator
            // becomes the extra row that applySelectedStyle shows and applyDimmedStyle hides.
            return new ListGrooveViewHolder(binding.getRoot(), binding.root, binding.indicator, binding.title);
        }


    }

    public void bindItem(GrooveViewHolder holder, int position) {

        holder.bind(position, grid);

    }

    public GrooveListAdapter setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    /**
     * Stores the given list itself and redraws every row.
     */
    public GrooveListAdapter setPlaylists(List playlists) {
        this.playlists = playlists;
        notifyDataSetChanged();
        return this;
    }

    /**
     * Sets this adapter on the view, then loads the presenter's projects into it.
     */
    public void attachTo(RecyclerView recyclerView) {

        recyclerView.setAdapter(this);
        setPlaylists(manager.getProjects());
    }

    public GrooveListAdapter setCompact(boolean compact) {
        this.compact = compact;
        notifyDataSetChanged();

        return this;
    }

    /**
     * Writes the shared key, then fetches the projects again so every row restyles against the new
     * selection.
     */
    public GrooveListAdapter selectPlaylist(String key) {
        selectedKey = key;

        reload();

        return this;
    }

    @Override
    public int getItemCount() {
        return playlists.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((GrooveViewHolder) holder, position);
    }


    /**
     * Holds the project being bound in groove; subclasses supply the title and the selected and
     * dimmed styles, while click handling and the load-and-save flow live here.
     */
    public abstract class GrooveViewHolder extends RecyclerView.ViewHolder {

        protected ViewGroup row, extraRow;

        protected MTextView title;

        protected GrooveProjectEntity groove;

        public GrooveViewHolder(View itemView, ViewGroup row, ViewGroup extraRow, MTextView title) {
            super(itemView);

            this.row = row;
            this.extraRow = extraRow;
            this.title = title;


        }


        /**
         * Callback for the project menu; whatever action was picked, it just redraws all rows.
         */
        private void onTransferPicked(MenuAction action, String name) {


            notifyDataSetChanged();


        }

        /**
         * Returning true consumes the long press, so no click follows it.
         */
        private boolean onLongClick(View v) {

            manager.showProjectMenu(
                    activity, groove, this::onTransferPicked);

            return true;
        }

        private void onItemClick(int position, View v) {

            onGrooveSelected(position);


        }

        /**
         * All three dialog paths end here once writeProject calls back: playback starts and this
         * project becomes the selected one.
         */
        private void onLoadAccepted(Object o) {

            loadGrooveNow();
        }


        private void onSaveAccepted(Object o) {

            loadGrooveNow();
        }

        /**
         * Saves the current project before writeProject is given this row's project, so the open
         * project's edits are written before switching.
         */
        private void onSaveClicked(View v) {


            manager.saveProject(manager.getCurrentProject());

            manager.writeProject(groove, this::onSaveAccepted);

        }

        private void onSaveCancelled(Object o) {

            loadGrooveNow();
        }

        /**
         * Calls reloadProjects instead of saving, then hands this row's project to writeProject.
         */
        private void onLoadClicked(View v) {

            manager.reloadProjects();

            manager.writeProject(groove, this::onSaveCancelled);

        }

        /**
         * With unsaved changes it only opens the save dialog and returns; the dialog's handlers
         * continue the load through onSaveClicked or onLoadClicked.
         */
        private void loadGroove() {

            if (manager.hasUnsavedChanges()) {

                showSaveDialog();
                return;

            }

            manager.writeProject(groove, this::onLoadAccepted);


        }

        /**
         * Redraws every row, not just this one, because the previously selected row must also
         * switch to the dimmed style.
         */
        private void loadGrooveNow() {

            manager.play();

            selectedKey = groove.getId();

            notifyDataSetChanged();
        }

        /**
         * For example, with compact false, clicking the selected row clears the key, stops
         * playback and redraws only that row, which then binds dimmed; with compact true the key
         * is kept and the row stays selected. Exceptions thrown by these steps are caught here and
         * not passed on.
         */
        private void onGrooveSelected(int position) {
            try {


                if (selectedKey.equals(groove.getId())) {

                    if (!compact) selectedKey = "";


                    manager.stop();
                    GrooveListAdapter.this.notifyItemChanged(position);
                    return;
                }


                if (selectedKey.equals(groove.getId())) {
                    loadGrooveNow();

                    return;
                }


                // Reached whenever this row's id differs from the selected key.
                loadGroove();
            } catch (Exception e) {

            }

        }

        /**
         * Sets groove first, since getTitle, the style methods and the click handlers all read it.
         */
        public void bind(int position, boolean grid) {

            groove = (GrooveProjectEntity) playlists.get(
                    position);

            // Grid cells keep their own layout params; only list rows get a fixed width.
            if (!grid) {


                if (compact) {

                    row.setLayoutParams(largeParams);

                } else {

                    row.setLayoutParams(smallParams);


                }
            }

            title.setText(getTitle());

            // A null project id never matches, because equals returns false for a null argument.
            if (selectedKey != null && selectedKey.equals(groove.getId())) {

                applySelectedStyle();
                // The alpha set here comes after the style call and overrides it, so grid cards
                // end at 1.0 when selected and at 0.7 when dimmed, not 0.5.
                row.setAlpha(1.0f);

            } else {

                applyDimmedStyle();
                row.setAlpha(0.7f);

            }


            row.setOnLongClickListener(this::onLongClick);

            row.setOnClickListener(v -> onItemClick(position, v));


        }


        public abstract String getTitle();

        /**
         * The dialog is given onSaveClicked and onLoadClicked as its two handlers, and its message
         * names the current project.
         */
        protected void showSaveDialog() {


            new ConfirmDialog(
                    activity,
                    "Save changes " + manager.getCurrentProject().getName() + "?",
                    null,
                    this::onSaveClicked,
                    this::onLoadClicked,
                    true).show();
        }


        public abstract void applyDimmedStyle();

        /**
         * The grid version does nothing; the list version opens the project menu.
         */
        public abstract void attachSelection();

        public abstract void applySelectedStyle();
    }


    /**
     * Grid card that also shows the bars/beats signature and a tempo next to the title.
     */
    public class GridGrooveViewHolder extends GrooveViewHolder {

        private ListItemBinding binding;

        public GridGrooveViewHolder(ListItemBinding binding, ViewGroup row, MTextView title) {
            super(binding.getRoot(), row, null, title);
            this.binding = binding;
        }


        @Override
        public String getTitle() {
            return groove.getName();
        }

        @Override
        public void bind(int position, boolean grid) {
            super.bind(position, grid);


            // For example, 2 bars and 4 beats shows "2/4".
            binding.labelView.setText(groove.getBars() + "/" + groove.getBeats());

            // In loop mode the card shows the presenter's current tempo with the locked icon
            // instead of the project's own bpm.
            if (manager.isLoop()) {

                binding.iconView.setImageResource(R.drawable.ic_locked);
                // Concatenating with an empty string turns the number into text, so setText
                // receives a string and not a resource id.
                binding.titleView.setText("" + manager.getTempo());

            } else {


                binding.iconView.setImageResource(R.drawable.ic_music);
                binding.titleView.setText("" + groove.getBpm());

            }


        }

        @Override
        public void applyDimmedStyle() {

            row.setAlpha(0.5f);
            row.setBackgroundResource(R.drawable.groove_space_gradient_color);


            title.setTextColor(context.getResources().getColor(R.color.white));
        }

        @Override
        public void attachSelection() {

        }

        @Override
        public void applySelectedStyle() {

            row.setAlpha(1.0f);
            // Selected cards are filled with the project's own colour; dimmed ones use the
            // gradient drawable.
            row.setBackgroundColor(groove.getColor());


            title.setTextColor(context.getResources().getColor(R.color.white));

        }
    }


    public class ListGrooveViewHolder extends GrooveViewHolder {


        public ListGrooveViewHolder(View itemView, ViewGroup row, ViewGroup extraRow, MTextView title) {
            super(itemView, row, extraRow, title);


        }

        private void onTransferPicked2(MenuAction action, String name) {


            notifyDataSetChanged();


        }


        @Override
        public String getTitle() {
            return groove.getName();
        }

        @Override
        public void applyDimmedStyle() {

            // Hidden when dimmed and shown when selected, so only the selected row shows its extra
            // row.
            extraRow.setVisibility(View.GONE);


            // The colours swap with compact: compact rows are white when dimmed and base_color
            // when selected, and full rows are the reverse.
            if (compact) {

                title.setTextColor(context.getResources().getColor(R.color.white));

            } else {
                title.setTextColor(context.getResources().getColor(R.color.base_color));

            }

            title.setSelected(false);


        }

        @Override
        public void attachSelection() {


            manager.showProjectMenu(
                    activity, groove, this::onTransferPicked2);


        }

        @Override
        public void applySelectedStyle() {


            if (compact) {

                title.setTextColor(context.getResources().getColor(R.color.base_color));

            } else {

                title.setTextColor(context.getResources().getColor(R.color.white));


            }


            title.setSelected(true);

            extraRow.setVisibility(View.VISIBLE);

        }

        @Override
        public void bind(int position, boolean grid) {
            super.bind(position, grid);
        }
    }

}
