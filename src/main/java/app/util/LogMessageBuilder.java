package app.util;

import java.util.HashMap;

/**
 * Builds the text of a model's toString or a log message: the opening label, the fields the caller
 * appends, then the last value and the closing text; and the small string pieces around them.
 */
public final class LogMessageBuilder {

    private LogMessageBuilder() {
    }

    public static StringBuilder create(String start) {
        return new StringBuilder(start);
    }

    public static String finish(StringBuilder builder, String last, String end) {
        builder.append(last);
        builder.append(end);
        return builder.toString();
    }

    public static String join(String first, String second) {
        return first + second;
    }

    public static HashMap<String, Object> singleHeader(String name, Object value) {
        HashMap<String, Object> headers = new HashMap<>();
        headers.put(name, value);
        return headers;
    }
}
