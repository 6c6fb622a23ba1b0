/*
 * Holds one string clause that Gson maps to and from the JSON key andclause, with value-based
 * equals, hashCode and toString. The no-argument constructor calls the flag constructor with bit 1
 * set, so the field starts as an empty string rather than null.
 */
package app.search.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class PostFilter {

    @SerializedName("andclause")
    public String andClause;

    // Each set bit in defaults replaces the matching argument with its default value.
    public PostFilter(String andClause, int defaults) {
        if ((defaults & 1) != 0) {
            andClause = "";
        }
        // Runs after the default swap, so a null argument throws here only when bit 1 is clear.
        Intrinsics.checkParameterIsNotNull(andClause, "andclause");
        this.andClause = andClause;
    }

    public PostFilter() {
        this(null, 1);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PostFilter) {
                PostFilter postFilter = (PostFilter) obj;
                if (Intrinsics.areEqual((Object) this.andClause, (Object) postFilter.andClause)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String value = this.andClause;
        // The public field can be reassigned to null directly, so null hashes as 0, matching
        // equals, which treats two nulls as equal.
        return value != null ? value.hashCode() : 0;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("PostFilter(andclause=");
        builder.append(this.andClause);
        builder.append(")");
        return builder.toString();
    }
}
