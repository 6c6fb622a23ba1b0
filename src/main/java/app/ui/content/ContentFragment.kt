package app.ui.content

import android.content.Context
import androidx.fragment.app.Fragment
import app.session.SessionPrefs as UserPreferenceData
import app.callback.FragmentNavigator as FragmentChangesListener
import com.ralletec.mobile.contentlive.networking.CLApiRequest
import java.util.HashMap

open class ContentFragment : Fragment() {
    /**
     * Assigned in onAttach; reading any of these lateinit fields before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activityContext: Context
    lateinit var fragmentChangesListener: FragmentChangesListener
    lateinit var apiRequest: CLApiRequest
    lateinit var userPreferenceData: UserPreferenceData


    open fun clearCachedViews() {
        cachedViews?.clear()
    }

    override fun onAttach(context: Context) {
        activityContext = context
        // Throws ClassCastException unless the host context implements FragmentChangesListener.
        fragmentChangesListener = activityContext as FragmentChangesListener
        apiRequest = CLApiRequest(activityContext)
        userPreferenceData = UserPreferenceData.instance(activityContext)
        super.onAttach(context)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Empties the cache once the view is gone; a null map is skipped.
        clearCachedViews()
    }

    var cachedViews: HashMap<Any, Any>? = null

}
