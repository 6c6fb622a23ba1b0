package com.ralletec.mobile.contentlive.data.model

/**
 * Claims of an OpenID userinfo answer; the app reads the e-mail.
 */
data class OktaUserClaimsResponse(val email: String? = null)
