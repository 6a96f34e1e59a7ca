/*
 * Text content identified by a resource id, with optional options. Equality and hashing both
 * depend on textId and options.
 */
package app.text2

class ResourceText protected constructor() : TextContent() {
    val textId: Int = 0
    val options: TextOptions? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (!(other is ResourceText)) return false
        if (textId != other.textId) return false
        if (options != other.options) return false
        return true
    }

    override fun hashCode(): Int {
        // For textId 2 and null options the hash is 62; non-null options add their own hash code.
        var result = 31 * textId
        result += options?.hashCode() ?: 0
        return result
    }

    override fun toString(): String {
        return "ResourceText(textId=$textId, options=$options)"
    }
}
