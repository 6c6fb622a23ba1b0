/*
 * Carries the generic type List<? extends UserDetails.UserChannel> so Gson can deserialize a
 * stored channel list.
 */
package app.search;

import com.google.gson.reflect.TypeToken;

import com.ralletec.mobile.contentlive.data.model.UserDetails;

import java.util.List;

public final class ChannelListTypeToken extends TypeToken<List<? extends UserDetails.UserChannel>> {
}
