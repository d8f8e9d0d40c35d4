/*
 * Builds the JavaScript call that hands global-search data to a web view, producing a new one
 * whenever any of its five sources emits. observe merges an Apptimize variant, the recent search
 * queries, a supplier list, the current user and a supplier-position variant with combineLatest.
 * buildWebPayload turns each combination into a SearchToWebPayload serialized as JSON. Along the
 * way it may move a warehouse supplier to a set slot and raise or lower its priority, and it
 * records the experiment labels on the user for analytics. Two ApptimizeTest objects set the
 * variant and storeSectionEnabled fields that the payload reads, and observe registers them before
 * combining its sources.
 */
package com.mitalin.f.a.misc

import android.content.Context
import com.apptimize.ApptimizeTest
import com.google.gson.Gson
import com.mitalin.search.UseCase
import com.mitalin.f.a.product.SearchQueryList
import com.mitalin.search.repository.SupplierStorageTask
import com.mitalin.model.payload.SearchToWebPayload
import com.mitalin.model.payload.SupplierToWebPayload
import com.mitalin.core.app.ServiceLocator
import com.mitalin.snowflakes.hoverfly.models.BackgroundSquarePhoto
import com.mitalin.snowflakes.hoverfly.models.SearchQuery
import com.mitalin.snowflakes.hoverfly.models.User
import com.mitalin.snowflakes.hoverfly.response.SupplierResponse
import com.mitalin.snowflakes.hoverfly.services.User.UserService
import com.mitalin.util2.AnalyticsTracker
import com.mitalin.util2.ApptimizeHelper
import io.reactivex.Observable
import io.reactivex.functions.Function5
import org.json.JSONObject

class GlobalSearchPresenter(val context: Context) : UseCase<String>() {

    val searchService: SearchQueryList by lazy {
        SearchQueryList()
    }
    val recentSearchRepository: SupplierStorageTask by lazy {
        SupplierStorageTask()
    }
    val userService: UserService
            by lazy { ServiceLocator.create(UserService::class.java) }
    /**
     * Store-count experiment arm: starts as "A", and storeCountTest sets it to "A", "B" or "C". It
     * is sent only in the experiment map, never as globalSearchVariant.
     */
    var variant = "A"
    var storeSectionEnabled = false

    override fun observe(): Observable<String> {
        // A failed lookup becomes an empty string, which buildWebPayload treats like any non-"a"
        // variant, giving "without store section".
        val variantObservable: Observable<String> = ApptimizeHelper.getVariable(
                ApptimizeHelper.ApptimizeVariableKey.globalSearchVariant).toObservable()
                .onErrorReturnItem("")
        // Runs before the sources are combined, so the tests get a chance to set variant and
        // storeSectionEnabled before buildWebPayload reads them.
        registerExperimentListeners()

        val queryObservable = searchService.observe()
                .onErrorReturnItem(mutableListOf())

        // Fallback when the supplier fetch fails: an empty supplier list, which leaves
        // supplierToWebPayloads empty.
        val supplierResponse = SupplierResponse().apply { suppliers = mutableListOf() }

        val recentSearchObservable = recentSearchRepository.observe()
                .onErrorReturnItem(supplierResponse)

        val userObservable = userService.fetchCurrentUser()
                .onErrorReturnItem(User())

        val hfsPositionObservable = ApptimizeHelper
                .getVariable(ApptimizeHelper.ApptimizeVariableKey.hfsPositionOnGlobalSearch)
                .toObservable()

        // combineLatest waits until all five sources have emitted once. After that, each emission
        // from any source is paired with the latest values of the others, so every change yields a
        // new javascript string.
        return Observable.combineLatest(variantObservable, queryObservable, recentSearchObservable,
                userObservable, hfsPositionObservable, Function5 { globalSearchVariant: String,
                                                                   searchQueries: List<SearchQuery?>,
                                                                   queryResponse: SupplierResponse,
                                                                   user: User,
                                                                   hfsPositionVariant: String ->
            return@Function5 buildWebPayload(globalSearchVariant, searchQueries,
                    queryResponse, user, hfsPositionVariant)
        })
    }

