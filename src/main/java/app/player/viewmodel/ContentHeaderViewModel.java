package app.player.viewmodel;

import com.ralletec.mobile.contentlive.data.model.Metadata;

import e.p.t;
import e.p.z;

/**
 * Copies one Metadata row into four observable fields so a row layout can bind either a section
 * header or a key/value pair.
 */
public final class ContentHeaderViewModel extends z {
    public t<String> headerNameLiveData = new t();
    public t<String> keyNameLiveData = new t();
    public t<String> keyValueLiveData = new t();
    public t<Boolean> isHeaderLiveData = new t();

    public final t<String> getHeaderNameLiveData() {
        return this.headerNameLiveData;
    }

    public final t<String> getKeyNameLiveData() {
        return this.keyNameLiveData;
    }

    public final t<String> getKeyValueLiveData() {
        return this.keyValueLiveData;
    }

    public final void setHeader(Metadata metadata) {
        this.headerNameLiveData.b(metadata.getHeaderName());
        this.isHeaderLiveData.b(metadata.isHeader());
        this.keyValueLiveData.b(metadata.getKeyValue());
        this.keyNameLiveData.b(metadata.getKeyName());
    }

}
