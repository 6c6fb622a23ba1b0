/*
 * Holds the user-details data as plain Gson-mapped objects: an outer record with one UserDetail
 * and lists of channel, right, role, tab, tenant and chart entries, each a static nested class,
 * plus a separate UserDetailsBody for the outgoing request. Nothing here computes anything. Each
 * value lives in a public mutable field that callers can read directly or through its getter and
 * setter, and both routes touch the same field. Gson fills these objects by matching JSON keys to
 * the @SerializedName strings. Every class is Serializable, so a parsed result can be passed on
 * whole through Java serialization.
 */
package com.ralletec.mobile.contentlive.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Top-level container whose nested classes are all static, so serializing a UserDetails writes no
 * hidden outer-instance reference. No serialVersionUID is declared, so the JVM derives one from
 * the class structure. Adding, removing or retyping a field changes it, and reading back an
 * instance written before that change fails with InvalidClassException. The class keeps the
 * implicit no-argument constructor, so Gson builds it through that constructor and the field
 * initializers below run before any JSON is applied.
 */
public class UserDetails  implements Serializable {

    @SerializedName("UserChannel")
    @Expose
    public List<UserChannel> userChannel = new ArrayList<>();
    /**
     * No initializer, so this stays null whenever the response lacks a "UserDetail" object.
     * Callers have to check for null before reaching into it.
     */
    @SerializedName("UserDetail")
    @Expose
    public UserDetail userDetail;
    /**
     * Declared as ArrayList, though getUserRight hands it out typed as List. The matching setter
     * still demands an ArrayList, so a List obtained from the getter cannot be passed back to it
     * without a copy or a cast.
     */
    @SerializedName("UserRight")
    @Expose
    public ArrayList<UserRight> userRight = new ArrayList<>();
    @SerializedName("UserRole")
    @Expose
    public ArrayList<UserRole> userRole = new ArrayList<>();
    @SerializedName("UserTab")
    @Expose
    public ArrayList<UserTab> userTab = new ArrayList<>();
    @SerializedName("UserTenant")
    @Expose
    public ArrayList<UserTenant> userTenant = new ArrayList<>();
    /**
     * Unlike its sibling lists, this starts as null rather than empty. For example, a response
     * with neither "UserChart" nor "UserTab" yields a null userChart but an empty userTab. Code
     * that iterates charts must guard against null.
     */
    @SerializedName("UserChart")
    @Expose
    public List<UserChart> userChart = null;

    /**
     * Returns the field itself rather than a copy, so adding to or removing from the returned list
     * changes this object's state directly.
     */
    public List<UserChannel> getUserChannel() {
        return userChannel;
    }

    public List<UserChart> getUserChart() {
        return userChart;
    }

    public UserDetail getUserDetail() {
        return userDetail;
    }

    public List<UserRight> getUserRight() {
        return userRight;
    }

    public ArrayList<UserRole> getUserRole() {
        return userRole;
    }

    public List<UserTab> getUserTab() {
        return userTab;
    }

    public ArrayList<UserTenant> getUserTenant() {
        return userTenant;
    }

    /**
     * Stores the caller's reference as given, null included. Later changes the caller makes to
     * that list show up here, because no copy is taken.
     */
    public void setUserChannel(List<UserChannel> userChannel) {
        this.userChannel = userChannel;
    }

    public void setUserChart(List<UserChart> userChart) {
        this.userChart = userChart;
    }

    public void setUserDetail(UserDetail userDetail) {
        this.userDetail = userDetail;
    }

    public void setUserRight(ArrayList<UserRight> userRight) {
        this.userRight = userRight;
    }

    public void setUserRole(ArrayList<UserRole> userRole) {
        this.userRole = userRole;
    }

    public void setUserTab(ArrayList<UserTab> userTab) {
        this.userTab = userTab;
    }

    public void setUserTenant(ArrayList<UserTenant> userTenant) {
        this.userTenant = userTenant;
    }

