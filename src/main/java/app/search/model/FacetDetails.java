/*
 * Describes one facet of a search request for Gson, with its own sort settings and a list of
 * ChildFacet entries nested under it. The masked constructor supplies defaults, and the
 * no-argument constructor sets every default, so objects Gson builds start from them. equals and
 * hashCode walk the eight fields in declaration order. Because they compare and hash the
 * childFacet list, they rely on ChildFacet's own equals and hashCode, element by element and in
 * order.
 */
package app.search.model;

import app.util.LogMessageBuilder;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.Objects;

public final class FacetDetails {
    @SerializedName("fieldname")
    public String fieldName;
    @SerializedName("childfacet")
    public ArrayList<ChildFacet> childFacet;
    @SerializedName("orderofdisplay")
    public int orderOfDisplay;
    @SerializedName("displayname")
    public String displayName;
    @SerializedName("type")
    public PlaceholderModel type;
    @SerializedName("facetkey")
    public String facetKey;
    @SerializedName("keysorttype")
    public String keySortType;
    @SerializedName("keysortdirection")
    public String keySortDirection;

    // Each bit set in mask replaces the matching argument with its default value.
    public FacetDetails(String fieldName, ArrayList childFacet, int orderOfDisplay, String displayName, PlaceholderModel type, String facetKey, String keySortType, String keySortDirection, int mask) {
        // Bit order follows the parameter list, from 1 for fieldName up to 128 for
        // keySortDirection; mask 192 keeps the first six arguments and resets only the sort fields
        // to "doc_count" and "DESC".
        fieldName = (mask & 1) != 0 ? "OBJECTCLASS_FACET" : fieldName;
        childFacet = (mask & 2) != 0 ? new ArrayList() : childFacet;
        orderOfDisplay = (mask & 4) != 0 ? 0 : orderOfDisplay;
        displayName = (mask & 8) != 0 ? "ContentType" : displayName;
        type = (mask & 16) != 0 ? new PlaceholderModel() : type;
        facetKey = (mask & 32) != 0 ? "FacetContentType" : facetKey;
        keySortType = (mask & 64) != 0 ? "doc_count" : keySortType;
        keySortDirection = (mask & 128) != 0 ? "DESC" : keySortDirection;
        this.fieldName = fieldName;
        this.childFacet = childFacet;
        this.orderOfDisplay = orderOfDisplay;
        this.displayName = displayName;
        this.type = type;
        this.facetKey = facetKey;
        this.keySortType = keySortType;
        this.keySortDirection = keySortDirection;
    }

    public FacetDetails() {
        // 255 sets all eight bits: fieldName "OBJECTCLASS_FACET", an empty child list, order 0,
        // displayName "ContentType", a new PlaceholderModel, facetKey "FacetContentType", and
        // sorting by "doc_count" in "DESC" order.
        this(null, null, 0, null, null, null, null, null, 255);
    }

    @Override
    public String toString() {
        StringBuilder builder = LogMessageBuilder.create("FacetDetails(fieldName=");
        builder.append(fieldName);
        builder.append(", childFacet=");
        builder.append(childFacet);
        builder.append(", orderOfDisplay=");
        builder.append(orderOfDisplay);
        builder.append(", displayName=");
        builder.append(displayName);
        builder.append(", type=");
        builder.append(type);
        builder.append(", facetKey=");
        builder.append(facetKey);
        builder.append(", keySortType=");
        builder.append(keySortType);
        builder.append(", keySortDirection=");
        // The last field and the closing parenthesis are handed to LogMessageBuilder.finish
        // together rather than appended here.
        return LogMessageBuilder.finish(builder, keySortDirection, ")");
    }

    @Override
    public int hashCode() {
        String fieldName = this.fieldName;
        int directionHash = 0;
        int hash1 = (fieldName != null ? fieldName.hashCode() : 0) * 31;
        ArrayList<ChildFacet> childFacet = this.childFacet;
        // orderOfDisplay is added straight into the fold after the child list, so the hash shifts
        // whenever any ChildFacet in the list changes.
        int hash2 = (((hash1 + (childFacet != null ? childFacet.hashCode() : 0)) * 31) + orderOfDisplay) * 31;
        String displayName = this.displayName;
        int hash3 = (hash2 + (displayName != null ? displayName.hashCode() : 0)) * 31;
        PlaceholderModel type = this.type;
        int hash4 = (hash3 + (type != null ? type.hashCode() : 0)) * 31;
        String facetKey = this.facetKey;
        int hash5 = (hash4 + (facetKey != null ? facetKey.hashCode() : 0)) * 31;
        String keySortType = this.keySortType;
        int hash6 = (hash5 + (keySortType != null ? keySortType.hashCode() : 0)) * 31;
        String keySortDirection = this.keySortDirection;
        if (keySortDirection != null) {
            directionHash = keySortDirection.hashCode();
        }
        return hash6 + directionHash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof FacetDetails) {
                FacetDetails facetDetails = (FacetDetails) obj;
                // List equality needs the same ChildFacet entries in the same order, so the same
                // children in another order make the two objects unequal.
                if (Objects.equals(this.fieldName, facetDetails.fieldName) && Objects.equals(this.childFacet, facetDetails.childFacet) && this.orderOfDisplay == facetDetails.orderOfDisplay && Objects.equals(this.displayName, facetDetails.displayName) && Objects.equals(this.type, facetDetails.type) && Objects.equals(this.facetKey, facetDetails.facetKey) && Objects.equals(this.keySortType, facetDetails.keySortType) && Objects.equals(this.keySortDirection, facetDetails.keySortDirection)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
