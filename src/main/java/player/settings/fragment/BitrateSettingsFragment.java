/*
 * Hosts a horizontal RecyclerView of bitrate choices backed by a BitrateAdapter. The argument
 * constructor builds the adapter up front. When the system recreates the fragment through the
 * empty constructor, onCreateView builds the adapter instead, from the empty list. The selection
 * listener reaches the adapter only in onCreateView, and setBitrates swaps the shared list and
 * rebinds.
 */
package player.settings.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import player.settings.bitrate.BitrateAdapter;
import player.settings.callback.BitrateSelectionListener;
import app.ui.ids.ResourceIds;
import app.media.player.res.LayoutRes;

import com.lorvolia.player.datamodels.ContentBitrates;

import java.util.ArrayList;

public class BitrateSettingsFragment extends Fragment {

    public View rootView;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public ArrayList<ContentBitrates> bitrates = new ArrayList<>();
    public BitrateAdapter adapter;
    public BitrateSelectionListener listener;

    /**
     * Used by the system when it recreates this fragment; the list starts empty.
     */
    public BitrateSettingsFragment() {
    }

    /**
     * This constructor takes arguments, so the system recreates this fragment through the empty
     * one above. The lint check for that is suppressed.
     */
    @SuppressLint("ValidFragment")
    public BitrateSettingsFragment(Context context, ArrayList<ContentBitrates> bitrates,
                                   BitrateSelectionListener listener) {
        this.bitrates = bitrates;
        adapter = new BitrateAdapter(context, this.bitrates);
        this.listener=listener;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutRes.player_settings_content, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(ResourceIds.rvBitrate);
        getActivity();
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so the choices scroll sideways.
        layoutManager = new LinearLayoutManager(getActivity(), 0, false);
        recyclerView.setLayoutManager(layoutManager);
        if (adapter == null) {
            adapter = new BitrateAdapter(getActivity(), this.bitrates);
        }
        recyclerView.setAdapter(adapter);
        // Copied on every view creation; after recreation through the empty constructor the field
        // is null, so the adapter gets null.
        adapter.listener=listener;
        return rootView;
    }

    /**
     * Needs adapter to be set, which holds after the argument constructor or onCreateView.
     * Fragment and adapter then share one list object, and a null list makes the adapter report
     * zero rows.
     */
    public void setBitrates(ArrayList<ContentBitrates> bitrates) {
        this.bitrates = bitrates;
        adapter.bitrates = this.bitrates;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
