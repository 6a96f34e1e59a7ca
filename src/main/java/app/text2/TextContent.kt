/*
 * The sealed base type for text content, which RawText and ResourceText extend.
 */
package app.text2

sealed class TextContent
