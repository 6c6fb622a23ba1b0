/*
 * Holds one child facet entry as Gson reads and writes it, with each public field bound to a
 * lowercase JSON key. The masked constructor fills in defaults, and toString, hashCode and equals
 * all cover the same five fields in the same order, so equal objects always hash alike.
 */
package app.search.model;

import app.util.LogMessageBuilder;
import com.google.gson.annotations.SerializedName;
import java.util.Objects;

public final class ChildFacet {
    @SerializedName("facetkey")
    public String facetKey;
    @SerializedName("fieldname")
    public String fieldName;
    @SerializedName("displayname")
    public String displayName;
    @SerializedName("orderofdisplay")
    public int orderOfDisplay;
    @SerializedName("type")
    public PlaceholderModel type;

    // Each bit set in mask replaces the matching argument with its default value.
    public ChildFacet(String facetKey, String fieldName, String displayName, int orderOfDisplay, PlaceholderModel type, int mask) {
        // Parameters are overwritten before they are stored, so a set bit wins over whatever was
        // passed; for example, mask 8 with orderOfDisplay 5 stores 0.
        facetKey = (mask & 1) != 0 ? "OBJECTCLASS" : facetKey;
        fieldName = (mask & 2) != 0 ? "OBJECTCLASS" : fieldName;
        displayName = (mask & 4) != 0 ? "OBJECTCLASS" : displayName;
        orderOfDisplay = (mask & 8) != 0 ? 0 : orderOfDisplay;
        type = (mask & 16) != 0 ? new PlaceholderModel() : type;
        this.facetKey = facetKey;
        this.fieldName = fieldName;
        this.displayName = displayName;
        this.orderOfDisplay = orderOfDisplay;
        this.type = type;
    }

    public ChildFacet() {
        // 31 sets all five bits, so every field gets its default: the three strings become
        // "OBJECTCLASS", order becomes 0 and type is a new PlaceholderModel. Gson uses this
        // constructor when it is present, so keys missing from the JSON keep these values.
        this(null, null, null, 0, null, 31);
    }

    @Override
    public String toString() {
        StringBuilder builder = LogMessageBuilder.create("ChildFacet(facetKey=");
        builder.append(facetKey);
        builder.append(", fieldName=");
        builder.append(fieldName);
        builder.append(", displayName=");
        builder.append(displayName);
        builder.append(", orderOfDisplay=");
        builder.append(orderOfDisplay);
        builder.append(", type=");
        builder.append(type);
        builder.append(")");
        return builder.toString();
    }

    @Override
    public int hashCode() {
        String facetKey = this.facetKey;
        int typeHash = 0;
        // Standard 31-multiplier fold with null counted as 0, and int overflow wraps silently;
        // with only orderOfDisplay = 2 set and the rest null, the result is 62.
        int hash1 = (facetKey != null ? facetKey.hashCode() : 0) * 31;
        String fieldName = this.fieldName;
        int hash2 = (hash1 + (fieldName != null ? fieldName.hashCode() : 0)) * 31;
        String displayName = this.displayName;
        int hash3 = (((hash2 + (displayName != null ? displayName.hashCode() : 0)) * 31) + orderOfDisplay) * 31;
        PlaceholderModel type = this.type;
        if (type != null) {
            typeHash = type.hashCode();
        }
        return hash3 + typeHash;
    }

    @Override
    public boolean equals(Object obj) {
        // The identity check comes first; instanceof also rejects null before any field is read.
        if (this != obj) {
            if (obj instanceof ChildFacet) {
                ChildFacet childFacet = (ChildFacet) obj;
                if (Objects.equals(this.facetKey, childFacet.facetKey) && Objects.equals(this.fieldName, childFacet.fieldName) && Objects.equals(this.displayName, childFacet.displayName) && this.orderOfDisplay == childFacet.orderOfDisplay && Objects.equals(this.type, childFacet.type)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
