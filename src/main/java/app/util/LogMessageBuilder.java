package app.util;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;

import java.util.HashMap;

import app.chat.adapter.ChatMessageAdapter;

/**
 * Builds the text of log and debug messages and the small string pieces around them.
 */
public class LogMessageBuilder {

    public static StringBuilder create(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder begin(String start) {
        return create(start);
    }

    public static String finish(StringBuilder builder, Object last, String end) {
        return builder.append(last).append(end).toString();
    }

    public static String join(String first, String second) {
        return first + second;
    }

    public static HashMap<String, Object> singleHeader(String name, Object value) {
        HashMap<String, Object> headers = new HashMap<>();
        headers.put(name, value);
        return headers;
    }

    /**
     * The transfer that the adapter keeps for a message id.
     */
    public static TransferObserver findTransferObserver(ChatMessageAdapter adapter, String msgId,
                                                        TransferUtility transferUtility) {
        return transferUtility.getTransferById(adapter.transferIds.get(msgId));
    }
}
