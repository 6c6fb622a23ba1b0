/*
 * Carries three string clauses that Gson serializes under the keys notclause, orclause and
 * andclause. Construction goes through the flag constructor, which puts in empty strings for
 * flagged arguments before the null checks run. The setters repeat the same non-null check for
 * later changes. equals, hashCode and toString all cover the three fields in the same order, so
 * two instances with equal clause text compare and hash alike.
 */
package app.search.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class SearchClauses {


    @SerializedName("notclause")
    public String notClause;


    @SerializedName("orclause")
    public String orClause;


    @SerializedName("andclause")
    public String andClause;

    // Each set bit in defaults replaces the matching argument with its default value.
    public SearchClauses(String notClause, String orClause, String andClause, int defaults) {
        if ((defaults & 1) != 0) {
            notClause = "";
        }
        if ((defaults & 2) != 0) {
            orClause = "";
        }
        if ((defaults & 4) != 0) {
            andClause = "";
        }
        // The checks see the substituted values, so a null argument fails only when its bit (1
        // not, 2 or, 4 and) is clear.
        Intrinsics.checkParameterIsNotNull(notClause, "notClause");
        Intrinsics.checkParameterIsNotNull(orClause, "orClause");
        Intrinsics.checkParameterIsNotNull(andClause, "andClause");
        this.notClause = notClause;
        this.orClause = orClause;
        this.andClause = andClause;
    }

    /**
     * Direct writes to the public field skip this check, which is why equals and hashCode still
     * handle null.
     */
    public final void setAndClause(String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.andClause = value;
    }

    public final void setNotClause(String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.notClause = value;
    }

    public final void setOrClause(String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.orClause = value;
    }

    public SearchClauses() {
        // 7 is binary 111 and sets all three flags, so every clause starts as an empty string.
        this(null, null, null, 7);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SearchClauses) {
                SearchClauses searchClauses = (SearchClauses) obj;
                if (Intrinsics.areEqual((Object) this.notClause, (Object) searchClauses.notClause) && Intrinsics.areEqual((Object) this.orClause, (Object) searchClauses.orClause) && Intrinsics.areEqual((Object) this.andClause, (Object) searchClauses.andClause)) {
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
        String notClauseValue = this.notClause;
        int andClauseHash = 0;
        // Uses the multiply-by-31 chain: for fields a, b, c the result is (hash(a)*31 +
        // hash(b))*31 + hash(c), with null counted as 0. Int overflow simply wraps.
        int hashCode = (notClauseValue != null ? notClauseValue.hashCode() : 0) * 31;
        String orClauseValue = this.orClause;
        int hashCode2 = (hashCode + (orClauseValue != null ? orClauseValue.hashCode() : 0)) * 31;
        String andClauseValue = this.andClause;
        if (andClauseValue != null) {
            andClauseHash = andClauseValue.hashCode();
        }
        return hashCode2 + andClauseHash;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("SearchClauses(notClause=");
        builder.append(this.notClause);
        builder.append(", orClause=");
        builder.append(this.orClause);
        builder.append(", andClause=");
        builder.append(this.andClause);
        builder.append(")");
        return builder.toString();
    }
}
