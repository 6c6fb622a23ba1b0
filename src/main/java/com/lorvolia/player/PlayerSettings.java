/*
 * A settings panel built from a layout, with a tab bar over a view pager holding three
 * BitrateSettingsFragment pages: Audio, Video and Subtitle. All three pages and this view share
 * one bitrateList. Picking a tab sets trackType, rebuilds that list as "Off" and "Auto" followed
 * by the asset's subtitles or the BitrateSource's entries for the track, and hands it to the page.
 * A choice made in a page comes back through onBitrateSelected and goes straight on to the source.
 * setSource must run before a user can pick a tab, because the refresh reads both listener and
 * asset.
 */
package com.lorvolia.player;

import android.app.Service;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.chat.util.ChatUtilsKt;
import lib.player.ui.res.R;
import player.settings.bitrate.SettingsPagerAdapter;
import player.settings.fragment.BitrateSettingsFragment;
import player.settings.callback.BitrateSource;
import player.settings.callback.BitrateSelectionListener;

import com.google.android.material.tabs.TabLayout;
import com.lorvolia.player.datamodels.AssetObject;
import com.lorvolia.player.datamodels.ContentBitrates;

import java.util.ArrayList;

public class PlayerSettings extends LinearLayout implements BitrateSelectionListener {
    public ViewPager viewPager;
    public SettingsPagerAdapter pagerAdapter;
    public TabLayout tabLayout;
    public TextView audioIcon, audioText;
    public TextView videoIcon;
    public TextView videoText;

    public TextView subtitleIcon;
    public TextView subtitleText;

    public BitrateSettingsFragment videoAdapter;
    public BitrateSettingsFragment audioAdapter;
    public BitrateSettingsFragment subtitleAdapter;
    public Context context;
    /**
     * Starts at 1, the value the tab listener gives position 0 (Audio); position 1 gives 0 and
     * position 2 gives 123.
     */
    public int trackType = 1;
    public BitrateSource listener;
    public AssetObject asset;
    /**
     * One list object is passed to all three fragments and to every setBitrates call, and it is
     * cleared and refilled in place, so every page sees whatever the last refresh put in it.
     */
    public ArrayList<ContentBitrates> bitrateList;

    public PlayerSettings(Context context) {
        super(context);
        initView(context);

    }

