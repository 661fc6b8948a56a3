package photos.media

import androidx.fragment.app.Fragment
import app.items.MediaItem
import base.BaseFragment
import gallery.viewmodel.CommonViewModel
import android.net.Uri

/** The detail screen's names for MediaActionsKt's trash, restore and write-request steps. */
fun requestRestore(fragment: BaseFragment, items: List<MediaItem>, requestCode: Int, viewModel: CommonViewModel) =
    MediaActionsKt.restoreMedia(fragment, items, requestCode, viewModel)

fun confirmDeleteForever(fragment: BaseFragment, items: List<MediaItem>, requestCode: Int, viewModel: CommonViewModel) =
    MediaActionsKt.confirmDeleteForever(fragment, items, requestCode, viewModel)

/** The content uris of the items, for a MediaStore write request. */
@Suppress("UNCHECKED_CAST")
fun createWriteRequest(fragment: Fragment, items: List<MediaItem>): ArrayList<Uri> =
    MediaActionsKt.toUriList(fragment, items) as ArrayList<Uri>

fun startWriteRequest(fragment: Fragment, uris: ArrayList<Uri>, requestCode: Int) =
    MediaActionsKt.requestWriteAccess(fragment, uris, requestCode)
