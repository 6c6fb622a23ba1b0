/*
 * Shows the subtitle lines for the current playback timecode. updateSubtitle turns the timecode
 * into milliseconds using the selected subtitle's frame rate and picks a cue from a TreeMap of
 * cues, either by exact key or by the nearer neighbour. showLines writes that cue's lines, ordered
 * by line number, into the TextView. The chosen cue's in and out times are kept in startFrame and
 * endFrame; outside that window the text is cleared and the view hidden.
 */
package com.lorvolia.player;

import android.app.Service;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.chat.util.ChatUtilsKt;
import lib.player.ui.res.R;

import com.lorvolia.player.datamodels.AssetObject;
import com.lorvolia.player.datamodels.SubtitleDataResponse.TimedTextLineInfoElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SubTitleView extends LinearLayout {
    public TextView textView;
    /**
     * Two parallel lists kept the same length and order, sorted ascending by line number.
     */
    public List<Integer> lineNumbers = new ArrayList<>();
    public List<String> lineTexts = new ArrayList<>();
    /**
     * All three values are milliseconds from timecodeToMillis; startFrame and endFrame hold the in
     * and out times of the last cue passed to showLines.
     */
    public long currentFrame = 0;
    public long startFrame = 0;
    public long endFrame = 0;

    public SubTitleView(Context context) {
        super(context);
        initView(context);
    }

    public SubTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SubTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.player_subtitle, this, true);
        textView = findViewById(R.id.tvSubTileText);

    }

    public void clearText() {
        textView.setText("");
    }

    /**
     * With no selected subtitle or an empty map it returns before touching the view, so the
     * previous text stays on screen.
     */
    public void updateSubtitle(String currentTC, AssetObject asset, TreeMap<Long, TimedTextLineInfoElement> map) {
        if (asset.getSelectedSubtitleModel() == null)
            return;

        if (map.size() == 0)
            return;

        currentFrame = ChatUtilsKt.timecodeToMillis(currentTC, asset.getSelectedSubtitleModel().getFrameRate().doubleValue());
        TimedTextLineInfoElement currentElement = null;
        if (map.containsKey(currentFrame))

            currentElement = map.get(currentFrame);
        else {
            // no exact match: take the nearest entry on either side
            Map.Entry<Long, TimedTextLineInfoElement> floor = map.floorEntry(Long.valueOf(currentFrame));
            Map.Entry<Long, TimedTextLineInfoElement> ceiling = map.ceilingEntry(Long.valueOf(currentFrame));

            if (floor != null && ceiling != null) {
                // The cue with the closer key wins, and a tie goes to the ceiling: at 1500 with
                // neighbours 1000 and 2000, both 500 away, the later cue is used.
                currentElement = (Math.abs(currentFrame - ((Long) floor.getKey()).longValue()) >= Math.abs(currentFrame - ((Long) ceiling.getKey()).longValue())) ? (TimedTextLineInfoElement) ceiling.getValue() : (TimedTextLineInfoElement) floor.getValue();
            } else if (floor != null || ceiling != null) {
                // With a neighbour on only one side, that one is used.
                currentElement = (TimedTextLineInfoElement) ((floor == null) ? ceiling.getValue() : floor.getValue());
            }


        }


        // The map is non-empty here, so at least one neighbour exists and currentElement is set.
        showLines(currentElement, asset);


        if (currentFrame < startFrame || endFrame < currentFrame) {
            textView.setText("");
        }

        // GONE rather than INVISIBLE, so an empty subtitle takes no layout space.
        textView.setVisibility(textView.getText().length() == 0 ? View.GONE : View.VISIBLE);
    }


    /**
     * Clears the lists and the text, then recomputes the cue window; the lines are filled only if
     * currentFrame falls inside the window.
     */
    public final void showLines(TimedTextLineInfoElement currentElement, AssetObject selectedasset) {
        lineNumbers.clear();
        lineTexts.clear();
        textView.setText("");
        startFrame = ChatUtilsKt.timecodeToMillis(currentElement.getTcIn(), selectedasset.getSelectedSubtitleModel().getFrameRate().doubleValue());
        endFrame = ChatUtilsKt.timecodeToMillis(currentElement.getTcOut(), selectedasset.getSelectedSubtitleModel().getFrameRate().doubleValue());

        if (currentFrame >= startFrame && endFrame >= currentFrame) {
            Iterator iterator = currentElement.getTimedTextLineElements().iterator();
            while (iterator.hasNext()) {
                TimedTextLineInfoElement.TimedTextLineElement element = (TimedTextLineInfoElement.TimedTextLineElement) iterator.next();
                int pos = 0;
                while (pos < lineNumbers.size() && lineNumbers.get(pos) <= element.getLineNumber()) pos++;
                lineTexts.add(pos, element.getText());
                lineNumbers.add(pos, element.getLineNumber());
            }
        }


        // Lines are joined with <br> and parsed with Html.fromHtml, so markup inside a line's text
        // is rendered instead of shown literally.
        StringBuilder html = new StringBuilder();
        for (int counter = 0; counter < lineNumbers.size(); counter++) {
            String text = lineTexts.get(counter);
            if (counter > 0) html.append("<br>");
            html.append(text);
        }
        textView.setText(Html.fromHtml(html.toString()));
    }
}
