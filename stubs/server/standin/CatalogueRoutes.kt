// Stand-in for the storage-assets side of the app's own backend: the kit catalogue (drum kits,
// presets, sampler kits) in staging and production, stored asset files (lists, uploads, deletes),
// customers, admin status, feedback, tutorials, the app-update flag, the sampler's search
// categories and the checkout sessions. Everything is read from and written to ServerData.
package standin

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import standin.StandInServer.Companion.denied
import standin.StandInServer.Companion.ok
import standin.StandInServer.Companion.status

object CatalogueRoutes {

    private const val CATALOGUE = "catalogue"
    private const val DRUM_KITS = "drumKits"
    private const val PRESETS = "presets"
    private const val SAMPLER_KITS = "samplerKits"
    private const val STAGING = "staging"
    private const val PRODUCTION = "production"
    private val NOT_STORED = setOf("username", "password", "jDoc")

    val routes: Map<String, (ApiCall) -> MockResponse> = mapOf(
        "getAllDrumKits" to read { docs(it, PRODUCTION, DRUM_KITS) },
        "getAllSamplerKits" to read { docs(it, PRODUCTION, SAMPLER_KITS) },
        "getDrumKitPreset" to read { docs(it, PRODUCTION, PRESETS) { r -> r["drumKitId"] == it.form["drumKitId"] } },
        "getAllDrumKitsStaging" to read { docs(it, STAGING, DRUM_KITS) },
        "getAllSamplerKitsStaging" to read { docs(it, STAGING, SAMPLER_KITS) },
        "getDrumKitPresetsStaging" to read { docs(it, STAGING, PRESETS) { r -> r["drumKitId"] == it.form["drumKitId"] } },
        "getDrumKitPresetById" to read { docs(it, STAGING, PRESETS) { r -> r["presetId"] == it.form["presetId"] } },
        "getStorageAssetList" to read(::assetList),

        "addDrumKitToStaging" to putRecord(STAGING, DRUM_KITS, "drumKitId", update = false),
        "addDrumKitToProduction" to putRecord(PRODUCTION, DRUM_KITS, "drumKitId", update = false),
        "updateDrumKitStaging" to putRecord(STAGING, DRUM_KITS, "drumKitId", update = true),
        "deleteDrumKitStaging" to deleteRecord(STAGING, DRUM_KITS, "drumKitId"),
        "addDrumKitPresetToStaging" to putRecord(STAGING, PRESETS, "presetId", update = false),
        "addDrumKitPresetToProduction" to putRecord(PRODUCTION, PRESETS, "presetId", update = false),
        "updateDrumKitPresetToStaging" to putRecord(STAGING, PRESETS, "presetId", update = true),
        "deleteDrumKitPresetStaging" to deleteRecord(STAGING, PRESETS, "presetId"),
        "addSamplerKitToStaging" to putRecord(STAGING, SAMPLER_KITS, "samplerKitId", update = false),
        "addSamplerKitToProduction" to putRecord(PRODUCTION, SAMPLER_KITS, "samplerKitId", update = false),
        "updateSamplerKitStaging" to putRecord(STAGING, SAMPLER_KITS, "samplerKitId", update = true),
        "deleteSamplerKitStaging" to deleteRecord(STAGING, SAMPLER_KITS, "samplerKitId"),
        "uploadFiles" to ::uploadFiles,
        "deleteFiles" to ::deleteFiles,

        "emailExist" to read { c -> status(200, customers(c, "email").isNotEmpty(), "email checked") },
        "getCustomerSubscriptionId" to read(::subscriptionId),
        "purchaseTokenExist" to read { c ->
            status(200, customers(c, "purchaseToken").isNotEmpty(), "purchase token checked")
        },
        "saveNewCustomer" to ::saveNewCustomer,
        "isAppImmediateUpdate" to read { c ->
            val immediate = c.data.readMap("settings.json")["appImmediateUpdate"] == true
            status(200, immediate, if (immediate) "immediate update" else "flexible update")
        },
        "fetchAdminStatus" to read(::adminStatus),
        "addAdminRole" to ::addAdminRole,
        "getAllFeedback" to read { c -> ok(mapOf("status" to true, "feedback" to c.data.readList("feedback.json"))) },
        "saveFeedback" to read(::saveFeedback),
        "getAllTutorials" to read { c ->
            val tutorials = c.data.readList("tutorials.json")
            ok(mapOf("status" to true, "message" to "${tutorials.size} tutorials", "tutorials" to tutorials))
        },
        "getCategories" to read { c ->
            ok(mapOf("status" to true, "categories" to c.data.readMap("sampler/categories.json")["categories"]))
        },
        "getCategorySearchTerms" to read { c ->
            ok(mapOf("status" to true, "categoriesMap" to c.data.readMap("sampler/categories.json")["categoriesMap"]))
        },
    )

