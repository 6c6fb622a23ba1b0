/*
 * Converts remote search responses into the app's display models. A config response becomes a
 * search operator, and search hits become SearchItem rows with reformatted dates, durations and
 * sizes. Facet lists become a three-level filter tree keyed by name, and prediction responses
 * become suggestion items plus category keys. Every function lives in the companion object, keeps
 * no state between calls and returns a newly built model; mapPredictions calls buildFacetPath once
 * per suggestion against the same response. In mapFilters, facets that share a first displayname
 * segment merge into one level-0 entry, so input order decides which facet creates a node and
 * which appends to it.
 */
package app.search.mapper;

import com.ralletec.mobile.contentlive.data.model.PredictionItem;
import com.ralletec.mobile.contentlive.data.model.SearchConfigModel;
import com.ralletec.mobile.contentlive.data.model.SearchDataModel;
import com.ralletec.mobile.contentlive.data.model.SearchFilterLevel0Model;
import com.ralletec.mobile.contentlive.data.model.SearchFilterLevel1Model;
import com.ralletec.mobile.contentlive.data.model.SearchFilterLevel2Model;
import com.ralletec.mobile.contentlive.data.model.SearchFilterLevel3Model;
import com.ralletec.mobile.contentlive.data.model.SearchFilterModel;
import com.ralletec.mobile.contentlive.data.model.SearchItem;
import com.ralletec.mobile.contentlive.data.model.SearchPredictionsModel;
import com.ralletec.mobile.contentlive.data.source.remote.model.GetFacetsResponse;
import com.ralletec.mobile.contentlive.data.source.remote.model.GetPredictionsResponse;
import com.ralletec.mobile.contentlive.data.source.remote.model.SearchConfigResponse;
import com.ralletec.mobile.contentlive.data.source.remote.model.SearchResponse;

import app.chat.util.chunkString;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Has no instance members; callers use the companion functions directly, for example
 * SearchMapper.mapSearchData(response).
 */
