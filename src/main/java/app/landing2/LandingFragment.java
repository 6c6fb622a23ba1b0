package app.landing2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.Checkable;
import app.callback.ParamCallback;
import app.callback.TabSelectListener;
import app.session.NetworkReceiver;
import app.session.SessionPrefs;
import app.ui.content.ContentFragment;
import app.ui.channel.ChannelAdapter;
import app.chat.util.ChatUtilsKt;

import com.google.gson.Gson;

import com.ralletec.mobile.contentlive.R;
import com.ralletec.mobile.contentlive.application.CLApplication;
import com.ralletec.mobile.contentlive.common.activity.LandingActivity;
import com.ralletec.mobile.contentlive.data.model.DataParser;
import com.ralletec.mobile.contentlive.data.model.DeviceConfiguration;
import com.ralletec.mobile.contentlive.data.model.UserDetails;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.fragment.app.FragmentActivity;

/**
 * Landing Screen Fragment which shows user's role and channels allowed for the user.
 * Upon channel selecting, the tabs assigned to user would be loaded in the further steps.
 */
public class LandingFragment extends ContentFragment implements AdapterView.OnItemSelectedListener, ParamCallback, TabSelectListener, Checkable {

    // To receive the root view of the fragment
    public View rootView;

    // Spinner view to load all the  user assigned roles for the particular  user
    public Spinner roleSpinner;

    // For displaying all channels allowed for the user for the assigned role.
    public RecyclerView channelList;

    // User profile object
    public UserDetails userDetails;

