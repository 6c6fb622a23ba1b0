/*
 * When a video slide's image is clicked, plays the video at the stored path using the slider
 * adapter's context.
 */
package app.chat.adapter;

import android.view.View;

import app.chat.message.ChatMediaUtils;

public class SlideClickListener implements View.OnClickListener {

    public final MultimediaSliderAdapter adapter;
    public final String path;

    public SlideClickListener(MultimediaSliderAdapter adapter, String url) {
        this.adapter = adapter;
        path = url;
    }

    @Override
    public void onClick(View v) {
        ChatMediaUtils.playVideo(adapter.context, path);
    }
}
