package com.ralletec.mobile.contentlive.data.model;

/**
 * One module of the effective permissions: its name and its actions, a comma-separated string.
 */
public final class Module {

    public String name;
    public String actions;

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getActions() {
        return this.actions;
    }

    public final void setActions(String actions) {
        this.actions = actions;
    }
}
