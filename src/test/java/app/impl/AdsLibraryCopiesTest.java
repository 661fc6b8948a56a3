/*
 * These tests drive two classes the way their caller would. The app-set-ID helper runs inside a
 * DispatchTask that completes a TaskCompletionSource, and the test reads the result from that
 * source. The version-info creator reads an object that SafeParcelWriter encoded. The first test
 * checks that the ID is reused while its stored last-used time is recent and replaced once that
 * time is pushed back far enough. The second test checks that fields written out of order, along
 * with an unknown field, still land in the right members.
 */
package app.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.content.Context;
import android.os.Parcel;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ads.client.SdkVersionInfoCreator;
import ads.client.SdkVersionInfo;
import appset.AppSetIdHelper;

/** The Mobile Ads SDK copies, used the way the SDK calls them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdsLibraryCopiesTest {

    /**
     * run() executes on the calling thread, so the source is already completed when getResult is
     * read; if run left it unset, getResult would throw rather than wait.
     */
    private static AppSetIdInfo appSetId(Context context) {
        TaskCompletionSource<AppSetIdInfo> result = new TaskCompletionSource<>();
        new DispatchTask(2, new AppSetIdHelper(context), result).run();
        return result.getTask().getResult();
    }

    @Test
    public void appSetIdIsKeptWhileInUseAndRenewedOnceExpired() {
        // Every call uses this same application context, so all of them share one
        // SharedPreferences store.
        Context context = RuntimeEnvironment.getApplication();
        AppSetIdInfo first = appSetId(context);
        assertEquals(1, first.getScope());
        assertEquals(first.getId(), appSetId(context).getId());

        // 390 days without use expire the stored ID.
        context.getSharedPreferences("app_set_id_storage", 0).edit()
                .putLong("app_set_id_last_used_time", System.currentTimeMillis() - 33696000001L).commit();
        // The stored time is set 33 696 000 001 ms back, which is 390 × 86 400 000 plus one
        // millisecond, so the next call is expected to hand out a new ID.
        assertNotEquals(first.getId(), appSetId(context).getId());
    }

    @Test
    public void sdkVersionInfoIsReadByFieldIdInAnyOrder() {
        Parcel parcel = Parcel.obtain();
        // The returned position is where finishObjectHeader later writes the object's total
        // length.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 3, "23.0.0", false);
        SafeParcelWriter.writeInt(parcel, 9, 77); // unknown field, skipped
        SafeParcelWriter.writeLong(parcel, 4, 1234L);
        SafeParcelWriter.writeInt(parcel, 2, 5);
        SafeParcelWriter.writeInt(parcel, 1, 4);
        SafeParcelWriter.finishObjectHeader(parcel, header);
        // Rewind so that createFromParcel starts at the object header.
        parcel.setDataPosition(0);

        // The ids arrive in the order 3, 9, 4, 2, 1.
        SdkVersionInfo info = (SdkVersionInfo) new SdkVersionInfoCreator().createFromParcel(parcel);

        // Each value matches its id (1, 2, 4, 3) and not its place in the stream.
        assertEquals(4, info.firstInt);
        assertEquals(5, info.secondInt);
        assertEquals(1234L, info.longValue);
        assertEquals("23.0.0", info.stringValue);
        parcel.recycle();
    }
}
