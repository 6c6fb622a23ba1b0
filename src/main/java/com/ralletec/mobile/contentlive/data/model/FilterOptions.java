/*
 * Three filter actions a caller can signal: clear, apply or close.
 */
package com.ralletec.mobile.contentlive.data.model;

public enum FilterOptions {
    CLEAR,
    APPLY,
    CLOSE
}
