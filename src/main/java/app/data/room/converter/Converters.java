package app.data.room.converter;

import app.chat.db.SerializeUtil;
import com.lorvolia.im.core.model.IMChatMessage;
import com.lorvolia.im.core.model.IMChatRoomDetail;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads the BLOB columns back from the bytes SerializeUtil.serialize wrote. Bytes that are null,
 * unreadable or of another type give an empty list or map.
 */
public class Converters {

    public static ArrayList<IMChatMessage.IMMsgMember> toMsgMembers(byte[] data) {
        return read(data, new ArrayList<IMChatMessage.IMMsgMember>());
    }

    public static ArrayList<IMChatRoomDetail.IMChatRoomMember> toRoomMembers(byte[] data) {
        return read(data, new ArrayList<IMChatRoomDetail.IMChatRoomMember>());
    }

    public static HashMap<String, String> toMsgMetaData(byte[] data) {
        return read(data, new HashMap<String, String>());
    }

    @SuppressWarnings("unchecked")
    private static <T> T read(byte[] data, T empty) {
        try {
            return (T) empty.getClass().cast(SerializeUtil.deserialize(data));
        } catch (Exception e) {
            return empty;
        }
    }
}
