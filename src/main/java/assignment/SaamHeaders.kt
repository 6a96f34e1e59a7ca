package assignment

/**
 * Builds the header map that the LMS (SAAM) and assignment endpoints take as their @HeaderMap
 * parameter: the bearer token, the user id and the id of the calendar or item the call is about.
 * An empty value leaves its header out.
 */
class SaamHeaders {

    fun buildHeaders(accessToken: String, userId: String, schoolCode: String): Map<String, String> {
        val headers = LinkedHashMap<String, String>()
        if (accessToken.isNotEmpty()) headers["Authorization"] = "Bearer $accessToken"
        if (userId.isNotEmpty()) headers["_user_id"] = userId
        if (schoolCode.isNotEmpty()) headers["_institution_calendar_id"] = schoolCode
        return headers
    }

    /** The assignment API's name for [buildHeaders]. */
    fun toHeaders(accessToken: String, userId: String, id: String): Map<String, String> =
        buildHeaders(accessToken, userId, id)
}
