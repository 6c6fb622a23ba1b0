/*
 * Base fragment that, once attached, keeps the host context, treats the host as its
 * FragmentNavigator, and creates an API request helper and session preferences for subclasses; it
 * empties an optional view cache when its view is destroyed.
 */
package app.ui.content

import android.content.Context
import androidx.fragment.app.Fragment
import app.session.SessionPrefs
import app.callback.FragmentNavigator
import com.ralletec.mobile.contentlive.networking.CLApiRequest
import java.util.HashMap

open class ContentFragment : Fragment() {
    /**
     * The lateinit fields below are set only in onAttach; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activityContext: Context
    lateinit var fragmentChangesListener: FragmentNavigator
    lateinit var apiRequest: CLApiRequest
    lateinit var userPreferenceData: SessionPrefs


    open fun clearCachedViews() {
        cachedViews?.clear()
    }

    override fun onAttach(context: Context) {
        activityContext = context
        // Throws ClassCastException unless the host context implements FragmentNavigator.
        fragmentChangesListener = activityContext as FragmentNavigator
        apiRequest = CLApiRequest(activityContext)
        userPreferenceData = SessionPrefs.getInstance(activityContext)
        super.onAttach(context)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        clearCachedViews()
    }

    /**
     * Never assigned in this class; it stays null, and clearCachedViews does nothing, unless a
     * subclass sets it.
     */
    var cachedViews: HashMap<Any, Any>? = null

}
