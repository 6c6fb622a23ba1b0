/*
 * Drives a paged inbox dashboard. Picking a tab, picking a date and scrolling to the end each
 * rewrite the shared request body and page counter, then call fetchInbox. fetchInbox rebuilds the
 * tab titles for the current role and posts the request. Its success callback replaces the
 * adapter's contents on page one; on later pages it removes the placeholder row that loadNextPage
 * added, then appends the new items. Its failure callback undoes that placeholder and the page
 * increment. fetchInbox must run before loadNextPage, setDate or onTabChanged, because those read
 * the lateinit request, user details and tabs it stores.
 */
package app.dashboard

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import app.callback.TabSelectListener
import app.chat.util.dismissProgressDialog
import app.chat.util.isProgressDialogShowing
import app.dashboard.content.ContentsAdapter
import app.dashboard.content.TabsAdapter
import app.remote.api.Callbacks
import app.remote.api.ContentApiClient
import com.ralletec.mobile.contentlive.data.model.ContentsItem
import com.ralletec.mobile.contentlive.data.model.MessageItem
import com.ralletec.mobile.contentlive.data.model.RequestGetInboxDetails
import com.ralletec.mobile.contentlive.data.source.remote.model.GetInboxDetailResponse
import com.ralletec.mobile.contentlive.data.model.UserDetails
import java.util.ArrayList
import java.util.Calendar

class DashboardViewModel : ViewModel(), TabSelectListener, ViewHolderBinder, ContentsAdapter.MessageSelectionListener {

    /**
     * Parsed from the string passed to fetchInbox and used to filter the user's tabs down to those
     * whose roleId matches.
     */
    private var userRoleId: Int=0
    /**
     * Index of the current tab; onTabChanged is the only place it changes, and onTabSelected
     * compares against it.
     */
    private var selectedTab: Int=0
    private lateinit var userDetails: UserDetails
    private lateinit var requestBody: RequestGetInboxDetails
    private lateinit var userTabs: List<UserDetails.UserTab>
    val tabAdapter = TabsAdapter(this)
    val contentAdapter = ContentsAdapter(this, this)
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    val format1Live = MutableLiveData<Boolean>()
    /**
     * One-based page counter; onSuccess treats any value up to 1 as a fresh load that replaces the
     * list, and anything higher as an append.
     */
    private var pageNo = 1
    private var contents = arrayListOf<ContentsItem>()
    val contentsLoaded = MutableLiveData<Boolean>()
    val loading = MutableLiveData<Boolean>()
    val hasMoreContents = MutableLiveData<Boolean>()
    val selectedDate = MutableLiveData<Calendar>()
    /**
     * Backing date for formatDate and the request date; it starts at the current time and only
     * setDate moves it.
     */
    private val calendar = Calendar.getInstance()
    val dateLabel = MutableLiveData<String>()
    val messageEvent = MutableLiveData<Bundle>()
    val tabAcronym = MutableLiveData<String>()
    val tabPosition = MutableLiveData<Int>()

    init {
        dateLabel.value = formatDate(1)
    }

