/*
 * A fragment that loads a role's dashboard inbox as a paged list or two-column grid, with a reload
 * screen shown whenever the device is offline or loading fails. onViewCreated wires the adapter,
 * buttons and ViewModel observers, then calls loadDashboardContents, which builds a
 * RequestGetInboxDetails from the fragment arguments and session preferences and hands it to
 * DashboardViewModel.fetchInbox. Later pages are pulled by a scroll listener through loadNextPage.
 * The fields canLoadMore, useLinearLayout, layoutManager and tabPosition are shared between that
 * listener, setLinearLayout and the observers that the ViewModel drives.
 */
package app.dashboard

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback.Checkable
import app.chat.util.dismissProgressDialog
import app.chat.util.showProgressDialog
import app.session.NetworkReceiver
import app.session.SessionPrefs
import app.session.SpacingItemDecoration
import app.ui.binding.LoungeFragmentBinding
import app.ui.content.ContentFragment
import app.ui.ids.ResourceIds
import com.ralletec.mobile.contentlive.R
import com.ralletec.mobile.contentlive.common.activity.LandingActivity
import com.ralletec.mobile.contentlive.data.model.Input
import com.ralletec.mobile.contentlive.data.model.RequestGetInboxDetails
import com.ralletec.mobile.contentlive.data.model.UserDetails
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DashboardFragment : ContentFragment(),Checkable{

    /**
     * Scroll bookkeeping refreshed on each downward scroll and compared to decide when the end of
     * the list is visible.
     */
    private  var firstVisibleItem=0
    private  var visibleItemCount=0
    private  var totalItemCount=0
    private var tabPosition=0

    /**
     * Gate that stops repeated page requests; cleared when a page is requested and set again only
     * by the hasMoreContents observer.
     */
    private var canLoadMore=true
    private var useLinearLayout = true

    private lateinit var layoutManager : RecyclerView.LayoutManager
    private lateinit var viewModel : DashboardViewModel
    private lateinit var binding : LoungeFragmentBinding
    private lateinit var itemOffsetDecoration: SpacingItemDecoration
    private var scrollListener: RecyclerView.OnScrollListener? = null


    /**
     * Read from the "tabs" argument on every access; the cast throws if that argument is absent or
     * of another type.
     */
    private val userDetails: UserDetails
        get() = arguments?.get("tabs") as UserDetails

    private val roleId: String
        get() {
            // The "role_id" argument is an index into userRole, not a role id itself.
            return userDetails.userRole?.get(arguments?.get("role_id") as Int)?.roleId as String
        }

    private val currentTab: UserDetails.UserTab?
        get() {
            // Matches tabs by numeric role id and takes the first, so at least one tab must match
            // or get(0) throws.
            return userDetails.userTab?.filter { it.roleId.toInt() == roleId.toInt() }?.get(0)
        }

    /**
     * Does nothing but show the reload layout when offline; otherwise it runs again on every retry
     * from the tab-0 reload button.
     */
    private fun loadDashboardContents() {
        if(NetworkReceiver.ConnectionChecker(this.activity).isOnline()) {
            showProgressDialog(requireActivity(), "Loading...", false)
            SessionPrefs.getInstance(this.activity)
                    .editor
                    .putString("TAB_NAME", userDetails.userTab.filter { it.roleId == roleId } [0].acronym)
                    .commit()
            val position =tabPosition
            val request = RequestGetInboxDetails()
            val input = Input()
            // Splits the tab acronym on spaces: the first word becomes contentType and the last
            // becomes notificationType, so a one-word acronym such as "PROGRAM" fills both with
            // "PROGRAM".
            val acronym = currentTab?.acronym?.split(" ")
            input.channelAcronym =
                    if (userDetails.userChannel != null)
                        userDetails.userChannel?.get(
                                arguments?.getInt("selected_channel_position", -1)!!
                        )?.channelAcronym
                    else null
            input.contentType = acronym?.first()
            input.dashboard = currentTab?.acronym
            // Locale.US keeps the year-month-day digits in ASCII whatever the device locale.
            input.date = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().time)
            if (input.dashboard != null) {
                // PROGRAM and CLIP, case-insensitive, get list format FORMAT1 with 10 items per
                // page; every other dashboard gets the grid format FORMAT2 with 12 per page.
                when {
                    input.dashboard.equals("PROGRAM", ignoreCase = true) -> {
                        input.displayFormat = "FORMAT1"
                        input.pageSize = "10"
                        requireView().findViewById<RecyclerView>(ResourceIds.rcl_dashboard_contents)!!.layoutManager =
                                LinearLayoutManager(activity)
                    }
                    input.dashboard.equals("CLIP", ignoreCase = true) -> {
                        input.displayFormat = "FORMAT1"
                        input.pageSize = "10"
                        requireView().findViewById<RecyclerView>(ResourceIds.rcl_dashboard_contents)!!.layoutManager =
                                LinearLayoutManager(activity)
                    }
                    else -> {
                        requireView().findViewById<RecyclerView>(ResourceIds.rcl_dashboard_contents)!!.layoutManager =
                                GridLayoutManager(activity, 2)
                        input.displayFormat = "FORMAT2"
                        input.pageSize = "12"
                    }
                }
            }
            input.fetchHistorical = "FALSE"
            input.notificationType = acronym?.last()
            input.pageNo = "1"
            request.userId = SessionPrefs.getInstance(context).userId
            request.input = input
            request.tenantId = SessionPrefs.getInstance(context).tenantId

            viewModel.fetchInbox(position, request, userDetails, roleId)
            // Only FORMAT2 selects the grid, so a null dashboard, which leaves displayFormat
            // untouched, takes the linear branch. This call also replaces the layout manager set
            // in the when block with the one stored in the field that the scroll listener reads.
            setLinearLayout(input.displayFormat != "FORMAT2")

            // Requests the next page once the list has been scrolled to its end
            val contentsList = requireView().findViewById<RecyclerView>(ResourceIds.rcl_dashboard_contents)!!
            // Removing the previous listener keeps reloads from stacking several listeners that
            // would each request the next page.
            scrollListener?.let { contentsList.removeOnScrollListener(it) }
            scrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    if (dy > 0) {
                        // For example, with 5 children shown, the first visible at position 7 and
                        // 12 items in total, 5 + 7 >= 12 triggers loadNextPage once.
                        visibleItemCount = layoutManager.childCount
                        totalItemCount = layoutManager.itemCount
                        firstVisibleItem = if (useLinearLayout)
                            (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                        else
                            (layoutManager as GridLayoutManager).findFirstVisibleItemPosition()
                        if (canLoadMore)
                            if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                                canLoadMore = false
                                viewModel.loadNextPage()
                            }
                    }
                }
            }
            contentsList.addOnScrollListener(scrollListener!!)
        }else{
            showReloadLayout()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is LandingActivity)
            // Registers this fragment as the activity's backHandler.
            context.backHandler = this
    }

    override fun onResume() {
        super.onResume()
        val ctx = activityContext
        // Assigned again on every resume, since onAttach runs only once per attach while another
        // screen may have replaced the handler in between.
        if (ctx is LandingActivity)
            ctx.backHandler = this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Scoped to this fragment, so the ViewModel and its adapter outlive view recreation within
        // the same fragment instance.
        viewModel = ViewModelProviders.of(this).get(DashboardViewModel()::class.java)
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_dashboard, container, false)
        binding.setViewModel(viewModel)
        fragmentChangesListener.navigateToTag(userPreferenceData.channelName)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        fragmentChangesListener.setLoadingVisible(true)
        // The adapter is attached before the first load so results from fetchInbox have a list to
        // render into.
        requireView().findViewById<RecyclerView>(ResourceIds.rcl_dashboard_contents)!!.adapter = viewModel.contentAdapter
        itemOffsetDecoration = SpacingItemDecoration(activity!!,R.dimen.rcl_content_grid_spacing)
        // Retry button: clears old contents and shows the list again. Tab 0 repeats the full
        // request, while other tabs ask the ViewModel to reload the current tab if online.
        binding.button.setOnClickListener {
            viewModel.contentAdapter.clearContents()
            binding.layoutRoot.visibility=View.GONE
            binding.firstList.visibility=View.VISIBLE
            if (tabPosition==0)
                loadDashboardContents()
            else {
                if (NetworkReceiver.ConnectionChecker(this.activity).isOnline()) {
                    viewModel.onTabChanged()
                }
                else
                showReloadLayout()
            }
        }
        requireView().findViewById<RecyclerView>(ResourceIds.rcl_dashboard_contents)!!.addItemDecoration(itemOffsetDecoration)
        // The filter icon opens the filter dashboard (code 6)
        requireView().findViewById<View>(R.id.img_dashboard_filter_icon)!!.setOnClickListener {
            fragmentChangesListener.navigateTo(6, null, R.id.lyt_fragment_placeholder_2)
        }
        // The calendar icon opens the graph dashboard (code 5, reviews by date); the date label
        // itself opens the date picker
        requireView().findViewById<View>(R.id.img_dashboard_calendar_icon)!!.setOnClickListener {
            fragmentChangesListener.navigateTo(5, null, R.id.lyt_fragment_placeholder_2)
        }
        // Initialises the lateinit layoutManager before the first load, which matters when offline
        // because setLinearLayout is then never reached.
        layoutManager = LinearLayoutManager(activity)
        loadDashboardContents()

        viewModel.format1Live.observe(viewLifecycleOwner, Observer {
            // The ViewModel can switch between list and grid after results arrive.
            setLinearLayout(it!!)
        })

        viewModel.hasMoreContents.observe(viewLifecycleOwner, Observer {
            canLoadMore = it!!
        })

        viewModel.loading.observe(viewLifecycleOwner, Observer {
            // Shows the progress dialog on every emission, whatever value is sent.
            showProgressDialog(requireActivity(), "Loading...", false)
        })

        viewModel.contentsLoaded.observe(viewLifecycleOwner, Observer {
            showContent(it)
        })

        viewModel.selectedDate.observe(viewLifecycleOwner, Observer {
            showDatePicker(it)
        })

        viewModel.dateLabel.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<TextView>(ResourceIds.tv_date)!!.text = it
        })

        viewModel.messageEvent.observe(viewLifecycleOwner, Observer {
            loadTabContent(it)
        })

        viewModel.tabAcronym.observe(viewLifecycleOwner, Observer {
            // Persists the active tab acronym, the same preference loadDashboardContents writes
            // under "TAB_NAME".
            SessionPrefs.getInstance(activity).setTabName(it)
        })
        viewModel.tabPosition.observe(viewLifecycleOwner, Observer {
            // The tab position is later passed to fetchInbox and decides what the retry button
            // does.
            tabPosition=it
        })

    }



    private fun showDatePicker(calendar: Calendar?) {
        // Opens at the date emitted by the ViewModel; a picked date is handed to setDate only when
        // online, otherwise the reload layout appears.
        DatePickerDialog(activity!!, DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
            if(NetworkReceiver.ConnectionChecker(this.activity).isOnline()) {
                viewModel.setDate(year, monthOfYear, dayOfMonth)
                showProgressDialog(requireActivity(), "Loading...", false)
            }else{
                showReloadLayout()
            }}
                , calendar?.get(Calendar.YEAR)!!, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()

    }

    /**
     * Dismisses the progress dialog either way; true reveals the list and false falls back to the
     * reload layout.
     */
    private fun showContent(isMultipleViewTypes: Boolean) {
        dismissProgressDialog()

        if (isMultipleViewTypes) {
        binding.firstList.visibility=View.VISIBLE
        binding.layoutRoot.visibility=View.GONE
        }

        else
            showReloadLayout()

    }

    private fun loadTabContent(bundle: Bundle?) {
        if(NetworkReceiver.ConnectionChecker(activity).isOnline())
        // Navigates to screen code 7 in the first placeholder, passing the ViewModel's bundle
        // along.
        fragmentChangesListener.navigateTo(7, bundle, R.id.lyt_fragment_placeholder_1)
        else
            showReloadLayout()

    }

    /**
     * Hides the content list and shows the layout that holds the retry button.
     */
    private fun showReloadLayout() {
        binding.firstList.visibility=View.GONE
        binding.layoutRoot.visibility=View.VISIBLE
    }




    /**
     * Swaps the layout manager and item decoration together. The old decoration is removed before
     * a new one is added, so spacing is never applied twice.
     */
    private fun setLinearLayout(linear: Boolean) {
        useLinearLayout = linear
        if (useLinearLayout) {
            layoutManager = LinearLayoutManager(activity)
            firstVisibleItem = (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            requireView().findViewById<RecyclerView>(ResourceIds.rcl_dashboard_contents)!!.removeItemDecoration(itemOffsetDecoration)
            itemOffsetDecoration = SpacingItemDecoration(activity!!,R.dimen.rcl_content_grid_spacing)
            requireView().findViewById<RecyclerView>(ResourceIds.rcl_dashboard_contents)!!.addItemDecoration(itemOffsetDecoration)
            requireView().findViewById<RecyclerView>(ResourceIds.rcl_dashboard_contents)!!.layoutManager = layoutManager

        } else {
            layoutManager = GridLayoutManager(activity, 2)
            firstVisibleItem = (layoutManager as GridLayoutManager).findFirstVisibleItemPosition()
            (layoutManager as GridLayoutManager).spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Items of view type 3 fill both grid columns and all others take one; for types
                // 3, 1, 1 the first item sits alone on a row and the next two share the row below.
                override fun getSpanSize(position: Int): Int =
                        if (viewModel.contentAdapter.getItemViewType(position) == 3)
                            2
                        else
                            1
            }
            requireView().findViewById<RecyclerView>(ResourceIds.rcl_dashboard_contents)!!.removeItemDecoration(itemOffsetDecoration)
            itemOffsetDecoration = SpacingItemDecoration(activity!!,R.dimen.rcl_content_linear_spacing)
            requireView().findViewById<RecyclerView>(ResourceIds.rcl_dashboard_contents)!!.addItemDecoration(itemOffsetDecoration)
            requireView().findViewById<RecyclerView>(ResourceIds.rcl_dashboard_contents)!!.layoutManager = layoutManager
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun isAvailable(): Boolean {
       // Always reports false for the Checkable contract.
       return false
    }

}
