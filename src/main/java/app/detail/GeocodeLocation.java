/*
 * Reverse-geocodes one latitude/longitude pair into a short place text and hands it to the detail
 * dialog's location row. The dialog starts an instance as a coroutine block. The coroutine
 * machinery calls create to copy the captured values into a fresh instance bound to its
 * continuation. Then invokeSuspend does the blocking Geocoder lookup and posts the joined
 * locality, admin area and thoroughfare to the dialog's locationLayout, so the text is set on the
 * UI thread.
 */
package app.detail;

import android.location.Address;
import android.location.Geocoder;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public final class GeocodeLocation extends SuspendLambda implements Function2<Object, Object, Object> {
  public final FragmentActivity activity;
  public final double latitude;
  public final double longitude;
  public final MediaDetailDialog owner;

  public GeocodeLocation(FragmentActivity activity, double latitude, double longitude, MediaDetailDialog owner, Continuation<? super GeocodeLocation> completion) {
    // Arity 2 matches Function2, whose two arguments are the receiver value and the continuation.
    super(2, (Continuation) completion);
    this.activity = activity;
    this.latitude = latitude;
    this.longitude = longitude;
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    ResultKt.throwOnFailure(result);
    StringBuilder strSb = new StringBuilder();
    FragmentActivity it = activity;
    double lat = latitude;
    double lon = longitude;
    Geocoder geocoder = new Geocoder(it, Locale.getDefault());
    Address address = null;
    try {
      // Asks for at most one match. The call blocks, so it must run off the main thread, which the
      // dialog's launch on the IO dispatcher provides.
      List<Address> addresses = geocoder.getFromLocation(lat, lon, 1);
      if (addresses != null && addresses.size() > 0) {
        address = addresses.get(0);
      } else {
        address = null;
      }
    } catch (IOException | IllegalArgumentException exception) {
      // A failed lookup leaves address null, so nothing is posted and the location row keeps
      // whatever text it already had.
      exception.printStackTrace();
    }
    if (address != null) {
      MediaDetailDialog dialog = owner;
      if (address.getLocality() != null) {
        strSb.append(address.getLocality());
      }
      if (address.getAdminArea() != null) {
        strSb.append(", " + address.getAdminArea());
      }
      if (address.getThoroughfare() != null) {
        strSb.append(", " + address.getThoroughfare());
      }
      // With no locality, the text would start with a separator.
      if (strSb.indexOf(", ") == 0) {
        strSb.delete(0, 2);
      }
      View locView = dialog.locationLayout;
      locView.post(new LocationTextSetter(dialog, strSb));
    }
    return Unit.INSTANCE;
  }

  @Override
  public final Continuation<Unit> create(Object value, Continuation<?> completion) {
    // launch calls this with its own continuation, which replaces the null completion given at
    // construction.
    return (Continuation<Unit>) (Continuation) new GeocodeLocation(activity, latitude, longitude, owner, (Continuation) completion);
  }

  @Override
  public final Object invoke(Object value, Object completion) {
    return ((GeocodeLocation) (Object) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
  }
}
