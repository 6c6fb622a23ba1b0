package app.util;

/**
 * Builds the text of a model's toString: the opening label, the fields the caller appends, then
 * the last value and the closing text.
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
}
