// Stand-in for Fast Android Networking's ResponseType: only the value CLApiRequest uses.
package com.androidnetworking.common;

public enum ResponseType {
    STRING
}
