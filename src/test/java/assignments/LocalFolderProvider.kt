package assignments

import android.Manifest
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.DocumentsContract.Document
import android.provider.DocumentsProvider
import org.robolectric.Robolectric
import java.io.File

/**
 * The system's folder picker stands on a documents provider; this one serves a folder of this machine,
 * so that a test can answer the picker with it ([treeOf]). Document ids are paths under [root].
 */
class LocalFolderProvider : DocumentsProvider() {
    override fun onCreate() = true

    override fun queryRoots(projection: Array<out String>?): Cursor = MatrixCursor(arrayOf(DocumentsContract.Root.COLUMN_ROOT_ID))

    override fun queryDocument(documentId: String, projection: Array<out String>?): Cursor =
        MatrixCursor(arrayOf(Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME, Document.COLUMN_MIME_TYPE)).apply {
            val file = fileOf(documentId)
            addRow(arrayOf(documentId, file.name, if (file.isDirectory) Document.MIME_TYPE_DIR else "application/octet-stream"))
        }

    override fun queryChildDocuments(parentDocumentId: String, projection: Array<out String>?, sortOrder: String?): Cursor =
        MatrixCursor(arrayOf(Document.COLUMN_DOCUMENT_ID)).apply {
            fileOf(parentDocumentId).list().orEmpty().forEach { addRow(arrayOf("$parentDocumentId/$it")) }
        }

    override fun isChildDocument(parentDocumentId: String, documentId: String) = documentId.startsWith("$parentDocumentId/")

    override fun createDocument(parentDocumentId: String, mimeType: String, displayName: String): String {
        File(fileOf(parentDocumentId), displayName).createNewFile()
        return "$parentDocumentId/$displayName"
    }

    override fun openDocument(documentId: String, mode: String, signal: CancellationSignal?): ParcelFileDescriptor =
        ParcelFileDescriptor.open(fileOf(documentId), ParcelFileDescriptor.parseMode(mode))

    companion object {
        private const val AUTHORITY = "assignments.test.documents"
        private lateinit var root: File

        private fun fileOf(documentId: String) = File(root, documentId.removePrefix("root").trimStart('/'))

        /** Serves [folder] and returns the tree URI that the picker hands back for it. */
        fun treeOf(folder: File): Uri {
            root = folder
            Robolectric.buildContentProvider(LocalFolderProvider::class.java).create(ProviderInfo().apply {
                authority = AUTHORITY
                exported = true
                grantUriPermissions = true
                readPermission = Manifest.permission.MANAGE_DOCUMENTS
                writePermission = Manifest.permission.MANAGE_DOCUMENTS
            })
            return DocumentsContract.buildTreeDocumentUri(AUTHORITY, "root")
        }
    }
}
