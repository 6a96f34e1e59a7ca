/*
 * Resolves the attachment's URL through the view model, suspending until a possibly null result
 * arrives.
 */
package pelvito

class SignedUrlCoroutine(
    private val viewModel: PelviToViewModel,
    private val attachment: AttachmentUiModel
) {
    suspend operator fun invoke(): String? =
        viewModel.resolveAttachmentUrl(attachment.url)
}
