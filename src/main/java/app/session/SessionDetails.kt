/*
 * Holds one session's descriptive values as nullable strings plus a nullable merged flag, and
 * gives them value semantics: equality, hashing and text output use all eleven properties,
 * including the two private ones callers cannot read.
 */
package app.session

/**
 * Every property is nullable, so a partly filled record is valid and still compares and hashes
 * without throwing.
 */
class SessionDetails(
    private val sessionId: String?,
    private val deliveryDetails: String?,
    val sessionName: String?,
    val courseCode: String?,
    val courseName: String?,
    val programName: String?,
    val year: String?,
    val level: String?,
    val sessionDate: String?,
    val sessionTime: String?,
    val isMerged: Boolean?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SessionDetails) return false

        // Properties are compared in declaration order, and the first difference returns false.
        if (sessionId != other.sessionId) return false
        if (deliveryDetails != other.deliveryDetails) return false
        if (sessionName != other.sessionName) return false
        if (courseCode != other.courseCode) return false
        if (courseName != other.courseName) return false
        if (programName != other.programName) return false
        if (year != other.year) return false
        if (level != other.level) return false
        if (sessionDate != other.sessionDate) return false
        if (sessionTime != other.sessionTime) return false
        if (isMerged != other.isMerged) return false

        return true
    }

    /**
     * Folds the same properties that equals checks with the usual multiplier of 31, so equal
     * objects hash alike; a null property contributes 0.
     */
    override fun hashCode(): Int {
        var result = sessionId.hashCode()
        result = 31 * result + deliveryDetails.hashCode()
        result = 31 * result + sessionName.hashCode()
        result = 31 * result + courseCode.hashCode()
        result = 31 * result + courseName.hashCode()
        result = 31 * result + programName.hashCode()
        result = 31 * result + year.hashCode()
        result = 31 * result + level.hashCode()
        result = 31 * result + sessionDate.hashCode()
        result = 31 * result + sessionTime.hashCode()
        // The flag adds 1231 for true, 1237 for false and 0 for null.
        result = 31 * result + isMerged.hashCode()
        return result
    }

    /**
     * The text includes the private identifier and delivery details, which have no public getters.
     */
    override fun toString(): String {
        return "SessionDetails(sessionId=$sessionId, deliveryDetails=$deliveryDetails, sessionName=$sessionName, courseCode=$courseCode, courseName=$courseName, programName=$programName, year=$year, level=$level, sessionDate=$sessionDate, sessionTime=$sessionTime, isMerged=$isMerged)"
    }
}
