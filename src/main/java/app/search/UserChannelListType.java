package app.search;

import com.ralletec.mobile.contentlive.data.model.UserDetails;

import java.util.List;

/**
 * Declares no members; only the generic argument List<? extends UserDetails.UserChannel> is added.
 */
public final class UserChannelListType extends b.g.d.e0.a<List<? extends UserDetails.UserChannel>> {
}