    private fun read(answer: (ApiCall) -> MockResponse): (ApiCall) -> MockResponse =
        { c -> if (c.readAllowed()) answer(c) else denied() }

    /** The JSON documents (one string each) of a catalogue folder, oldest first. */
    private fun docs(
        c: ApiCall, stage: String, kind: String,
        keep: (Map<String, Any?>) -> Boolean = { true }
    ): MockResponse = ok(
        c.data.records("$CATALOGUE/$stage/$kind").filter(keep)
            .sortedBy { it["dateAdded"]?.toString() ?: "" }
            .map { ServerData.toJson(it["jDoc"]) }
    )

    /** Stores a kit or preset: its form fields and its document; an update keeps the fields not sent. */
    private fun putRecord(stage: String, kind: String, idField: String, update: Boolean): (ApiCall) -> MockResponse = { c ->
        val id = c.form[idField]
        val dir = "$CATALOGUE/$stage/$kind"
        val old = id?.let { c.data.record(dir, it) }
        when {
            !c.writeAllowed(CATALOGUE) -> denied()
            id.isNullOrEmpty() -> status(200, false, "$idField missing")
            update && old == null -> status(200, false, "no $kind $id in $stage")
            else -> {
                val record = old ?: LinkedHashMap()
                c.form.fields.filterKeys { it !in NOT_STORED }.forEach { (k, v) -> record[k] = v.first() }
                c.form["jDoc"]?.let { record["jDoc"] = ServerData.parse(it.replace(c.baseUrl, ServerData.BASE_MARKER)) }
                c.data.saveRecord(dir, id, record)
                status(200, true, "$kind $id saved to $stage")
            }
        }
    }

    private fun deleteRecord(stage: String, kind: String, idField: String): (ApiCall) -> MockResponse = { c ->
        val id = c.form[idField]
        when {
            !c.writeAllowed(CATALOGUE) -> denied()
            id.isNullOrEmpty() -> status(200, false, "$idField missing")
            c.data.deleteRecord("$CATALOGUE/$stage/$kind", id) -> status(200, true, "$kind $id deleted from $stage")
            else -> status(200, false, "no $kind $id in $stage")
        }
    }

    /** Paths (from "assets/") of the stored files under the form's path, recursively, in name order. */
    private fun assetList(c: ApiCall): MockResponse {
        val path = c.form["path"] ?: ""
        val folder = c.data.file(path) ?: return ok(emptyList<String>())
        return ok(folder.walkTopDown().filter { it.isFile }
            .map { it.relativeTo(c.data.files).invariantSeparatorsPath }.sorted().toList())
    }

    private fun uploadFiles(c: ApiCall): MockResponse {
        if (!c.writeAllowed("files")) return denied()
        val path = c.form["path"] ?: ""
        val parts = c.form.files.filter { it.name == "file_name[]" }
        if (parts.isEmpty()) return status(200, false, "no files sent")
        parts.forEach { part ->
            val target = c.data.file("$path/${part.fileName}") ?: return status(200, false, "bad path $path")
            target.parentFile.mkdirs()
            target.writeBytes(part.bytes)
        }
        return status(200, true, "${parts.size} file(s) uploaded to $path")
    }

    private fun deleteFiles(c: ApiCall): MockResponse {
        if (!c.writeAllowed("files")) return denied()
        val path = c.form["path"] ?: ""
        val names = c.form.all("file_name[]")
        if (names.isEmpty()) return status(200, false, "no files named")
        val missing = names.filterNot { c.data.file("$path/$it")?.delete() == true }
        return if (missing.isEmpty()) status(200, true, "${names.size} file(s) deleted from $path")
        else status(200, false, "not found in $path: ${missing.joinToString()}")
    }