class SearchMapper {
    companion object{
        /**
         * Walks customDllConfigs, then each module's entries keyed "LIBRARY", then their values
         * tagged "SEARCH_OPERATOR", then attributes keyed "IN_LIBRARY". searchOperator changes
         * only when such an attribute is true; otherwise it keeps SearchConfigModel's own default.
         */
        fun mapSearchConfig(
                searchConfigResponse: SearchConfigResponse
        ): SearchConfigModel{
            val searchConfigModel = SearchConfigModel()
            searchConfigResponse.customDllConfigs?.forEach { customDllConfigItem ->
                customDllConfigItem?.modulesWiseConfig?.forEach{ configItem ->
                    if(configItem?.key.equals("LIBRARY")){
                        configItem?.value?.forEach { valueItem ->
                            if(valueItem?.tagName.equals("SEARCH_OPERATOR")){
                                valueItem?.attributes?.forEach { attributesItem ->
                                    if(attributesItem?.key.equals("IN_LIBRARY")){
                                        // A false value leaves the operator as it is, and nothing
                                        // ever resets it, so a single true IN_LIBRARY attribute
                                        // anywhere in the tree is enough to give "AND".
                                        if(attributesItem?.value!!){
                                            searchConfigModel.searchOperator = "AND"
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return searchConfigModel
        }

        /**
         * Builds one SearchItem per hit, in hit order, by matching each source entry's key against
         * a fixed set of field names. Unknown keys are ignored, and a key that appears twice
         * overwrites the earlier value. pageNo is copied through unchanged.
         */
        fun mapSearchData(
                searchResponse: SearchResponse
        ): SearchDataModel{
            val searchDataModel = SearchDataModel()

            // Parses CreatedOn values in the yyyy-MM-dd'T'HH:mm:ss.SSS shape. Like dateFormatter3
            // it uses the device time zone, so parsing with one and formatting with the other
            // keeps the same calendar day.
            val dateFormatter: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US)
            // Reads A_S_TX_DATE values, which are eight digits in year, month, day order;
            // dateFormatter3 then prints them as day/month/year.
            val dateFormatter2: DateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
            val dateFormatter3: DateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.US)
            val dateFormatter4: DateFormat = SimpleDateFormat("HH:mm:ss", Locale.US)
            // Durations arrive as milliseconds and are printed as a UTC time of day, so 0 prints
            // 00:00:00 rather than the local offset. For example, 3723000 prints 01:02:03. Only
            // time-of-day fields are printed, so 90000000 (25 hours) prints 01:00:00.
            dateFormatter4.timeZone = TimeZone.getTimeZone("UTC")
            searchDataModel.pageNo = searchResponse.pageNo

            // A null hits container or a null hits list adds no rows, and searchItemList stays as
            // the new model created it.
            searchResponse.hits?.hits?.forEach {hit ->
                val searchItem = SearchItem()

                // A hit with no source map is still added, with every SearchItem field left at its
                // default.
                hit.source?.forEach{source ->
                    if(source.key == "MAINTITLE")
                        searchItem.mainTitle = source.value
                    if(source.key == "CHANNEL_DISPLAY_NA")
                        searchItem.channelName = source.value
                    if(source.key == "S_PGM_TYPE")
                        searchItem.episodeType = source.value
                    if(source.key == "S_VERSION")
                        searchItem.version = source.value
                    if(source.key == "IsInternational")
                        searchItem.isInternational = source.value
                    if(source.key == "IsBranded")
                        searchItem.branded = source.value
                    // toLong accepts only whole numbers, so a value such as "12.5" or an empty
                    // string throws NumberFormatException and becomes "NA".
                    if(source.key == "S_DURATION"){
                        if (source.value != null) {
                            try {
                                // The Calendar only carries the millisecond count into a Date for
                                // the UTC formatter.
                                val cal = Calendar.getInstance()
                                cal.timeInMillis = source.value!!.toLong()
                                searchItem.duration = dateFormatter4.format(cal.time)
                            }catch (ex: NumberFormatException){
                                searchItem.duration = "NA"
                            }
                        } else {
                            searchItem.duration = "NA"
                        }
                    }
                    if(source.key == "A_S_QUALITY")
                        searchItem.videoFormat = source.value
                    if(source.key == "IsDolby")
                        searchItem.isDolby = source.value
                    // On success, uploadedOn gets the dd/MM/yyyy form and uploadDate keeps the raw
                    // string. On a ParseException only uploadedOn is set to "NA", and uploadDate
                    // keeps whatever it held before.
                    if(source.key == "CreatedOn") {
                        if (source.value != null) {
                            try {
                                searchItem.uploadedOn = dateFormatter3.format(dateFormatter.parse(source.value))
                                // Runs only after the parse and format above succeed, so the raw
                                // value is stored only when it could be read.
                                searchItem.uploadDate = source.value
                            }catch (ex: ParseException){
                                searchItem.uploadedOn = "NA"
                            }
                        } else {
                            searchItem.uploadedOn = "NA"
                        }
                    }
                    if(source.key == "A_S_TX_DATE"){
                        if (source.value != null) {
                            try {
                                // Text that does not start with a parseable yyyyMMdd date throws
                                // ParseException and becomes "NA".
                                searchItem.txDate = dateFormatter3.format(dateFormatter2.parse(source.value))
                            }catch (ex: ParseException){
                                searchItem.txDate = "NA"
                            }
                        } else {
                            searchItem.txDate = "NA"
                        }
                    }
                    if(source.key == "A_S_TX_TIME"){
                        if (source.value != null) {
                            try {
                                // The first three elements of chunkString(2)'s result are joined
                                // as first:second.third. Only an ArrayIndexOutOfBoundsException is
                                // turned into "NA"; any other exception leaves this function.
                                val time = source.value?.chunkString(2)
                                searchItem.txTime = time?.get(0) + ":" + time?.get(1) + "." + time?.get(2)
                            }catch (ex: ArrayIndexOutOfBoundsException){
                                ex.printStackTrace()
                                searchItem.txTime = "NA"
                            }
                        } else {
                            searchItem.txTime = "NA"
                        }
                    }
                    if(source.key == "S_PLO_ID")
                        // The also block runs only for a non-null value, so a null S_PLO_ID leaves
                        // boxId unchanged instead of setting it to null.
                        source.value?.also { searchItem.boxId = it }
                    if(source.key == "FileSize"){
                        if (source.value != null) {
                            try {
                                val toInt = source.value?.toDouble()
                                // Divides the byte count by 1073741824 and keeps two decimals;
                                // "2147483648" gives "2.00". String.format uses the default
                                // locale, so the decimal separator can be a comma.
                                searchItem.size = "%.2f".format(toInt!!/1073741824)
                            }catch (ex: NumberFormatException){
                                searchItem.size = "NA"
                            }
                        } else {
                            searchItem.size = "NA"
                        }
                    }
                    if(source.key == "ThumbURL")
                        // Every "http:" occurrence in the URL is rewritten, not only the leading
                        // scheme; a null value stays null.
                        searchItem.thumbUrl = source.value?.replace("http:","https:")
                    if(source.key == "OBJID")
                        searchItem.objId = source.value
                    // Both spellings fill the same field, so whichever entry comes later in the
                    // source map wins.
                    if(source.key == "S_Framerate" || source.key == "S_FRAMERATE")
                        searchItem.frameRate = source.value
                    if(source.key == "VideoURL")
                        searchItem.videoUrl = source.value
                    if(source.key == "A_S_SOM")
                        searchItem.som = source.value
                    if(source.key == "ContentTypeForSmartDevice")
                        searchItem.contentType = source.value
                    if(source.key == "OBJECTCLASS")
                        searchItem.objectclass = source.value
                }
                // Added even when no key matched, so the list size always equals the number of
                // hits.
                searchDataModel.searchItemList.add(searchItem)
            }
            return searchDataModel
        }

        // A facet's displayname holds up to three filter levels separated by "++"
        fun mapFilters(
                getFacetsResponse: ArrayList<GetFacetsResponse>
        ): SearchFilterModel{
            // Level-0 entries are keyed by the first displayname segment. Level-1 entries are
            // keyed by the second segment or, for one-segment names, by bucket key. Level-2
            // entries take the third segment as filterName. Each bucket of a facet becomes a leaf
            // at the deepest level its displayname names: level 1, 2 or 3 for one, two or three
            // segments.
            val searchFilterModel = SearchFilterModel()

            // Facets are handled strictly in list order, because later facets look up nodes that
            // earlier ones created.
            getFacetsResponse.forEach {getFacet ->

                val parentList = getFacet.displayname?.split("++")
                // Both values reset for each facet. If several custom attributes have the same
                // key, the last one wins.
                var searchClause = ""
                var attrValue = ""
                getFacet.customattributes?.forEach { customAttr ->
                    if (customAttr?.key.equals("FacetFilterCodeName")) {
                        searchClause = customAttr?.value!!
                    }
                    if (customAttr?.key.equals("FacetFilterValues")) {
                        attrValue = customAttr?.value!!
                    }
                }

                // Taken when an earlier facet already created this level-0 entry; this facet's
                // buckets are merged into it.
                if(searchFilterModel.searchFilterLevel0ModelList.containsKey(parentList?.get(0))){
                    val filterModel = searchFilterModel.searchFilterLevel0ModelList[if(parentList!=null) parentList[0] else null]
                    // New children take the existing level-0's type, falling back to 1 if the
                    // lookup returns null; this facet's own type is not used in this branch.
                    var typeModel = 1
                    if(filterModel != null) typeModel = filterModel.type
                    when {
                        parentList!!.size > 1 -> {
                            // The second segment names a level-1 that already exists, so leaves
                            // are appended to it instead of building a new one.
                            if (filterModel?.searchFilterLevel1ModelList?.containsKey(parentList[1])!!) {
                                val level1Model = filterModel.searchFilterLevel1ModelList[parentList[1]]
                                if (parentList.size > 2){
                                    // Three segments: every bucket becomes a level-3 leaf, and the
                                    // leaves are then attached under the level-2 named by the
                                    // third segment.
                                    val grandChildItems = arrayListOf<SearchFilterLevel3Model>()
                                    for(t3 in getFacet.buckets.orEmpty()) {
                                        // Segments and bucket key lose all spaces. For segments "A
                                        // B", "C", "D", bucket key "x y", grammarvalue
                                        // "g.untouched", searchClause "code" and attrValue "v",
                                        // childPath is
                                        // "grandParentAB++C++D^parentxy^g;grandParentAB++C++D^parentxy^code:v;".
                                        // A null key or grammarvalue is written as the text
                                        // "null".
                                        var parentPath = "grandParent" + parentList[0].replace(" ","") + "++" + parentList[1].replace(" ","") + "++" + parentList[2].replace(" ","") + "^parent"
                                        parentPath += (t3?.key?.replace(" ", "") + "^")
                                        var childPath = ""
                                        if(searchClause.isNotEmpty()){
                                            childPath = parentPath + searchClause + ":" + attrValue + ";"
                                        }
                                        // The bucket's own clause always comes first. The facet
                                        // clause follows, with its parentPath repeated, only when
                                        // FacetFilterCodeName was set.
                                        childPath = parentPath + "${t3?.grammarvalue?.replace(".untouched","")};" + childPath
                                        val level3Model = SearchFilterLevel3Model(t3?.key, childPath, false)
                                        level3Model.docCount = t3?.docCount
                                        level3Model.type = typeModel
                                        grandChildItems.add(level3Model)
                                    }

                                    // Finds the index of the first existing level-2 whose
                                    // filterName equals the third segment, or leaves -1 if there
                                    // is none.
                                    var parentType = -1
                                    level1Model?.getLevel2List()?.forEachIndexed { index, it ->
                                        if (parentType < 0 && it.filterName.equals(parentList[2])) {
                                            parentType = index
                                        }
                                    }
                                    if (parentType >= 0){
                                        // Two facets with the same three segments therefore pool
                                        // their leaves under one level-2.
                                        level1Model?.getLevel2List()?.get(parentType)?.level3List?.addAll(grandChildItems)
                                    }else{
                                        // The new level-2 has an empty childPath and acts only as
                                        // a group header for its level-3 leaves.
                                        val level2Model = SearchFilterLevel2Model(parentList[2], false, "")
                                        level2Model.level3List = grandChildItems
                                        (level1Model?.getLevel2List() as ArrayList?)?.add(level2Model)
                                    }
                                }else {
                                    // Two segments: each bucket is appended as a level-2 leaf.
                                    // There is no check for an existing level-2 with the same key,
                                    // so a repeated bucket is added again.
                                    for (t2 in getFacet.buckets.orEmpty()) {
                                        var parentPath = "grandParent" + parentList[0].replace(" ", "") + "++" + parentList[1].replace(" ", "") + "^parent"
                                        parentPath += (t2?.key?.replace(" ", "") + "^")
                                        var childPath = ""
                                        if (searchClause.isNotEmpty()) {
                                            childPath = parentPath + searchClause + ":" + attrValue + ";"
                                        }
                                        childPath = parentPath + "${t2?.grammarvalue?.replace(".untouched", "")};" + childPath
                                        val level2Model = SearchFilterLevel2Model(t2?.key, false, childPath)
                                        level2Model.docCount = t2?.docCount
                                        level2Model.type = typeModel
                                        (level1Model?.getLevel2List() as ArrayList?)?.add(level2Model)
                                    }
                                }
                            }else {
                                // The level-1 is missing, so its level-2 list is filled first and
                                // the level-1 is stored afterwards.
                                val t2List = arrayListOf<SearchFilterLevel2Model>()
                                if(parentList.size > 2) {
                                    val level2Model = SearchFilterLevel2Model(parentList[2], false, "")
                                    val grandChildItems = arrayListOf<SearchFilterLevel3Model>()
                                    for(t3 in getFacet.buckets.orEmpty()) {
                                        var parentPath = "grandParent" + parentList[0].replace(" ","") + "++" + parentList[1].replace(" ","") + "++" + parentList[2].replace(" ","") + "^parent"
                                        parentPath += (t3?.key?.replace(" ", "") + "^")
                                        var childPath = ""
                                        if(searchClause.isNotEmpty()){
                                            childPath = parentPath + searchClause + ":" + attrValue + ";"
                                        }
                                        childPath = parentPath + "${t3?.grammarvalue?.replace(".untouched","")};" + childPath
                                        val level3Model = SearchFilterLevel3Model(t3?.key, childPath, false)
                                        level3Model.docCount = t3?.docCount
                                        level3Model.type = typeModel
                                        grandChildItems.add(level3Model)
                                    }
                                    level2Model.level3List = grandChildItems
                                    (filterModel.searchFilterLevel1ModelList.get(parentList[1])?.getLevel2List() as ArrayList?)?.add(level2Model)
                                    t2List.add(level2Model)
                                }else {
                                    for(t2 in getFacet.buckets.orEmpty()) {
                                        var parentPath = "grandParent" + parentList[0].replace(" ","") + "++" + parentList[1].replace(" ","") + "^parent"
                                        parentPath += (t2?.key?.replace(" ", "") + "^")
                                        var childPath = ""
                                        if(searchClause.isNotEmpty()){
                                            childPath = parentPath + searchClause + ":" + attrValue + ";"
                                        }
                                        childPath = parentPath + "${t2?.grammarvalue?.replace(".untouched","")};" + childPath
                                        val level2Model = SearchFilterLevel2Model(t2?.key, false, childPath)
                                        level2Model.docCount = t2?.docCount
                                        level2Model.type = typeModel
                                        t2List.add(level2Model)
                                    }
                                }
                                // Created after its children, so the map never holds this level-1
                                // with a partly filled list.
                                val level1Model = SearchFilterLevel1Model(parentList[1], t2List)
                                filterModel.searchFilterLevel1ModelList.put(parentList[1], level1Model)
                            }
                        }
                        else -> {
                            // One segment: each bucket becomes a level-1 keyed by key.toString(),
                            // so a null key is stored under "null". A put with an existing key
                            // replaces that level-1 together with its children.
                            for(t1 in getFacet.buckets.orEmpty()) {
                                val t2List = arrayListOf<SearchFilterLevel2Model>()
                                val level1Model = SearchFilterLevel1Model(t1?.key, t2List)
                                level1Model.docCount = t1?.docCount
                                level1Model.type = typeModel
                                // A grammarvalue of "g.untouched" gives "g;"; a null grammarvalue
                                // gives "null;".
                                level1Model.searchClause =t1?.grammarvalue?.replace(".untouched","") + ";"
                                filterModel?.searchFilterLevel1ModelList?.put(t1?.key.toString(),level1Model)
                            }
                        }
                    }
                }else{
                    // First facet with this first segment: a new level-0 is built and stored only
                    // once its subtree is complete.
                    val searchFilterLevel0Model = SearchFilterLevel0Model()
                    searchFilterLevel0Model.filterName = parentList?.get(0)
                    searchFilterLevel0Model.isSelected = false
                    // Falls back to type 1 when the facet has no type or its type value is null;
                    // children built below copy this value.
                    searchFilterLevel0Model.type = getFacet?.type?.type ?: 1
                    val t2List = arrayListOf<SearchFilterLevel2Model>()
                    when {
                        parentList!!.size > 1 -> {
                            if(parentList.size > 2) {
                                // Same layout as the merge branch: a level-2 header with an empty
                                // childPath holding one level-3 leaf per bucket.
                                val level2Model = SearchFilterLevel2Model(parentList[2], false, "")
                                val grandChildItems = arrayListOf<SearchFilterLevel3Model>()
                                for(t3 in getFacet.buckets.orEmpty()) {
                                    var parentPath = "grandParent" + parentList[0].replace(" ","") + "++" + parentList[1].replace(" ","") + "++" + parentList[2].replace(" ","") + "^parent"
                                    parentPath += (t3?.key?.replace(" ", "") + "^")
                                    var childPath = ""
                                    if(searchClause.isNotEmpty()){
                                        childPath = parentPath + searchClause + ":" + attrValue + ";"
                                    }
                                    childPath = parentPath + "${t3?.grammarvalue?.replace(".untouched","")};" + childPath
                                    val level3Model = SearchFilterLevel3Model(t3?.key, childPath, false)
                                    level3Model.docCount = t3?.docCount
                                    level3Model.type = searchFilterLevel0Model.type
                                    grandChildItems.add(level3Model)
                                }
                                level2Model.level3List = grandChildItems
                                t2List.add(level2Model)
                            }else {
                                // Each bucket becomes a level-2 leaf whose childPath follows the
                                // same parentPath form, without a third segment.
                                for (t2 in getFacet.buckets.orEmpty()) {
                                    var parentPath = "grandParent" + parentList[0].replace(" ","") + "++" + parentList[1].replace(" ","") + "^parent"
                                    parentPath += (t2?.key?.replace(" ", "") + "^")
                                    var childPath = ""
                                    if(searchClause.isNotEmpty()){
                                        childPath = parentPath + searchClause + ":" + attrValue + ";"
                                    }
                                    childPath = parentPath + "${t2?.grammarvalue?.replace(".untouched","")};" + childPath
                                    val level2Model = SearchFilterLevel2Model(t2?.key,false, childPath)
                                    level2Model.docCount = t2?.docCount
                                    level2Model.type = searchFilterLevel0Model.type
                                    t2List.add(level2Model)
                                }
                            }
                            // The level-1 is always named by the second segment and keyed by it in
                            // the new level-0.
                            val level1Model = SearchFilterLevel1Model(parentList[1],t2List)
                            searchFilterLevel0Model.searchFilterLevel1ModelList.put(parentList[1],level1Model)
                        }
                        else -> {
                            for(t1 in getFacet.buckets.orEmpty()) {
                                // Every level-1 built here gets its own level-2 list, so a
                                // level-2 added to one shows only under that one.
                                val level2List = arrayListOf<SearchFilterLevel2Model>()
                                val level1Model = SearchFilterLevel1Model(t1?.key,level2List)
                                level1Model.docCount = t1?.docCount
                                level1Model.type = searchFilterLevel0Model.type
                                level1Model.searchClause = t1?.grammarvalue?.replace(".untouched","") + ";"
                                searchFilterLevel0Model.searchFilterLevel1ModelList.put(t1?.key.toString(),level1Model)
                            }
                        }
                    }
                    // Keyed by filterName.toString(), which equals the first segment, so the
                    // containsKey check for a later facet with the same first segment finds this
                    // entry.
                    searchFilterModel.searchFilterLevel0ModelList.put(searchFilterLevel0Model.filterName.toString(),searchFilterLevel0Model)
                }
            }
            return searchFilterModel
        }

        /**
         * Adds one PredictionItem per non-null suggestion, in order, with indextypes built by
         * buildFacetPath. It then collects the distinct non-null keys of all second-level buckets,
         * in first-seen order, as the category list.
         */
        fun mapPredictions(
                predictionsResponse: GetPredictionsResponse
        ): SearchPredictionsModel{
            val searchPredictionsModel = SearchPredictionsModel()

            for (predictions in predictionsResponse.suggestionsObj) {
                if(predictions != null){
                    val predictionItem = PredictionItem()
                    predictionItem.predictionLabel = predictions.label
                    predictionItem.predictionValue = predictions.value
                    predictionItem.predictionTypeLabel = predictions.typeLabel
                    predictionItem.predictionTypeValue = predictions.typeValue
                    // typeLabel and typeValue must both be non-null for every non-null suggestion;
                    // the !! throws NullPointerException otherwise.
                    predictionItem.indextypes = buildFacetPath(predictions.typeLabel!!,predictions.typeValue!!,predictionsResponse)
                    searchPredictionsModel.predictionList.add(predictionItem)
                }
            }

            predictionsResponse.buckets?.forEach { bucketItem ->
                bucketItem?.buckets?.forEach {childBucketItem ->
                    if(childBucketItem?.key != null && !searchPredictionsModel.predictionCategoryList.contains(childBucketItem.key)){
                        searchPredictionsModel.predictionCategoryList.add(childBucketItem.key)
                    }
                }
            }
            return searchPredictionsModel
        }

        /**
         * Scans second-level buckets and returns at the first one whose key equals typeLabel. The
         * path starts with typeValue, and each child bucket whose parentfacetkey equals typeLabel
         * adds typeValue again plus all its bucket keys. With typeValue "v" and one matching child
         * holding keys "a" and "b", the result is "v,v,a,b".
         */
        fun buildFacetPath(
                typeLabel: String,
                typeValue: String,
                predictionsResponse: GetPredictionsResponse
        ): String{
            var childPath = ""

            predictionsResponse.buckets?.forEach {bucketItem ->
                bucketItem?.buckets?.forEach {childBucketItemm ->
                    if(childBucketItemm?.key.equals(typeLabel)){
                        // Kotlin's nullable equals returns false for a null key, so null buckets
                        // never match.
                        childPath += (typeValue+",")
                        childBucketItemm?.childbucket?.forEach {childChildBucket ->
                            if(childChildBucket?.parentfacetkey?.equals(typeLabel)!!){
                                childPath += (typeValue+",")
                                childChildBucket?.buckets?.forEach {childChildBucketItem ->
                                    childPath += (childChildBucketItem?.key + ",")
                                }
                            }
                        }
                        // drop the trailing comma
                        if(childPath.isNotEmpty())
                            // Removes the single trailing comma; the path is never empty here,
                            // because typeValue has already been added.
                            childPath = childPath.substring(0,childPath.length-1)
                        return childPath
                    }
                }
            }
            // Reached only when no bucket matched, so childPath is still empty and an empty string
            // is returned.
            if(childPath.isNotEmpty())
                childPath = childPath.substring(0,childPath.length-1)
            return childPath
        }
    }
}
