/*
 * Reads the remove-ads coin count once, then on the main thread writes it into the dialog title.
 * At 30 or more coins it also enables the remove button and switches the layout to the blue
 * gradient.
 */
package ads.dialog

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.data.removeAdsCoinsFlow
import com.fenletix.photos.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

suspend fun RemoveAdsCountJob(removeAdsDialog: RemoveAdsDialog, lifecycleOwner: LifecycleOwner) {
    // first() suspends the caller until the flow emits one value, so the UI work below sees a
    // single snapshot.
    val currentCount = removeAdsCoinsFlow(removeAdsDialog.context).first()
    lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
        removeAdsDialog.titleText.text =
            removeAdsDialog.context.getString(R.string.title_remove_ads_dialog)
                .format(currentCount)

        // The check includes 30 itself, while at 29 the button and background are left untouched.
        if (currentCount >= 30) {
            removeAdsDialog.removeAdsButton.isEnabled = true
            removeAdsDialog.layout.setBackgroundResource(R.drawable.blue_gradient)
        }
    }
}
