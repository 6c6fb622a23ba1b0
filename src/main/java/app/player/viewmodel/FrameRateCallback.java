/*
 * Handles the response of the bulk object-details request. On success it requires a non-null
 * result and a non-null asset-details list. When that list has entries, it reads the frame rate
 * and SOM of the first entry into two strings. Nothing is stored or posted anywhere, and a failure
 * is dropped after its null check.
 */
package app.player.viewmodel;

import com.ralletec.mobile.contentlive.data.source.remote.model.AssesDetailsItem;
import com.ralletec.mobile.contentlive.data.source.remote.model.GetObjectDetailsInBulkResult;

import app.remote.api.Callbacks;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class FrameRateCallback implements Callbacks.ResultCallback {
    @Override
    public void onSuccess(Object data) {
        // Casting null gives null, so result is null exactly when data is; the intrinsic check
        // then throws for that payload before the throw null is reached.
        GetObjectDetailsInBulkResult result = (GetObjectDetailsInBulkResult) data;
        if (result == null) {
            Intrinsics.checkParameterIsNotNull(data, "data");
            throw null;
        }

        List<AssesDetailsItem> assesDetails = result.getAssesDetails();
        Boolean isEmpty;
        if (assesDetails != null) isEmpty = assesDetails.isEmpty();
        else isEmpty = null;
        // A missing list fails here through throwNpe, while an empty list passes and just skips
        // the block below.
        if (isEmpty == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        if (!isEmpty) {
            AssesDetailsItem frameRateItem = result.getAssesDetails() != null ? result.getAssesDetails().get(0) : null;
            String frameRateLog = new StringBuilder("frame Rate  getObjectDetailsInBulk :: ")
                    .append(frameRateItem != null ? frameRateItem.getFrameRate() : null).toString();
            AssesDetailsItem somItem = result.getAssesDetails() != null ? result.getAssesDetails().get(0) : null;
            String somLog = (new StringBuilder()).append("frame Rate som  getObjectDetailsInBulk :: ")
                    .append(somItem != null ? somItem.getSom() : null).toString();
        }
    }

    @Override
    public void onFailure(Throwable t) {
        // Only a null throwable is rejected; any real failure is ignored.
        if (t == null) {
            Intrinsics.checkParameterIsNotNull(t, "t");
            throw null;
        }
    }
}
