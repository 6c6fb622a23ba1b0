package app.chat.db;

import com.lorvolia.im.core.model.IMChatUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access object for chat users.
 */
public abstract class ChatUserDao {

    public abstract void insertAll(List<IMChatUser> users);

    public abstract void deleteAll();

    public abstract IMChatUser findByUserId(String userId);

    public abstract List<IMChatUser> getAll();

    /**
     * The stored users among the given ids, in the order of the ids; unknown ids are skipped.
     */
    public ArrayList<IMChatUser> getUsers(ArrayList<String> userIds) {
        ArrayList<IMChatUser> users = new ArrayList<>();
        for (String userId : userIds) {
            IMChatUser user = findByUserId(userId);
            if (user != null) {
                users.add(user);
            }
        }
        return users;
    }
}
