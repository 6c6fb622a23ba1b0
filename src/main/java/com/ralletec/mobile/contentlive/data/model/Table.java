package com.ralletec.mobile.contentlive.data.model;

import java.io.Serializable;

/**
 * One stream row of the essence details ("Table"): its protocol, stream class and type, the
 * streaming URL, its display usage, language and version.
 */
public final class Table implements Serializable {

    public String protocol;
    public String streamclass;
    public String streamtype;
    public String streamingURL;
    public String displayPREFUSAGE;
    public String language;
    public String asversion;
}
