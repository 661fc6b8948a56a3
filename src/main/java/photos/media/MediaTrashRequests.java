/*
 * Builds the system PendingIntent that asks the user to move the given media URIs into the trash,
 * passing true as the trash flag.
 */
package photos.media;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.provider.MediaStore;

import java.util.ArrayList;

public final class MediaTrashRequests {
    public static PendingIntent createTrashRequest(ContentResolver resolver, ArrayList arrayList) {
        return MediaStore.createTrashRequest(resolver, arrayList, true);
    }
}
