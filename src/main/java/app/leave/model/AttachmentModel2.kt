/*
 * Describes one attachment by name, url, signed url and size, all nullable, with empty-string or
 * zero defaults. The class writes its own equality, hashing and text form over these four fields.
 */
package app.leave.model

data class AttachmentModel2(
    val name: String? = "",
    val url: String? = "",
    val signedUrl: String? = "",
    val size: Int? = 0
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AttachmentModel2

        // Fields are compared with nullable-aware !=, so two nulls count as equal.
        if (name != other.name) return false
        if (url != other.url) return false
        if (signedUrl != other.signedUrl) return false
        if (size != other.size) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field adds 0, so an all-null instance and an all-default one (empty strings, size
        // 0) both hash to 0.
        var result = name?.hashCode() ?: 0
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (signedUrl?.hashCode() ?: 0)
        result = 31 * result + (size ?: 0)
        return result
    }

    override fun toString(): String {
        // The printed label is AttachmentModel, not the class name.
        return "AttachmentModel(name=$name, url=$url, signedUrl=$signedUrl, size=$size)"
    }
}
