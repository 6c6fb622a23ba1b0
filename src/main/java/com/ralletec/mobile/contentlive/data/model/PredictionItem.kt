/*
 * Label and value pairs for a prediction and its type; indextypes defaults to "ALL", the rest to
 * null.
 */
package com.ralletec.mobile.contentlive.data.model

data class PredictionItem(
    var predictionLabel: String? = null,
    var predictionValue: String? = null,
    var predictionTypeLabel: String? = null,
    var predictionTypeValue: String? = null,
    var indextypes: String? = "ALL"
)
