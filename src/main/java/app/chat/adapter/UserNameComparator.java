/*
 * Orders selectable users by user name, ignoring case by lowercasing both names with the default
 * locale before comparing.
 */
package app.chat.adapter;

import java.util.Comparator;

public class UserNameComparator implements Comparator<UserListAdapter.SelectableUser> {

    @Override
    public int compare(UserListAdapter.SelectableUser item1, UserListAdapter.SelectableUser item2) {
        return item1.user.userName.toLowerCase().compareTo(
                item2.user.userName.toLowerCase());
    }

}
