package app.discussion

/**
 * Document attached to a discussion reply; the discussion code only passes it along (always null so far).
 */
class DocumentDetails
