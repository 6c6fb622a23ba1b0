package app.player.viewmodel;

import com.ralletec.mobile.contentlive.data.model.AnnotationItem;

import e.p.t;
import e.p.z;

/**
 * Exposes one annotation's user, duration line, comment text and selection flag to a row layout.
 */
public final class ChannelDetailViewModel extends z {
    public final t<String> userNameLiveData = new t();
    public final t<String> durationLiveData = new t();
    public final t<String> commentLiveData = new t();
    public final t<Boolean> selectedLiveData = new t();

    public final t<String> getUserNameLiveData() {
        return this.userNameLiveData;
    }

    public final t<String> getDurationLiveData() {
        return this.durationLiveData;
    }

    public final t<String> getCommentLiveData() {
        return this.commentLiveData;
    }

    public final t<Boolean> getSelectedLiveData() {
        return this.selectedLiveData;
    }

    public final void setAnnotation(AnnotationItem comments) {
        this.userNameLiveData.b(comments.getUserName());
        // The duration line starts with "Dur : ", and the timestamp follows after " • ".
        StringBuilder duration = (new StringBuilder()).append("Dur : ").append(comments.getTimeCode()).append(" - ");
        this.durationLiveData.b(duration.append(comments.getTimeCode()).append(" • ").append(comments.getTimeStamp()).toString());
        this.commentLiveData.b(comments.getComment());
        // Every bind resets the row to unselected, whatever it showed before.
        this.selectedLiveData.b(false);
    }
}
