/*
 * Runs on each Timer tick on the Timer's background thread and posts updateText to the watermark's
 * handler, so the label changes on the handler's thread instead.
 */
package app.session;

import java.util.TimerTask;

public final class WatermarkTask extends TimerTask {

    public final Watermark watermark;

    public WatermarkTask(Watermark watermarkView){
        super();
        this.watermark = watermarkView;
    }
    @Override
    public void run() {
        this.watermark.handler.post(new Runnable() {
            @Override
            public final void run() {
                watermark.updateText();
            }
        });
    }
}
