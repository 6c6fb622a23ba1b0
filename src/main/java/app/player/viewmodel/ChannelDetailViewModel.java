/*
 * Exposes one AnnotationItem as four LiveData values for a row view: the user name, a duration
 * line, the comment text, and a selected flag that each new item resets to false.
 */
package app.player.viewmodel;

import com.ralletec.mobile.contentlive.data.model.AnnotationItem;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class ChannelDetailViewModel extends ViewModel {
    public final MutableLiveData<String> userNameLiveData = new MutableLiveData();
    public final MutableLiveData<String> durationLiveData = new MutableLiveData();
    public final MutableLiveData<String> commentLiveData = new MutableLiveData();
    public final MutableLiveData<Boolean> selectedLiveData = new MutableLiveData();

    public final MutableLiveData<String> getUserNameLiveData() {
        return this.userNameLiveData;
    }

    public final MutableLiveData<String> getDurationLiveData() {
        return this.durationLiveData;
    }

    public final MutableLiveData<String> getCommentLiveData() {
        return this.commentLiveData;
    }

    public final MutableLiveData<Boolean> getSelectedLiveData() {
        return this.selectedLiveData;
    }

    /**
     * Uses setValue, so it must be called on the main thread.
     */
    public final void setAnnotation(AnnotationItem comments) {
        this.userNameLiveData.setValue(comments.getUserName());
        StringBuilder duration = (new StringBuilder()).append("Dur : ").append(comments.getTimeCode()).append(" - ");
        // Joins the item's time code and time stamp with the fixed "Dur : ", " - " and " • "
        // separators.
        this.durationLiveData.setValue(duration.append(comments.getTimeCode()).append(" • ").append(comments.getTimeStamp()).toString());
        this.commentLiveData.setValue(comments.getComment());
        this.selectedLiveData.setValue(false);
    }
}
