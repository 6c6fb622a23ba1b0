/*
 * Gson TypeToken subclass that captures List of UserChannel, so generic lists deserialize with
 * their element type.
 */
package app.search;

import com.ralletec.mobile.contentlive.data.model.UserDetails;

import java.util.List;

public final class UserChannelListType extends com.google.gson.reflect.TypeToken<List<? extends UserDetails.UserChannel>> {
}