    /** The customers whose [key] equals the form's value of it (case-insensitive for email). */
    private fun customers(c: ApiCall, key: String): List<Map<String, Any?>> {
        val wanted = c.form[key]?.takeIf { it.isNotEmpty() } ?: return emptyList()
        return c.data.readList("customers.json")
            .filter { (it[key] as? String).equals(wanted, ignoreCase = key == "email") }
    }

    private fun subscriptionId(c: ApiCall): MockResponse {
        val token = customers(c, "email").firstOrNull()?.get("purchaseToken") as? String
            ?: return status(404, false, "no customer with that email")
        return status(200, true, token)
    }

    private fun saveNewCustomer(c: ApiCall): MockResponse {
        if (!c.writeAllowed("customers")) return denied()
        val email = c.form["email"]?.takeIf { it.isNotEmpty() } ?: return status(200, false, "email missing")
        val customers = c.data.readList("customers.json")
        customers.removeAll { (it["email"] as? String).equals(email, ignoreCase = true) }
        customers += linkedMapOf<String, Any?>(
            "email" to email,
            "purchaseToken" to c.form["purchaseToken"],
            "orderId" to c.form["orderId"],
            "dateAdded" to c.form["dateAdded"],
        )
        c.data.writeJson("customers.json", customers)
        return status(200, true, "customer $email saved")
    }

    /** The admin level of the form's email, from the accounts' admins. */
    @Suppress("UNCHECKED_CAST")
    private fun adminStatus(c: ApiCall): MockResponse {
        val admins = c.data.readMap(ApiCall.ACCOUNTS)["admins"] as? List<Map<String, Any?>> ?: emptyList()
        val admin = admins.firstOrNull { (it["email"] as? String).equals(c.form["email"], ignoreCase = true) }
            ?: return ok(mapOf("status" to false))
        return ok(mapOf("status" to true, "level" to admin["level"]?.toString()))
    }

    /** Adds the form's email to the accounts' admins at the form's level (replacing an earlier entry). */
    @Suppress("UNCHECKED_CAST")
    private fun addAdminRole(c: ApiCall): MockResponse {
        if (!c.writeAllowed(CATALOGUE)) return denied()
        val email = c.form["email"]?.takeIf { it.isNotBlank() } ?: return status(200, false, "email missing")
        val level = c.form["level"]?.takeIf { it.isNotBlank() } ?: return status(200, false, "level missing")
        val accounts = c.data.readMap(ApiCall.ACCOUNTS)
        val admins = (accounts["admins"] as? List<Map<String, Any?>> ?: emptyList())
            .filterNot { (it["email"] as? String).equals(email, ignoreCase = true) }
        accounts["admins"] = admins + linkedMapOf<String, Any?>("email" to email, "level" to level)
        c.data.writeJson(ApiCall.ACCOUNTS, accounts)
        return status(200, true, "admin role level $level granted to $email")
    }

    private fun saveFeedback(c: ApiCall): MockResponse {
        val text = c.form["feedback"]?.takeIf { it.isNotBlank() } ?: return status(200, false, "feedback missing")
        val feedback = c.data.readList("feedback.json")
        feedback += linkedMapOf<String, Any?>(
            "id" to (feedback.maxOfOrNull { (it["id"] as? Number)?.toLong() ?: 0L } ?: 0L) + 1,
            "user_id" to c.form["user_id"]?.toLongOrNull(),
            "user" to c.form["user_id"],
            "feedback" to text,
            "device_type" to c.form["device_type"],
            "app_version" to c.form["app_version"],
            "created_at" to SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date()),
        )
        c.data.writeJson("feedback.json", feedback)
        return status(200, true, "feedback saved")
    }

    /** A stored checkout session, read with the checkout secret as bearer token. */
    fun checkoutSession(request: RecordedRequest, data: ServerData, id: String): MockResponse {
        val secret = data.readMap(ApiCall.ACCOUNTS)["checkoutSecret"]
        if (request.getHeader("Authorization") != "Bearer $secret") return denied()
        val session = data.readJson("checkout/sessions/${ServerData.safeName(id)}.json")
            ?: return status(404, false, "no checkout session $id")
        return ok(session)
    }
}
