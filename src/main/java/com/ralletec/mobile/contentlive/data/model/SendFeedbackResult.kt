/*
 * Gson fills the Message, Status and error keys of a feedback response into this class, and any
 * missing key leaves its field null.
 */
package com.ralletec.mobile.contentlive.data.model

import com.google.gson.annotations.SerializedName

data class SendFeedbackResult(
    @SerializedName("Message")
    val message: String? = null,
    @SerializedName("Status")
    val status: String? = null,
    @SerializedName("error")
    val error: ErrorSendFeedBack? = null
)
