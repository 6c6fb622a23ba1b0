/*
 * Flattens a metadata response into Metadata rows: one header row named after each section,
 * followed by one key/value row per detail in that section. The adapter's list is always replaced,
 * even with an empty list when the result is missing.
 */
package app.player.viewmodel;

import app.review.list.MetadataAdapter;

import com.ralletec.mobile.contentlive.data.model.Metadata;
import com.ralletec.mobile.contentlive.data.source.remote.model.DataItemMetaData;
import com.ralletec.mobile.contentlive.data.source.remote.model.GetMetadataResult;
import com.ralletec.mobile.contentlive.data.source.remote.model.MetadataResponse;
import com.ralletec.mobile.contentlive.data.source.remote.model.SectionDetailsItemMetadata;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.Iterator;

public final class MetadataViewModel extends ViewModel {
    public MetadataAdapter controller;

    public final MetadataAdapter getController() {
        return this.controller;
    }

    /**
     * For example, sections with 2 details and 1 detail produce 5 rows: header, 2 details, header,
     * 1 detail.
     */
    public final void setMetadata(MetadataResponse data) {
        ArrayList<Metadata> list = new ArrayList<>();
        GetMetadataResult metadataResult = data.getGetMetadataResult();
        if (metadataResult != null) {
            Iterable sections = metadataResult.getData();
            if (sections != null) {
                Iterator sectionIterator = sections.iterator();

                while(sectionIterator.hasNext()) {
                    DataItemMetaData section = (DataItemMetaData) sectionIterator.next();
                    String sectionName = section.getSectionName();
                    // A section without a name throws before anything is published, so the adapter
                    // keeps its previous rows.
                    if (sectionName == null) {
                        throw new NullPointerException();
                    }
                    list.add(new Metadata("", "", true, sectionName));
                    Iterable sectionDetails = section.getSectionDetails();
                    if (sectionDetails != null) {
                        Iterator detailsIterator = sectionDetails.iterator();

                        while(detailsIterator.hasNext()) {
                            SectionDetailsItemMetadata detail = (SectionDetailsItemMetadata) detailsIterator.next();
                            // A null detail or null field becomes the text "null" through
                            // String.valueOf.
                            String key = String.valueOf(detail != null ? detail.getKey() : null);
                            String value = String.valueOf(detail != null ? detail.getValue() : null);
                            list.add(new Metadata(key, value, false, ""));
                        }
                    }
                }
            }
        }

        MetadataAdapter adapter = this.controller;
        adapter.metadataList = list;
        adapter.notifyDataSetChanged();
    }

    public MetadataViewModel() {
        this.controller = new MetadataAdapter();
    }
}
