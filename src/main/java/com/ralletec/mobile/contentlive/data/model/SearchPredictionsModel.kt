/*
 * Carries category names and prediction items in two initially empty lists that accept null
 * entries.
 */
package com.ralletec.mobile.contentlive.data.model

data class SearchPredictionsModel(
    var predictionCategoryList: ArrayList<String?> = ArrayList(),
    var predictionList: ArrayList<PredictionItem?> = ArrayList()
)
