/*
 * Turns an item id into a label made of the matching item's type and number, both uppercased,
 * taking the first match.
 */
package pelvito

import com.zalvario.elmeno.student.data.source.remote.model.assignment.instructions.CloSloData

class CloSloLabelFormatter(
    private val items: List<CloSloData>
) : (String) -> CharSequence {

    override fun invoke(id: String): CharSequence {
        val type = items.firstOrNull { it.id == id }?.type?.uppercase().orEmpty()
        val number = items.firstOrNull { it.id == id }?.number?.uppercase().orEmpty()
        // An unknown id yields a single space.
        return "$type $number"
    }
}