    override fun onTabSelected(holder: RecyclerView.ViewHolder) {
        // Tapping the tab that is already selected does nothing, so no duplicate request is sent.
        if (selectedTab != holder.adapterPosition) {
            // Set before onTabChanged because that method reads tabPosition with a non-null
            // assertion.
            tabPosition.value = holder.adapterPosition
            onTabChanged()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder) {
    }

    /**
     * Advances the page, then appends an empty placeholder row and records its index in
     * loadMorePosition so either callback can remove exactly that row.
     */
    fun loadNextPage() {
        pageNo++
        requestBody.input?.pageNo = pageNo.toString()
        contentAdapter.isLoadingMore = true
        // placeholder row shown while the next page loads
        if (contentAdapter.layoutFormat.equals("FORMAT1")) {
            contentAdapter.contents.add(ContentsItem())
            contentAdapter.loadMorePosition = contentAdapter.contents.size - 1
        } else {
            // In non-FORMAT1 layouts the rows are the messages of the first content item, so this
            // path needs contents[0] to exist.
            contentAdapter.contents[0].message.add(MessageItem())
            contentAdapter.loadMorePosition = contentAdapter.contents[0].message.size - 1
        }
        contentAdapter.notifyDataSetChanged()

        fetchInbox(selectedTab,requestBody, userDetails, userRoleId.toString())
    }

    fun fetchInbox(
        selectedtab: Int,
        request: RequestGetInboxDetails?,
        userDetails: UserDetails,
        userRoleId: String
    ) {
        // The non-null assertion throws if a null request is passed.
        this.requestBody = request!!
        this.userDetails = userDetails
        this.userRoleId = userRoleId.toInt()
        // Tabs are re-derived on every fetch; a roleId that is not numeric makes toInt throw
        // NumberFormatException.
        userTabs = userDetails.userTab.filter {
            (it.roleId.toInt()) == this.userRoleId
        }
        tabAdapter.tabTitles = ArrayList(userTabs.map {
            it.tabLabel
        })
        tabAdapter.selectedTab = selectedtab
        tabAdapter.notifyDataSetChanged()

        ContentApiClient.instance.getInboxDetails(request, object :
            Callbacks.ResultCallback<GetInboxDetailResponse> {
            override fun onSuccess(data: GetInboxDetailResponse) {
                val contentList = data.getInboxDetailsResult()?.contents

                // The response list becomes both this.contents and the adapter's list, so both
                // names refer to one shared list.
                if (pageNo <= 1) {
                    this@DashboardViewModel.contents.clear()
                    contentAdapter.clearContents()
                    val arrayList = contentList as ArrayList<ContentsItem>
                    contents = arrayList
                    // Signals more content only when the first page returned at least one item.
                    hasMoreContents.value = arrayList.isNotEmpty()
                    val displayFormat = requestBody.input?.displayFormat
                    contentAdapter.layoutFormat = displayFormat
                    contentAdapter.contents = arrayList
                    contentAdapter.notifyDataSetChanged()
                    contentsLoaded.value = true
                } else {
                    // The placeholder is removed before new items are added, so loadMorePosition
                    // still points at it.
                    if (contentAdapter.layoutFormat.equals("FORMAT1")) {
                        if (contentAdapter.contents[contentAdapter.loadMorePosition] != null) {
                            contentAdapter.contents.removeAt(contentAdapter.loadMorePosition)
                            contentAdapter.notifyItemRemoved(contentAdapter.loadMorePosition)
                            contentAdapter.isLoadingMore = false
                        }
                    } else {
                        if (contentAdapter.contents[0].message[contentAdapter.loadMorePosition] != null) {

                            contentAdapter.contents[0].message.removeAt(contentAdapter.loadMorePosition)
                            contentAdapter.notifyItemRemoved(contentAdapter.loadMorePosition)
                            contentAdapter.isLoadingMore = false
                        }
                    }

                    // An empty later page only drops the placeholder; contentsLoaded is not
                    // posted.
                    if (!contentList.isNullOrEmpty()) {
                        val displayFormat = requestBody.input?.displayFormat
                        // Reads the request's displayFormat rather than the adapter's
                        // layoutFormat; page one copied the former into the latter.
                        if (displayFormat.equals("FORMAT1")) {

                            contentAdapter.contents.addAll(contentList)
                            contentAdapter.notifyDataSetChanged()
                        } else {
                            // For message layouts, only the first returned item's messages are
                            // appended.
                            contentAdapter.appendMessages(contentList.first()?.message as ArrayList<MessageItem>)
                        }
                        contentsLoaded.value = true
                    }
                }
                if (isProgressDialogShowing()) {
                    dismissProgressDialog()
                }
            }

            override fun onFailure(t: Throwable) {
                // A failed later page removes its placeholder and steps the page counter back.
                if (pageNo > 1 && contentAdapter.isLoadingMore) {
                    if (contentAdapter.layoutFormat.equals("FORMAT1")) {
                        contentAdapter.contents.removeAt(contentAdapter.loadMorePosition)
                    } else {
                        contentAdapter.contents[0].message.removeAt(contentAdapter.loadMorePosition)
                    }
                    contentAdapter.notifyItemRemoved(contentAdapter.loadMorePosition)
                    contentAdapter.isLoadingMore = false
                    // Stepping back lets the next loadNextPage retry the same page; for example,
                    // if page 3 fails, pageNo returns to 2 and the next scroll requests 3 again.
                    pageNo--
                    requestBody.input?.pageNo = pageNo.toString()
                }
                dismissProgress()
            }
        })
    }

    /**
     * Zero-pads single-character values: 7 becomes "07", 12 stays "12", and -5 stays "-5" because
     * it is already two characters long.
     */
    fun formatNumber(number: Int): String {
        return if (number.toString().length == 1)
            "0$number"
        else
            number.toString()
    }

    /**
     * Month is zero-based as in Calendar. The label is day-month-year while the request gets
     * year-month-day; for example, month 0 and day 5 give a label starting "05-01-".
     */
    fun setDate(year: Int, month: Int, day: Int) {
        pageNo = 1
        dateLabel.value = "${formatNumber(day)}-${formatNumber(month + 1)}-$year"
        requestBody.input?.date = "$year-${formatNumber(month + 1)}-${formatNumber(day)}"
        calendar.set(year, month, day)
        requestBody.input?.pageNo = pageNo.toString()
        fetchInbox(selectedTab,requestBody, userDetails, userRoleId.toString())
    }

    /**
     * Packs the selected messages, position and asset type into a Bundle under fixed keys and
     * posts it through messageEvent.
     */
    override fun onMessagesSelected(
        messages: ArrayList<MessageItem?>,
        postion: Int,
        assetType: Int
    ) {
        val bundle = Bundle()
        bundle.putParcelableArrayList("messageItem", messages)
        bundle.putInt("POSITION", postion)
        bundle.putInt("ASSET_TYPE", assetType)
        messageEvent.value = bundle
    }

    /**
     * Type 1 gives day-month-year for display; any other value gives year-month-day for the
     * request.
     */
    fun formatDate(type: Int): String {
        return if (type == 1) {
            "${formatNumber(calendar.get(Calendar.DAY_OF_MONTH))}-" +
                    "${formatNumber(calendar.get(Calendar.MONTH) + 1)}-${calendar.get(Calendar.YEAR)}"
        } else {
            "${calendar.get(Calendar.YEAR)}-" +
                    "${formatNumber(calendar.get(Calendar.MONTH) + 1)}-${formatNumber(calendar.get(Calendar.DAY_OF_MONTH))}"

        }
    }

    override fun onCleared() {
        disposables.clear()
    }

    fun dismissProgress() {
        dismissProgressDialog()
    }

    /**
     * Posts the same Calendar instance that setDate later mutates, not a snapshot.
     */
    fun publishDate() {
        selectedDate.value = calendar
    }

    /**
     * Resets paging to page one and rebuilds the request from the chosen tab's acronym, keeping
     * the previously set calendar date.
     */
    fun onTabChanged() {
        disposables.clear()
        tabAcronym.value = userTabs[tabPosition.value!!].acronym
        contentAdapter.clearContents()
        loading.value = true
        requestBody.input?.pageNo = "1"
        pageNo = 1
        dateLabel.value = formatDate(1)
        selectedTab = tabPosition.value!!
        val selectedAcronym = userTabs.map { it.acronym }[tabPosition.value!!]
        // The acronym is split on spaces: the first word becomes notificationType and the last
        // becomes contentType, so "A B C" gives "A" and "C", and a single word sets both.
        val columns = selectedAcronym.split(" ")
        requestBody.input?.run {
            dashboard = selectedAcronym
            contentType = columns.last()
            notificationType = columns.first()
            date = formatDate(2)
        }
        // Acronyms mentioning "program" or "clip" (case-insensitive) use FORMAT1 with 10 per page;
        // all others use FORMAT2 with 12. format1Live tells the view which layout applies.
        if (!selectedAcronym.contains("program", ignoreCase = true) && !selectedAcronym.contains("clip", ignoreCase = true)) {
            requestBody.input?.run {
                displayFormat = "FORMAT2"
                pageSize = "12"
            }
            format1Live.value = false
        } else {
            requestBody.input?.run {
                displayFormat = "FORMAT1"
                pageSize = "10"
            }
            format1Live.value = true
        }
        fetchInbox(selectedTab,requestBody, userDetails, userRoleId.toString())
    }
}
