/*
 * Holds one student's identity, contact, photo and enrollment details as plain strings.
 */
package announcement

data class StudentDetails(
    val studentName:String,
    val studentId:String,
    val studentEmailId:String,
    val studentImage:String,
    val enrolledProgram: String,
    val enrolledTerm: String,
    val enrolledDate: String
)
