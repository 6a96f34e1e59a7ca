/*
 * Describes one option whose title is required, while isSelected and status can be changed after
 * construction.
 */
package app.assignment

data class RadioGroupModel(
    val title: String,
    val subtitle:String?= "",
    var isSelected:Boolean? = false,
    var status:Boolean? = null,
    val id:String?=null
)