    // Method to handle API Call success from cloud
    @Override
    public void onValue(int apiNumber, Object value) {
        // The numbers match the ones passed to setApiNumber: 14 is the device configuration
        // request, 13 is the user details request, and 12 only closes the progress dialog. Any
        // other number is ignored.
        switch (apiNumber) {
            case 12:
                ChatUtilsKt.dismissProgressDialog();
                break;
            /* Upon receiving API response for user details API. Involves below features.
             * Saving the recent Channel list for user in user preference.
             * Saving the values of the user preference XML and the full name of the user, when the XML is available.
             * Set the retrieved role list to the drop down, selecting the roleId fetched from preference, else the defaultRoleId of the user, else the first role.
             * Populate the channel list in the grid for the user to choose.
             * */
            case 13:
                ChatUtilsKt.dismissProgressDialog();
                userDetails = DataParser.parseJson((String) value, UserDetails.class);
                // The channel list is committed first, so it stays saved even if a later step in
                // this case throws.
                if (userDetails != null) {
                    userPreferenceData.editor.putString("CHANNEL_LIST", new Gson().toJson(userDetails.getUserChannel())).commit();
                }
                try {
                    // Mapping the user preference XML in user preferences
                    if (userDetails != null && userDetails.getUserDetail().getUserPreferenceXml() != null) {
                        ChatUtilsKt.saveTimeZoneFromXml(userDetails.getUserDetail().getUserPreferenceXml(), userPreferenceData);
                        String fullName = userDetails.getUserDetail().getFirstName() + " " + userDetails.getUserDetail().getLastName();
                        SessionPrefs.getInstance(activityContext).editor.putString("FULL_NAME", fullName).commit();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                List<String> roleNameList = new ArrayList<>();

                int roleIndex = -1;
                if (userDetails != null) {
                    // The saved role id takes priority over the default role id. The default is
                    // checked only while no match has been found, and a later saved-id match
                    // overrides an earlier default match. Example: roles [A, B, C] with saved id B
                    // and default id A pick A at index 0, then B at index 1, so index 1 is
                    // selected.
                    for (int i = 0; i < userDetails.getUserRole().size(); i++) {
                        roleNameList.add(userDetails.getUserRole().get(i).getRoleName());
                        if (userDetails.getUserRole().get(i).getRoleId().equals(userPreferenceData.getRoleId())) {
                            roleIndex = i;
                        } else if (roleIndex == -1) {
                            if (userDetails.getUserRole().get(i).getRoleId().equals(userDetails.getUserDetail().getDefaultRoleId())) {
                                roleIndex = i;
                            }
                        }
                    }
                    // If neither id matches, the first role is selected.
                    roleIndex = roleIndex == -1 ? 0 : roleIndex;
                    ArrayAdapter rolesDataAdapter = new ArrayAdapter(activityContext, R.layout.row_item_0_role_dropdown, roleNameList);
                    rolesDataAdapter.setDropDownViewResource(R.layout.row_item_role_drop_down);
                    roleSpinner.setAdapter(rolesDataAdapter);
                    // The selection is reported through onItemSelected, which stores that role's
                    // id and name.
                    roleSpinner.setSelection(roleIndex);
                } else {
                    Toast.makeText(activityContext, "No user role available.", Toast.LENGTH_SHORT).show();
                    break;
                }

                channelList.setHasFixedSize(true);
                // Channels are laid out three per row.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(activityContext, 3);
                channelList.setLayoutManager(gridLayoutManager);
                ChannelAdapter adapter;
                adapter = new ChannelAdapter(activityContext, this, userDetails.getUserChannel());
                channelList.setAdapter(adapter);
                break;
            // Upon receiving the device configuration, saving the channel logo and loading the user details.
            case 14:
                ChatUtilsKt.dismissProgressDialog();
                DeviceConfiguration deviceConfiguration = DataParser.parseJson((String) value, DeviceConfiguration.class);
                // The logo is saved before user details load, so later calls to onCreateView find
                // a non-empty logo and skip this request.
                userPreferenceData.editor.putString("CHANNEL_LOGO", deviceConfiguration.getChannelLogo()).commit();
                loadUserDetails();
                break;
        }
    }

    // Method to handle API Call failure from cloud
    @Override
    public void onText(int apiNumber, String value) {
        // The dialog is closed for every failed call. Only a user details failure whose JSON body
        // has errorcode UA2004 navigates to destination 1. Other bodies, including ones that are
        // not JSON, do nothing more.
        ChatUtilsKt.dismissProgressDialog();
        if (apiNumber == 13) {
            try {
                JSONObject obj = new JSONObject(value.toString());
                if (obj.has("errorcode") && obj.getString("errorcode").equals("UA2004")) {
                    fragmentChangesListener.navigateTo(1, null, R.id.lyt_fragment_placeholder_2);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    // Handle Role selected action to save the role id and role name in user preference.
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes getUserRole() directly because the spinner adapter was built from
        // that list in the same order.
        userPreferenceData.editor.putString("ROLE_ID", userDetails.getUserRole().get(position).getRoleId()).commit();
        userPreferenceData.editor.putString("ROLE_NAME", userDetails.getUserRole().get(position).getRoleName()).commit();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * With no saved channel logo, the device configuration is requested first, and its response
     * then loads the user details. Otherwise the user details load at once.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_landing, container, false);
        roleSpinner = rootView.findViewById(R.id.spinner_dashboard);
        roleSpinner.setOnItemSelectedListener(this);
        channelList = rootView.findViewById(R.id.rcl_channel_dashboard);
        if (userPreferenceData.getChannelLogo() != null && !userPreferenceData.getChannelLogo().isEmpty()) {
            loadUserDetails();
        } else {
            // No channel logo saved yet, so the device configuration is requested first.
            Map<String, String> map = new HashMap<>();
            map.put("TenantId", userPreferenceData.getTenantId());
            map.put("TSID", ChatUtilsKt.currentTimestampKey(activityContext));
            String payload = DataParser.toJsonString(map);
            // The code is computed over the JSON of the map before this key is added, so TenantId
            // and TSID are signed and the code itself is not. Adding it earlier would change the
            // signed payload.
            map.put("VerificationCode", ChatUtilsKt.signWithHmac(activityContext, payload));
            ChatUtilsKt.showProgressDialog(activityContext, "abc", false);
            apiRequest.selectEndpoint(14).withJson(new JSONObject(map)).withCallback(this).withParams(ChatUtilsKt.buildUserHeaders(activityContext)).start();

        }
        fragmentChangesListener.navigateToTag(activityContext.getResources().getString(R.string.app_name));
        fragmentChangesListener.setLoadingVisible(true);
        return rootView;
    }

    // Method handler for channel list grid item click
    @Override
    public void onTabSelected(RecyclerView.ViewHolder holder) {
        userPreferenceData.editor.putString("CHANNEL_NAME", userDetails.getUserChannel().get(holder.getAdapterPosition()).getChannelDispName()).commit();
        Bundle bundle = new Bundle();
        bundle.putInt("selected_channel_position", holder.getAdapterPosition());
        // This key holds the spinner position, an index into getUserRole(), not a role id.
        bundle.putInt("role_id", roleSpinner.getSelectedItemPosition());
        // The full user details, including tabs for every role, go to the next screen. The
        // filtered list below is used only to check that at least one tab exists.
        bundle.putSerializable("tabs", userDetails); //Sending the user details with the tabs collection as a bundle to the particular channel.
        String roleId = userDetails.getUserRole().get(roleSpinner.getSelectedItemPosition()).getRoleId();
        List<UserDetails.UserTab> userTabList = new ArrayList<>();
        for (UserDetails.UserTab tabs : userDetails.getUserTab()) {
            if (tabs.getRoleId().equals(roleId)) {
                userTabList.add(tabs);
            }
        }
        // If no tab matches the selected role, the user stays on this screen.
        if (userTabList.size() == 0) {
            Toast.makeText(getActivity(), "No Tab(s) assigned to this user for the role Selected. Please contact support team.", Toast.LENGTH_SHORT).show();
        } else {

            NetworkReceiver networkReceiver = new NetworkReceiver();
            FragmentActivity activity = getActivity();
            NetworkReceiver.ConnectionChecker connectionChecker = new NetworkReceiver.ConnectionChecker(activity);
            // The analytics event and navigation happen only when the device is online.
            if (connectionChecker.isOnline()) {
                Bundle bundle1 = new Bundle();
                bundle1.putString("Channel_Clicked", userPreferenceData.getChannelName());
                bundle1.putString("Role_Selected", userPreferenceData.getRoleName());
                bundle1.putString("User_Name", userPreferenceData.getUserName());
                CLApplication.analytics.logEvent("Landing_Events", bundle1);
                fragmentChangesListener.navigateTo(4, bundle, R.id.lyt_fragment_placeholder_0);
            } else {
                getActivity();
            }
        }
    }

    /**
     * Method to load the user details for populating the role assigned and channels list for the particular user.
     */
    public final void loadUserDetails() {
        Map<String, String> map = new HashMap<>();
        map.put("UserId", userPreferenceData.getUserId());
        map.put("TenantId", userPreferenceData.getTenantId());
        map.put("ApplicationName", "BC");
        map.put("TenantIds", userPreferenceData.getTenantId());
        map.put("TSID", ChatUtilsKt.currentTimestampKey(activityContext));
        String payload = DataParser.toJsonString(map);
        // As with the device configuration request, the signature covers the map as serialized
        // before this key is added.
        map.put("zzVerificationCode", ChatUtilsKt.signWithHmac(activityContext, payload));
        ChatUtilsKt.showProgressDialog(activityContext, "Loading...", false);
        apiRequest.selectEndpoint(13).withJson(new JSONObject(map)).withCallback(this).withParams(ChatUtilsKt.buildUserHeaders(activityContext)).start();
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The fragment becomes the back handler only when it is attached to LandingActivity. Other
        // hosts are left unchanged.
        if (context instanceof LandingActivity) {
            ((LandingActivity) context).backHandler = this;
        }
    }
}
