/*
 * Names the two detail tabs, overview and attachments, as enum constants.
 */
package app.leave.model

enum class DetailTab { OVERVIEW, ATTACHMENTS }