    private fun buildWebPayload(variant: String,
                                searchQueries: List<SearchQuery?>,
                                supplierResponse: SupplierResponse,
                                user: User,
                                hfsPositionVariant: String): String {
        // Starts at 0, so if every priority is negative it stays 0.
        var maxClientDisplayPriority = 0
        // -1 means no fixed slot; otherwise it is the index a warehouse is inserted at.
        var hfsPriority = -1
        val recentSearches = mutableListOf<String>()
        val supplierToWebPayloads = mutableListOf<SupplierToWebPayload>()
        if (searchQueries.isNotEmpty()) {
            searchQueries.forEach { searchQuery ->
                searchQuery?.let { recentSearches.add(it.query) }
            }
        }

        val suppliers = supplierResponse.suppliers
        if (suppliers.isNotEmpty()) {
            suppliers.forEach {
                val supplierToWebPayload = SupplierToWebPayload()
                supplierToWebPayload.remoteId = it.remoteId
                supplierToWebPayload.name = it.name
                supplierToWebPayload.photo = it.photo
                supplierToWebPayload.squarePhoto = it.squarePhoto
                val backgroundSquarePhoto: BackgroundSquarePhoto? = it.backgroundSquarePhoto
                supplierToWebPayload.squareBackground =
                        if (backgroundSquarePhoto != null) backgroundSquarePhoto.mediumUrl else ""
                supplierToWebPayload.supplierType = it.type
                supplierToWebPayload.stockLocationId = it.stockLocationId
                supplierToWebPayload.clientDisplayPriority = it.clientDisplayPriority

                maxClientDisplayPriority = maxClientDisplayPriority
                        .coerceAtLeast(supplierToWebPayload.clientDisplayPriority)
                // Recomputed for each supplier from the list size so far, so add always gets a
                // valid index. Variant "c" gives -1 at size 0, 0 at size 1 and 1 from size 2 on.
                // With suppliers [grocery, warehouse] and "c", the warehouse gets index 0, goes
                // first, and then gets the raised priority.
                hfsPriority = resolveSupplierPosition(hfsPositionVariant, supplierToWebPayloads.size)
                // Warehouse suppliers are placed at the experiment's position, the rest are appended
                if ("warehouse" == it.type && hfsPriority > -1) {
                    supplierToWebPayloads.add(hfsPriority, supplierToWebPayload)
                } else {
                    supplierToWebPayloads.add(supplierToWebPayload)
                }

            }

            // Uses the position computed for the last supplier, and only a warehouse at that index
            // is changed. Index 0 is raised above every priority and index 1 set just below the
            // highest; with priorities 3 and 5 they become 6 and 4.
            val warehouseAtPosition = hfsPriority > -1 &&
                    "warehouse" == supplierToWebPayloads[hfsPriority].supplierType
            if (warehouseAtPosition && hfsPriority == 0) {
                supplierToWebPayloads[hfsPriority].clientDisplayPriority = maxClientDisplayPriority + 1
            } else if (warehouseAtPosition && hfsPriority == 1) {
                supplierToWebPayloads[hfsPriority].clientDisplayPriority = maxClientDisplayPriority - 1
            }
        }

        // Labels are only set and tracked when the user has a remote id, and they are written onto
        // the user object passed in.
        user.remoteId?.let {
            // Case-insensitive, so both "A" and "a" count as the store-section arm.
            user.abExperimentGlobalSearchResult =
                    if (variant.equals("a", true))
                        "with store section"
                    else "without store section"

            user.abExperimentStoreGlobalSearch =
                    if (org.apache.commons.collections4.CollectionUtils.isNotEmpty(recentSearches)) {
                        "show_recent_search"
                    } else "hide_recent_search"
            user.abExperimentHfsGsPosition = hfsPositionLabel(hfsPositionVariant)
            AnalyticsTracker.trackUser(context, user)
        }

        val searchToWebPayload = SearchToWebPayload()
        searchToWebPayload.globalSearchVariant = variant
        searchToWebPayload.recentSearchesList = recentSearches
        searchToWebPayload.supplierToWebPayloads = supplierToWebPayloads
        // Keys are the lowercased enum names, such as global_search_store_count. Values are the
        // fields set by the tests, not the variant parameter.
        searchToWebPayload.experimentVariable = mapOf(
                ApptimizeHelper.Experiment.GLOBAL_SEARCH_STORE_COUNT
                        .name.lowercase() to this.variant,
                ApptimizeHelper.Experiment.GLOBAL_SEARCH_SEARCH_STORE
                        .name.lowercase() to storeSectionEnabled)

        // Passed to the web view as a JavaScript call
        val webPayload = JSONObject(Gson().toJson(searchToWebPayload))
                .toString().replace("\\/", "/")
        // Gson's JSON is re-printed by JSONObject, whose output escapes forward slashes. The
        // replace turns these back, so URLs reach setData unescaped.
        return "javascript:setData($webPayload)"
    }

    /**
     * The variation methods are not called in this class; runTest in registerExperimentListeners
     * decides which callback sets variant.
     */
    private val storeCountTest = object : ApptimizeTest() {
        override fun baseline() {
            variant = "A"
        }

        fun variation1() {
            variant = "B"
        }

        fun variation2() {
            variant = "C"
        }
    }

    /**
     * Only two arms here, so storeSectionEnabled stays false unless variation1 runs.
     */
    private val searchStoreTest = object : ApptimizeTest() {
        override fun baseline() {
            storeSectionEnabled = false
        }

        fun variation1() {
            storeSectionEnabled = true
        }
    }

    /**
     * Called on every observe call, so each new stream runs both tests again.
     */
    fun registerExperimentListeners() {
        ApptimizeHelper.Experiment.GLOBAL_SEARCH_STORE_COUNT.runTest(storeCountTest)
        ApptimizeHelper.Experiment.GLOBAL_SEARCH_SEARCH_STORE.runTest(searchStoreTest)
    }

    /**
     * Case-sensitive: only lowercase "b" and "c" give a slot; anything else gives -1. Capping at
     * to - 1 keeps the index within the current size. For example, "b" on an empty list gives -1,
     * so the first supplier is appended.
     */
    private fun resolveSupplierPosition(variant: String, to: Int): Int {
        return when (variant) {
            "b" -> 0.coerceAtMost(to - 1)
            "c" -> 1.coerceAtMost(to - 1)
            else -> -1
        }
    }

    /**
     * Uses the same case-sensitive match as resolveSupplierPosition, so the tracked label agrees
     * with where the warehouse was placed.
     */
    private fun hfsPositionLabel(variant: String): String {
        return when (variant) {
            "b" -> "first"
            "c" -> "second"
            else -> "baseline"
        }
    }
}
