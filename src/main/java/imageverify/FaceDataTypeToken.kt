/*
 * Gson type token that lets JSON be parsed into a FaceDataModel.
 */
package imageverify

import com.zalvario.module.core.data.model.faceResponse.FaceDataModel
import com.google.gson.reflect.TypeToken

class FaceDataTypeToken : TypeToken<FaceDataModel>()
