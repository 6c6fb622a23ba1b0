/*
 * Copies one Metadata row's header name, header flag, key and value into LiveData for a row that
 * shows either a section header or a key/value pair.
 */
package app.player.viewmodel;

import com.ralletec.mobile.contentlive.data.model.Metadata;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class ContentHeaderViewModel extends ViewModel {
    public MutableLiveData<String> headerNameLiveData = new MutableLiveData();
    public MutableLiveData<String> keyNameLiveData = new MutableLiveData();
    public MutableLiveData<String> keyValueLiveData = new MutableLiveData();
    public MutableLiveData<Boolean> isHeaderLiveData = new MutableLiveData();

    public final MutableLiveData<String> getHeaderNameLiveData() {
        return this.headerNameLiveData;
    }

    public final MutableLiveData<String> getKeyNameLiveData() {
        return this.keyNameLiveData;
    }

    public final MutableLiveData<String> getKeyValueLiveData() {
        return this.keyValueLiveData;
    }

    /**
     * Uses setValue, so it must be called on the main thread.
     */
    public final void setHeader(Metadata metadata) {
        this.headerNameLiveData.setValue(metadata.getHeaderName());
        this.isHeaderLiveData.setValue(metadata.isHeader());
        this.keyValueLiveData.setValue(metadata.getKeyValue());
        this.keyNameLiveData.setValue(metadata.getKeyName());
    }

}
