/*
 * Captures the CollegeListModel type so Gson can deserialize it reflectively.
 */
package app.help

import com.zalvario.module.auth.data.source.remote.model.CollegeListModel
import com.google.gson.reflect.TypeToken

class CollegeListTypeToken : TypeToken<CollegeListModel>() {

}
