/*
 * Converts NameModel and EnrolledProgram values to and from JSON text with Gson. Every method
 * creates its own Gson instance, and the methods share no state.
 */
package app.json

import com.zalvario.module.core.data.NameModel
import com.zalvario.module.core.data.db.entity.EnrolledProgram
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class EnrollmentJsonCodec {
    fun serializeName(names: NameModel): String {
        return Gson().toJson(names)
    }

    /**
     * A null program is accepted, and Gson writes it as the text null.
     */
    fun serializeProgram(program: EnrolledProgram?): String {
        return Gson().toJson(program)
    }

    fun parseEnrolledProgram(jsonString: String): EnrolledProgram {
        return Gson().fromJson(jsonString, object : TypeToken<EnrolledProgram>() {}.type)
    }

    fun parseNameModel(jsonString: String): NameModel {
        return Gson().fromJson(jsonString, object : TypeToken<NameModel>() {}.type)
    }
}
