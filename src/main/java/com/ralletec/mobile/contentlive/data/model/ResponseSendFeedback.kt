/*
 * Unwraps the SendFeedbackResult key from a reply, staying null when that key is absent.
 */
package com.ralletec.mobile.contentlive.data.model

import com.google.gson.annotations.SerializedName

data class ResponseSendFeedback (

        @SerializedName("SendFeedbackResult")
        val sendFeedbackResult: SendFeedbackResult? = null

)