    /**
     * Per-user record where most keys are typed, but several are left as Object. Gson fills an
     * Object field from the JSON token it finds: a JSON object becomes a LinkedTreeMap, an array
     * becomes an ArrayList, and a number becomes a Double. For example, a value of 5 under
     * "Application" reads back as 5.0. Callers must therefore inspect the runtime type before
     * casting any Object field.
     */
    public static class UserDetail
            implements Serializable{

        /**
         * Boxed Integer, so it is null when the key is absent. Assigning it to an int, or
         * comparing it with ==, unboxes it and throws NullPointerException in that case.
         */
        @SerializedName("AccountStatus")
        @Expose
        public Integer accountStatus;
        @SerializedName("AlternateEmailID")
        @Expose
        public String alternateEmailID;
        /**
         * Typed as Object, so the value's class depends entirely on the JSON shape received. A
         * cast to a specific type fails with ClassCastException if the server sends a different
         * shape.
         */
        @SerializedName("Application")
        @Expose
        public Object application;
        @SerializedName("ChannelsList")
        @Expose
        public Object channelsList;
        @SerializedName("ContactPreference")
        @Expose
        public Object contactPreference;
        /**
         * The key string must match the JSON exactly as written, since Gson key matching is case-
         * and spelling-sensitive. The Java name can change freely, but the annotation value cannot
         * change without also changing the payload.
         */
        @SerializedName("CoutryCode")
        @Expose
        public String coutryCode;
        @SerializedName("CreatedOn")
        @Expose
        public Object createdOn;
        /**
         * Integer here, whereas UserChannel.channelId is a String. Comparing the two needs an
         * explicit conversion: Integer 7 never equals the String "7".
         */
        @SerializedName("DefaultChannelID")
        @Expose
        public Integer defaultChannelID;
        /**
         * Kept as a String even though other ID fields in this class are Integer. A numeric JSON
         * value arrives as text, so 3 is read as "3".
         */
        @SerializedName("DefaultRoleId")
        @Expose
        public String defaultRoleId;
        @SerializedName("DepartmentID")
        @Expose
        public Integer departmentID;
        @SerializedName("DepartmentName")
        @Expose
        public String departmentName;
        @SerializedName("Description")
        @Expose
        public String description;
        @SerializedName("DisplayName")
        @Expose
        public Object displayName;
        @SerializedName("EmailID")
        @Expose
        public String emailID;
        @SerializedName("FirstName")
        @Expose
        public String firstName;
        @SerializedName("FolderId")
        @Expose
        public Object folderId;
        @SerializedName("FolderMemberships")
        @Expose
        public Object folderMemberships;
        /**
         * Boxed Boolean, null when the key is absent. Boolean.TRUE.equals(value) tests it without
         * the unboxing NullPointerException that a plain if (value) would throw.
         */
        @SerializedName("IsADUser")
        @Expose
        public Boolean isADUser;
        @SerializedName("IsAutoLoginEnabled")
        @Expose
        public Boolean isAutoLoginEnabled;
        @SerializedName("IsEmailNotificationReq")
        @Expose
        public Boolean isEmailNotificationReq;
        @SerializedName("IsMessageNotificationReq")
        @Expose
        public Boolean isMessageNotificationReq;
        @SerializedName("IsSMSNotificationReq")
        @Expose
        public Boolean isSMSNotificationReq;
        @SerializedName("IsUserValidated")
        @Expose
        public Boolean isUserValidated;
        /**
         * Timestamps such as this and loginTime are kept as the raw text from the JSON. Gson does
         * not parse dates into String fields, so any date arithmetic requires parsing by the
         * caller.
         */
        @SerializedName("LastLoggedIn")
        @Expose
        public String lastLoggedIn;
        @SerializedName("LastName")
        @Expose
        public String lastName;
        @SerializedName("LoginID")
        @Expose
        public String loginID;
        @SerializedName("LoginTime")
        @Expose
        public String loginTime;
        @SerializedName("MiddleName")
        @Expose
        public String middleName;
        @SerializedName("MobileNo")
        @Expose
        public String mobileNo;
        /**
         * Integer, unlike the Boolean notification flags above it, so it is tested numerically
         * rather than with Boolean.TRUE.equals.
         */
        @SerializedName("NoNotificationReq")
        @Expose
        public Integer noNotificationReq;
        @SerializedName("Operation")
        @Expose
        public Integer operation;
        @SerializedName("Password")
        @Expose
        public Object password;
        @SerializedName("ProductionHouseID")
        @Expose
        public Integer productionHouseID;
        @SerializedName("RolesList")
        @Expose
        public Object rolesList;
        @SerializedName("SearchResultsIndex")
        @Expose
        public Integer searchResultsIndex;
        @SerializedName("TemplateName")
        @Expose
        public Object templateName;
        @SerializedName("TenantId")
        @Expose
        public String tenantId;
        @SerializedName("TenantMemberships")
        @Expose
        public Object tenantMemberships;
        @SerializedName("TenantName")
        @Expose
        public String tenantName;
        /**
         * The key is all lower-case, unlike the PascalCase keys around it. Gson would not match
         * "TotalPage" to it, so the annotation must keep this exact casing.
         */
        @SerializedName("totalpage")
        @Expose
        public Integer totalpage;
        @SerializedName("TypeOfNotificationReq")
        @Expose
        public Object typeOfNotificationReq;
        @SerializedName("UserActivityStatus")
        @Expose
        public Object userActivityStatus;
        @SerializedName("UserID")
        @Expose
        public Integer userID;
        /**
         * Declared String, so the JSON value must be a string token. If the server sent a nested
         * object under this key, Gson would throw JsonSyntaxException and abort the whole
         * UserDetails parse, not just this field. Any structured content inside the string needs a
         * second parse by the caller.
         */
        @SerializedName("UserPreferenceJson")
        @Expose
        public String userPreferenceJson;
        @SerializedName("UserPreferenceXml")
        @Expose
        public String userPreferenceXml;
        @SerializedName("UserTagInfo")
        @Expose
        public Object userTagInfo;
        @SerializedName("UserType")
        @Expose
        public Integer userType;


        /**
         * Getters in this class are plain field reads with no defaulting. A missing key therefore
         * comes back as null, never as zero, false or an empty string.
         */
        public Integer getAccountStatus() {
            return accountStatus;
        }

        public String getAlternateEmailID() {
            return alternateEmailID;
        }

        public Object getApplication() {
            return application;
        }

        public Object getChannelsList() {
            return channelsList;
        }

        public Object getContactPreference() {
            return contactPreference;
        }

        public String getCoutryCode() {
            return coutryCode;
        }

        public Object getCreatedOn() {
            return createdOn;
        }

        public Integer getDefaultChannelID() {
            return defaultChannelID;
        }

        public String getDefaultRoleId() {
            return defaultRoleId;
        }

        public Integer getDepartmentID() {
            return departmentID;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public String getDescription() {
            return description;
        }

        public Object getDisplayName() {
            return displayName;
        }

        public String getEmailID() {
            return emailID;
        }

        public String getFirstName() {
            return firstName;
        }

        public Object getFolderId() {
            return folderId;
        }

        public Object getFolderMemberships() {
            return folderMemberships;
        }

        public Boolean getIsADUser() {
            return isADUser;
        }

        public Boolean getIsAutoLoginEnabled() {
            return isAutoLoginEnabled;
        }

        public Boolean getIsEmailNotificationReq() {
            return isEmailNotificationReq;
        }

        public Boolean getIsMessageNotificationReq() {
            return isMessageNotificationReq;
        }

        public Boolean getIsSMSNotificationReq() {
            return isSMSNotificationReq;
        }

        public Boolean getIsUserValidated() {
            return isUserValidated;
        }

        public String getLastLoggedIn() {
            return lastLoggedIn;
        }

        public String getLastName() {
            return lastName;
        }

        public String getLoginID() {
            return loginID;
        }

        public String getLoginTime() {
            return loginTime;
        }

        public String getMiddleName() {
            return middleName;
        }

        public String getMobileNo() {
            return mobileNo;
        }

        public Integer getNoNotificationReq() {
            return noNotificationReq;
        }

        public Integer getOperation() {
            return operation;
        }

        public Object getPassword() {
            return password;
        }

        public Integer getProductionHouseID() {
            return productionHouseID;
        }

        public Object getRolesList() {
            return rolesList;
        }

        public Integer getSearchResultsIndex() {
            return searchResultsIndex;
        }

        public Object getTemplateName() {
            return templateName;
        }

        public String getTenantId() {
            return tenantId;
        }

        public Object getTenantMemberships() {
            return tenantMemberships;
        }

        public String getTenantName() {
            return tenantName;
        }

        public Integer getTotalpage() {
            return totalpage;
        }

        public Object getTypeOfNotificationReq() {
            return typeOfNotificationReq;
        }

        public Object getUserActivityStatus() {
            return userActivityStatus;
        }

        public Integer getUserID() {
            return userID;
        }

        public String getUserPreferenceJson() {
            return userPreferenceJson;
        }

        public String getUserPreferenceXml() {
            return userPreferenceXml;
        }

        public Object getUserTagInfo() {
            return userTagInfo;
        }

        public Integer getUserType() {
            return userType;
        }

        /**
         * Setters assign without validation or conversion. Calling one has the same effect as
         * writing the public field directly.
         */
        public void setAccountStatus(Integer accountStatus) {
            this.accountStatus = accountStatus;
        }

        public void setAlternateEmailID(String alternateEmailID) {
            this.alternateEmailID = alternateEmailID;
        }

        public void setApplication(Object application) {
            this.application = application;
        }

        public void setChannelsList(Object channelsList) {
            this.channelsList = channelsList;
        }

        public void setContactPreference(Object contactPreference) {
            this.contactPreference = contactPreference;
        }

        public void setCoutryCode(String coutryCode) {
            this.coutryCode = coutryCode;
        }

        public void setCreatedOn(Object createdOn) {
            this.createdOn = createdOn;
        }

        public void setDefaultChannelID(Integer defaultChannelID) {
            this.defaultChannelID = defaultChannelID;
        }

        public void setDefaultRoleId(String defaultRoleId) {
            this.defaultRoleId = defaultRoleId;
        }

        public void setDepartmentID(Integer departmentID) {
            this.departmentID = departmentID;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDisplayName(Object displayName) {
            this.displayName = displayName;
        }

        public void setEmailID(String emailID) {
            this.emailID = emailID;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public void setFolderId(Object folderId) {
            this.folderId = folderId;
        }

        public void setFolderMemberships(Object folderMemberships) {
            this.folderMemberships = folderMemberships;
        }

        public void setIsADUser(Boolean isADUser) {
            this.isADUser = isADUser;
        }

        public void setIsAutoLoginEnabled(Boolean isAutoLoginEnabled) {
            this.isAutoLoginEnabled = isAutoLoginEnabled;
        }

        public void setIsEmailNotificationReq(Boolean isEmailNotificationReq) {
            this.isEmailNotificationReq = isEmailNotificationReq;
        }

        public void setIsMessageNotificationReq(Boolean isMessageNotificationReq) {
            this.isMessageNotificationReq = isMessageNotificationReq;
        }

        public void setIsSMSNotificationReq(Boolean isSMSNotificationReq) {
            this.isSMSNotificationReq = isSMSNotificationReq;
        }

        public void setIsUserValidated(Boolean isUserValidated) {
            this.isUserValidated = isUserValidated;
        }

        public void setLastLoggedIn(String lastLoggedIn) {
            this.lastLoggedIn = lastLoggedIn;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public void setLoginID(String loginID) {
            this.loginID = loginID;
        }

        public void setLoginTime(String loginTime) {
            this.loginTime = loginTime;
        }

        public void setMiddleName(String middleName) {
            this.middleName = middleName;
        }

        public void setMobileNo(String mobileNo) {
            this.mobileNo = mobileNo;
        }

        public void setNoNotificationReq(Integer noNotificationReq) {
            this.noNotificationReq = noNotificationReq;
        }

        public void setOperation(Integer operation) {
            this.operation = operation;
        }

        public void setPassword(Object password) {
            this.password = password;
        }

        public void setProductionHouseID(Integer productionHouseID) {
            this.productionHouseID = productionHouseID;
        }

        public void setRolesList(Object rolesList) {
            this.rolesList = rolesList;
        }

        public void setSearchResultsIndex(Integer searchResultsIndex) {
            this.searchResultsIndex = searchResultsIndex;
        }

        public void setTemplateName(Object templateName) {
            this.templateName = templateName;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }

        public void setTenantMemberships(Object tenantMemberships) {
            this.tenantMemberships = tenantMemberships;
        }

        public void setTenantName(String tenantName) {
            this.tenantName = tenantName;
        }

        public void setTotalpage(Integer totalpage) {
            this.totalpage = totalpage;
        }

        public void setTypeOfNotificationReq(Object typeOfNotificationReq) {
            this.typeOfNotificationReq = typeOfNotificationReq;
        }

        public void setUserActivityStatus(Object userActivityStatus) {
            this.userActivityStatus = userActivityStatus;
        }

        public void setUserID(Integer userID) {
            this.userID = userID;
        }

        public void setUserPreferenceJson(String userPreferenceJson) {
            this.userPreferenceJson = userPreferenceJson;
        }

        public void setUserPreferenceXml(String userPreferenceXml) {
            this.userPreferenceXml = userPreferenceXml;
        }

        public void setUserTagInfo(Object userTagInfo) {
            this.userTagInfo = userTagInfo;
        }

        public void setUserType(Integer userType) {
            this.userType = userType;
        }
    }

    /**
     * Tenant entry whose fields are all Strings. Matching a tenant against UserDetail.tenantId or
     * UserChannel.tenantId is a String equals comparison, which is case-sensitive.
     */
    public static class UserTenant
            implements Serializable {

        @SerializedName("DisplayName")
        @Expose
        public String displayName;
        @SerializedName("TenantId")
        @Expose
        public String tenantId;
        @SerializedName("TenantName")
        @Expose
        public String tenantName;
        @SerializedName("TenantType")
        @Expose
        public String tenantType;

        public String getDisplayName() {
            return displayName;
        }

        public String getTenantId() {
            return tenantId;
        }

        public String getTenantName() {
            return tenantName;
        }

        public String getTenantType() {
            return tenantType;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }

        public void setTenantName(String tenantName) {
            this.tenantName = tenantName;
        }

        public void setTenantType(String tenantType) {
            this.tenantType = tenantType;
        }
    }

    /**
     * Tab entry in which even the flag-like fields are Strings. Gson's String adapter turns a JSON
     * boolean true into "true" and a number 1 into "1", so tests must compare text values rather
     * than booleans.
     */
    public static class UserTab
            implements Serializable {

        @SerializedName("Acronym")
        @Expose
        public String acronym;
        /**
         * A String, so "true".equals(isDashBoardTab) is the safe test. It returns false both for
         * null and for any other spelling the server might send.
         */
        @SerializedName("IsDashBoardTab")
        @Expose
        public String isDashBoardTab;
        @SerializedName("IsSplitPanel")
        @Expose
        public String isSplitPanel;
        @SerializedName("RoleId")
        @Expose
        public String roleId;
        @SerializedName("TabLabel")
        @Expose
        public String tabLabel;
        /**
         * Stored exactly as received. Gson neither resolves nor checks it against any base
         * address.
         */
        @SerializedName("TabURL")
        @Expose
        public String tabURL;

        public String getAcronym() {
            return acronym;
        }

        public String getIsDashBoardTab() {
            return isDashBoardTab;
        }

        public String getIsSplitPanel() {
            return isSplitPanel;
        }

        public String getRoleId() {
            return roleId;
        }

        public String getTabLabel() {
            return tabLabel;
        }

        public String getTabURL() {
            return tabURL;
        }

        public void setAcronym(String acronym) {
            this.acronym = acronym;
        }

        public void setIsDashBoardTab(String isDashBoardTab) {
            this.isDashBoardTab = isDashBoardTab;
        }

        public void setIsSplitPanel(String isSplitPanel) {
            this.isSplitPanel = isSplitPanel;
        }

        public void setRoleId(String roleId) {
            this.roleId = roleId;
        }

        public void setTabLabel(String tabLabel) {
            this.tabLabel = tabLabel;
        }

        public void setTabURL(String tabURL) {
            this.tabURL = tabURL;
        }
    }

    /**
     * Role entry where IDs, flags and audit timestamps all arrive as text. Numeric or boolean JSON
     * values are converted to their string forms on read.
     */
    public static class UserRole
            implements Serializable {

        @SerializedName("ApplicationId")
        @Expose
        public String applicationId;
        @SerializedName("CreatedBy")
        @Expose
        public String createdBy;
        @SerializedName("CreatedOn")
        @Expose
        public String createdOn;
        @SerializedName("CssColorCode")
        @Expose
        public String cssColorCode;
        @SerializedName("Description")
        @Expose
        public String description;
        @SerializedName("DisplayName")
        @Expose
        public String displayName;
        @SerializedName("IsSysRole")
        @Expose
        public String isSysRole;
        /**
         * The key uses "Isactive" casing, which differs from the "IsSysRole" pattern just above
         * it. The annotation value must keep that exact form to match the JSON.
         */
        @SerializedName("Isactive")
        @Expose
        public String isactive;
        @SerializedName("ModifiedBy")
        @Expose
        public String modifiedBy;
        @SerializedName("ModifiedOn")
        @Expose
        public String modifiedOn;
        @SerializedName("RoleId")
        @Expose
        public String roleId;
        @SerializedName("RoleName")
        @Expose
        public String roleName;
        @SerializedName("TenantId")
        @Expose
        public String tenantId;

        public String getApplicationId() {
            return applicationId;
        }

        public String getCreatedBy() {
            return createdBy;
        }

        public String getCreatedOn() {
            return createdOn;
        }

        public String getCssColorCode() {
            return cssColorCode;
        }

        public String getDescription() {
            return description;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getIsSysRole() {
            return isSysRole;
        }

        public String getIsactive() {
            return isactive;
        }

        public String getModifiedBy() {
            return modifiedBy;
        }

        public String getModifiedOn() {
            return modifiedOn;
        }

        public String getRoleId() {
            return roleId;
        }

        public String getRoleName() {
            return roleName;
        }

        public String getTenantId() {
            return tenantId;
        }

        public void setApplicationId(String applicationId) {
            this.applicationId = applicationId;
        }

        public void setCreatedBy(String createdBy) {
            this.createdBy = createdBy;
        }

        public void setCreatedOn(String createdOn) {
            this.createdOn = createdOn;
        }

        public void setCssColorCode(String cssColorCode) {
            this.cssColorCode = cssColorCode;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public void setIsSysRole(String isSysRole) {
            this.isSysRole = isSysRole;
        }

        public void setIsactive(String isactive) {
            this.isactive = isactive;
        }

        public void setModifiedBy(String modifiedBy) {
            this.modifiedBy = modifiedBy;
        }

        public void setModifiedOn(String modifiedOn) {
            this.modifiedOn = modifiedOn;
        }

        public void setRoleId(String roleId) {
            this.roleId = roleId;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }
    }

    /**
     * Right entry, all Strings. A numeric JSON rightId such as 42 is stored as "42", so lookups by
     * ID compare text.
     */
    public static class UserRight
            implements Serializable {

        @SerializedName("Acronym")
        @Expose
        public String acronym;
        @SerializedName("ApplicationId")
        @Expose
        public String applicationId;
        @SerializedName("CreatedBy")
        @Expose
        public String createdBy;
        @SerializedName("CreatedOn")
        @Expose
        public String createdOn;
        @SerializedName("Description")
        @Expose
        public String description;
        @SerializedName("DisplayName")
        @Expose
        public String displayName;
        /**
         * A String, not a Boolean, so callers must string-compare it rather than unbox it.
         */
        @SerializedName("IsDeleted")
        @Expose
        public String isDeleted;
        @SerializedName("ModifiedBy")
        @Expose
        public String modifiedBy;
        @SerializedName("ModifiedOn")
        @Expose
        public String modifiedOn;
        @SerializedName("ObjectType")
        @Expose
        public String objectType;
        @SerializedName("RightId")
        @Expose
        public String rightId;
        @SerializedName("RoleId")
        @Expose
        public String roleId;
        @SerializedName("TenantId")
        @Expose
        public String tenantId;

        public String getAcronym() {
            return acronym;
        }

        public String getApplicationId() {
            return applicationId;
        }

        public String getCreatedBy() {
            return createdBy;
        }

        public String getCreatedOn() {
            return createdOn;
        }

        public String getDescription() {
            return description;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getIsDeleted() {
            return isDeleted;
        }

        public String getModifiedBy() {
            return modifiedBy;
        }

        public String getModifiedOn() {
            return modifiedOn;
        }

        public String getObjectType() {
            return objectType;
        }

        public String getRightId() {
            return rightId;
        }

        public String getRoleId() {
            return roleId;
        }

        public String getTenantId() {
            return tenantId;
        }

        public void setAcronym(String acronym) {
            this.acronym = acronym;
        }

        public void setApplicationId(String applicationId) {
            this.applicationId = applicationId;
        }

        public void setCreatedBy(String createdBy) {
            this.createdBy = createdBy;
        }

        public void setCreatedOn(String createdOn) {
            this.createdOn = createdOn;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public void setIsDeleted(String isDeleted) {
            this.isDeleted = isDeleted;
        }

        public void setModifiedBy(String modifiedBy) {
            this.modifiedBy = modifiedBy;
        }

        public void setModifiedOn(String modifiedOn) {
            this.modifiedOn = modifiedOn;
        }

        public void setObjectType(String objectType) {
            this.objectType = objectType;
        }

        public void setRightId(String rightId) {
            this.rightId = rightId;
        }

        public void setRoleId(String roleId) {
            this.roleId = roleId;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }
    }

    /**
     * Chart entry whose order is a String. Sorting on it directly is lexicographic: "10" sorts
     * before "9". Ordering charts numerically requires parsing chartOrder first, and a non-numeric
     * or null value then needs handling.
     */
    public static class UserChart
            implements Serializable {

        @SerializedName("ChartOrder")
        @Expose
        public String chartOrder;
        @SerializedName("ChartUrl")
        @Expose
        public String chartUrl;
        @SerializedName("TabName")
        @Expose
        public String tabName;

        public String getChartOrder() {
            return chartOrder;
        }

        public String getChartUrl() {
            return chartUrl;
        }

        public String getTabName() {
            return tabName;
        }

        public void setChartOrder(String chartOrder) {
            this.chartOrder = chartOrder;
        }

        public void setChartUrl(String chartUrl) {
            this.chartUrl = chartUrl;
        }

        public void setTabName(String tabName) {
            this.tabName = tabName;
        }
    }

    /**
     * Channel entry keyed by String IDs. Matching one against UserDetail.defaultChannelID, which
     * is an Integer, means converting one side first.
     */
    public static class UserChannel
            implements Serializable {

        @SerializedName("ChannelAcronym")
        @Expose
        public String channelAcronym;
        @SerializedName("ChannelDispName")
        @Expose
        public String channelDispName;
        @SerializedName("ChannelId")
        @Expose
        public String channelId;
        @SerializedName("TenantId")
        @Expose
        public String tenantId;

        public String getChannelAcronym() {
            return channelAcronym;
        }

        public String getChannelDispName() {
            return channelDispName;
        }

        public String getChannelId() {
            return channelId;
        }

        public String getTenantId() {
            return tenantId;
        }

        public void setChannelAcronym(String channelAcronym) {
            this.channelAcronym = channelAcronym;
        }

        public void setChannelDispName(String channelDispName) {
            this.channelDispName = channelDispName;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }
    }

    // Field names double as the JSON keys of the request body.
    public static class UserDetailsBody  implements Serializable{

        /**
         * Preset so each new body carries this value unless setApplicationName or a direct field
         * write replaces it. The field is neither final nor static, so each instance holds its own
         * copy.
         */
        public String ApplicationName = "BC";
        /**
         * Gson uses the field name, not the accessor name, as the JSON key. The key sent is
         * therefore "zTSID", and getTSID and setTSID have no effect on it. Renaming this field
         * changes the request body.
         */
        public String zTSID;
        /**
         * Sent under the key "TenantId", alongside the separate "TenantIds" field below. Both are
         * plain Strings that the caller fills as needed.
         */
        public String TenantId;
        public String TenantIds;
        public String UserId;
        /**
         * As with zTSID, the key on the wire is the field name "zzrandom", while the accessor pair
         * is named RandomValue. Renaming the accessors is harmless, but renaming the field changes
         * the key.
         */
        public String zzrandom;

        /**
         * Plain field reads. A field that was never set returns null, except ApplicationName,
         * which returns its preset value.
         */
        public String getApplicationName() {
            return ApplicationName;
        }

        public String getRandomValue() {
            return zzrandom;
        }

        public String getTSID() {
            return zTSID;
        }

        public String getTenantId() {
            return TenantId;
        }

        public String getTenantIds() {
            return TenantIds;
        }

        public String getUserId() {
            return UserId;
        }

        /**
         * The assignment reaches the field because Java is case-sensitive, so applicationName and
         * ApplicationName are different names. Renaming the parameter to match the field exactly
         * would turn this into a self-assignment that silently leaves the field unchanged.
         */
        public void setApplicationName(String applicationName) {
            ApplicationName = applicationName;
        }

        public void setRandomValue(String randomValue) {
            this.zzrandom = randomValue;
        }

        /**
         * Writes zTSID even though the method name suggests TSID. The serialized key follows the
         * field, as noted above.
         */
        public void setTSID(String TSID) {
            this.zTSID = TSID;
        }

        /**
         * Same case-only distinction as setApplicationName. The parameter tenantId differs from
         * the field TenantId only in its first letter, and that difference is what makes the
         * assignment reach the field.
         */
        public void setTenantId(String tenantId) {
            TenantId = tenantId;
        }

        /**
         * Stores the String as given. Any joining of several tenant IDs into this value is the
         * caller's job.
         */
        public void setTenantIds(String tenantIds) {
            TenantIds = tenantIds;
        }

        /**
         * Relies on the same case distinction between the parameter userId and the field UserId. A
         * null here leaves the key out of the serialized body.
         */
        public void setUserId(String userId) {
            UserId = userId;
        }
    }
}