    public PlayerSettings(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PlayerSettings(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The context must be a FragmentActivity, because its support fragment manager backs the pager
     * adapter; any other Context fails with ClassCastException at the cast.
     */
    public void initView(Context context1) {
        LayoutInflater inflater = (LayoutInflater) context1.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.player_settings, this, true);
        tabLayout = findViewById(R.id.tlBitrate);
        viewPager = findViewById(R.id.vpBitrate);
        this.context = context1;
        bitrateList = new ArrayList<>();
        viewPager.setAdapter(null);
        videoAdapter = new BitrateSettingsFragment(context1, bitrateList, this);
        audioAdapter = new BitrateSettingsFragment(context1, bitrateList, this);
        subtitleAdapter = new BitrateSettingsFragment(context1, bitrateList, this);
        pagerAdapter = new SettingsPagerAdapter(((FragmentActivity) context1).getSupportFragmentManager());
        // The order of these addFragment calls fixes tab positions 0, 1 and 2, which the getTabAt
        // calls and the position-to-trackType mapping in the listener both rely on.
        pagerAdapter.addFragment(audioAdapter, "Audio");
        pagerAdapter.addFragment(videoAdapter, "Video");
        pagerAdapter.addFragment(subtitleAdapter, "Subtitle");


        viewPager.setAdapter(pagerAdapter);
        // Tabs are created from the adapter here, so getTabAt(0), (1) and (2) below return tabs
        // only after this call and only because three fragments were added.
        tabLayout.setupWithViewPager(viewPager);
        // Each tab gets its own inflated copy of one layout: an icon drawn from a string resource
        // and a label, enlarged to text sizes 40 and 18 on tablets.
        LinearLayout audioTabBar = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.tab_content, null);
        audioIcon = audioTabBar.findViewById(R.id.icon);
        audioIcon.setText(R.string.clear_volumeicon);
        if (ChatUtilsKt.isTablet(context)) {
            audioIcon.setTextSize(40);
        }
        audioText = audioTabBar.findViewById(R.id.text);
        audioText.setText("Audio");
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        tab.setCustomView(audioTabBar);
        // These select calls run before the listener is attached, so they trigger no refresh; the
        // last one leaves the Subtitle tab selected while trackType is still 1.
        tab.select();
        if (ChatUtilsKt.isTablet(context)) {
            audioText.setTextSize(18);
        }
        LinearLayout videoTabBar = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.tab_content, null);
        videoIcon = videoTabBar.findViewById(R.id.icon);
        videoIcon.setText(R.string.clear_feedicon);
        if (ChatUtilsKt.isTablet(context)) {
            videoIcon.setTextSize(40);
        }
        videoText = videoTabBar.findViewById(R.id.text);
        videoText.setText("Video");
        TabLayout.Tab tab1 = tabLayout.getTabAt(1);
        tab1.setCustomView(videoTabBar);
        tab1.select();
        if (ChatUtilsKt.isTablet(context)) {
            videoText.setTextSize(18);
        }
        LinearLayout subTitlTabBar = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.tab_content, null);
        subtitleIcon = subTitlTabBar.findViewById(R.id.icon);
        subtitleIcon.setText(R.string.clear_subtittle);
        if (ChatUtilsKt.isTablet(context)) {
            subtitleIcon.setTextSize(40);
        }
        subtitleText = subTitlTabBar.findViewById(R.id.text);
        subtitleText.setText("Subtitle");
        TabLayout.Tab tab2 = tabLayout.getTabAt(2);
        tab2.setCustomView(subTitlTabBar);
        tab2.select();
        if (ChatUtilsKt.isTablet(context)) {
            subtitleText.setTextSize(18);

        }

        audioIcon.setEnabled(true);
        audioText.setEnabled(true);


        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Audio, Video, Subtitle: the audio and video renderers' indexes, and 123 for subtitles
                trackType = tab.getPosition() == 0 ? 1 : tab.getPosition() == 1 ? 0 : 123;
                // Example: tapping Video (position 1) sets trackType to 0, fills the list with
                // Off, Auto and then listener.getBitratesAt(0), and passes it to the fragment at
                // position 1.
                refreshBitrateList();
                ((BitrateSettingsFragment) pagerAdapter.fragments.get(tab.getPosition())).setBitrates(bitrateList); // the tab's own list
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // the last tab initView selects is Subtitle, while trackType starts at audio's
                onTabSelected(tab);
            }
        });

    }

    /**
     * Rebuilds the shared list for the current trackType; it throws NullPointerException if
     * setSource has not supplied the asset (subtitles) or the listener (other tracks).
     */
    public void refreshBitrateList() {

        addDefaultOptions(trackType);
        // track type 123 stands for the subtitle track
        if (trackType == 123) {
            // A null subtitle list leaves only the two default entries.
            if (asset.getSubTitleList() != null)
                bitrateList.addAll(asset.getSubTitleList());
        } else {
            if (listener.getBitratesAt(trackType) != null)
                bitrateList.addAll(listener.getBitratesAt(trackType));

        }
        // The list goes to the video page whichever track is active; onTabSelected then gives the
        // same list to the selected tab's page.
        videoAdapter.setBitrates(bitrateList);
    }

    /**
     * For each of the three pager positions, asks the adapter for the page and hands it back to
     * destroyItem; an exception at one index is ignored so the remaining indexes are still
     * processed.
     */
    public void refreshTabs() {

        for (int index = 0; index < 3; index++) {
            try {
                Object page = pagerAdapter.instantiateItem(viewPager, index);
                if (page != null) {

                    pagerAdapter.destroyItem(viewPager, index, page);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Clears the shared list and puts two entries first, ids 121 ("Off") and 122 ("Auto"), both
     * tagged with the given track index, so real entries always start at position 2.
     */
    public void addDefaultOptions(int trackType) {
        bitrateList.clear();
        ContentBitrates content = new ContentBitrates();
        content.setId(121);
        content.setTrackIndex(trackType);
        content.setText("Off");
        bitrateList.add(content);

        ContentBitrates content1 = new ContentBitrates();
        content1.setId(122);
        content1.setTrackIndex(trackType);
        content1.setText("Auto");
        bitrateList.add(content1);

    }


    @Override
    public void onBitrateSelected(int trackType, int selection) {
        listener.onSelectionChanged(trackType, selection);

    }

    /**
     * Only stores the source and asset; nothing refreshes until a tab is next selected.
     */
    public void setSource(BitrateSource listener, AssetObject asset) {

        this.listener = listener;
        this.asset = asset;

    }


}
