/*
 * Bottom sheet for picking a sort field (name, count, date taken, last modified) and an order.
 * onCreateView binds the views, and onViewCreated loads the stored sort code off the main thread
 * and checks the matching pair on it. OK maps the checked pair to a code from 0 to 7, saves it,
 * notifies the parent's callback and dismisses.
 */
package ads.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import app.data.SaveSortByAction
import app.data.dataStore
import app.data.sortByFlow
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.radiobutton.MaterialRadioButton
import com.fenletix.photos.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class SortByDialogFragment : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Set only in onAttach, and only when the parent fragment implements SortChangeCallback;
     * otherwise OK saves without notifying anyone.
     */
    var callback: SortChangeCallback? = null
    /**
     * Assigned in onCreateView, so reading any of these before the view is inflated throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sortByName: MaterialRadioButton
    lateinit var sortByCount: MaterialRadioButton
    lateinit var sortByDateTaken: MaterialRadioButton
    lateinit var sortByLastModified: MaterialRadioButton
    lateinit var sortOrderAsc: MaterialRadioButton
    lateinit var sortOrderDesc: MaterialRadioButton
    lateinit var btnCancel: AppCompatButton
    lateinit var btnOk: AppCompatButton

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (parentFragment as? SortChangeCallback)?.let {
            callback = it
        }
    }

    /**
     * Cancel dismisses without saving, and any other id falls through with no effect.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_cancel -> {
                dismiss()
            }

            R.id.btn_ok -> {
                // Sort codes: even values are descending, odd values ascending
                var sortBy = 0

                if (sortByName.isChecked && sortOrderAsc.isChecked) {
                    sortBy = 3
                } else if (sortByName.isChecked && sortOrderDesc.isChecked) {
                    sortBy = 2
                } else if (sortByCount.isChecked && sortOrderAsc.isChecked) {
                    sortBy = 1
                } else if (sortByCount.isChecked && sortOrderDesc.isChecked) {
                    sortBy = 0
                } else if (sortByDateTaken.isChecked && sortOrderAsc.isChecked) {
                    sortBy = 5
                } else if (sortByDateTaken.isChecked && sortOrderDesc.isChecked) {
                    sortBy = 4
                } else if (sortByLastModified.isChecked && sortOrderAsc.isChecked) {
                    sortBy = 7
                } else if (sortByLastModified.isChecked && sortOrderDesc.isChecked) {
                    sortBy = 6
                }
                // The callback fires only after edit has finished writing, so a listener that
                // re-reads the sort code sees the new value. Without an activity the write is
                // skipped, but the callback still fires.
                CoroutineScope(Dispatchers.IO).launch {
                    activity?.let {
                        it.applicationContext.dataStore.edit(SaveSortByAction(sortBy, null) as suspend (MutablePreferences) -> Unit)
                    }
                    callback?.onSortChanged()
                    dismiss()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        btnCancel.setOnClickListener(this)
        btnOk.setOnClickListener(this)
        // When the fragment has no activity, nothing is loaded and the radio buttons keep the
        // state the inflated layout gave them.
        activity?.let {
            CoroutineScope(Dispatchers.IO).launch {
                // first() takes the current stored code once and does not follow later changes.
                val sortBy = sortByFlow(it.applicationContext).first()
                // Checking radio buttons must happen on the main thread, so the result is handed
                // back through MainScope.
                MainScope().launch {
                    // For example, a stored 5 checks date taken and ascending, and a code outside
                    // 0..7 leaves both groups unchanged.
                    when (sortBy) {
                        3 -> {
                            sortByName.isChecked = true
                            sortOrderAsc.isChecked = true
                        }

                        2 -> {
                            sortByName.isChecked = true
                            sortOrderDesc.isChecked = true
                        }

                        1 -> {
                            sortByCount.isChecked = true
                            sortOrderAsc.isChecked = true
                        }

                        0 -> {
                            sortByCount.isChecked = true
                            sortOrderDesc.isChecked = true
                        }

                        5 -> {
                            sortByDateTaken.isChecked = true
                            sortOrderAsc.isChecked = true
                        }

                        4 -> {
                            sortByDateTaken.isChecked = true
                            sortOrderDesc.isChecked = true
                        }

                        7 -> {
                            sortByLastModified.isChecked = true
                            sortOrderAsc.isChecked = true
                        }

                        6 -> {
                            sortByLastModified.isChecked = true
                            sortOrderDesc.isChecked = true
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Every lateinit view field is bound here before the view is returned, and onViewCreated
     * relies on that when it attaches the click listeners.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_sort_by_dialog, container, false).apply {
            sortByName = findViewById(R.id.sort_by_name)
            sortByCount = findViewById(R.id.sort_by_count)
            sortByDateTaken = findViewById(R.id.sort_by_date_taken)
            sortByLastModified = findViewById(R.id.sort_by_date_modify)
            sortOrderAsc = findViewById(R.id.sort_order_asc)
            sortOrderDesc = findViewById(R.id.sort_order_desc)
            btnCancel = findViewById(R.id.btn_cancel)
            btnOk = findViewById(R.id.btn_ok)
        }

        return view
    }

    /**
     * A parent fragment implements this to hear that a new sort code was saved.
     */
    interface SortChangeCallback {
        fun onSortChanged()
    }
}
