package app.detail;

import android.location.Address;
import android.location.Geocoder;
import android.view.View;

import androidx.lifecycle.p0_2;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Coroutine body that reverse-geocodes one point and posts a readable place name to the dialog's
 * location row.
 */
public final class GeocodeLocation extends x7.g_2 implements c8.p {
  public final androidx.fragment.app.u_2 activity;
  public final double latitude;
  public final double longitude;
  public final MediaDetailDialog owner;

  public GeocodeLocation(androidx.fragment.app.u_2 activity, double latitude, double longitude, MediaDetailDialog owner, v7.d_2<? super GeocodeLocation> completion) {
    super(2, (v7.d_2) completion);
    this.activity = activity;
    this.latitude = latitude;
    this.longitude = longitude;
    this.owner = owner;
  }

  @Override
  public final Object n(Object result) {
    p0_2.b(result);
    StringBuilder strSb = new StringBuilder();
    androidx.fragment.app.u_2 it = activity;
    double lat = latitude;
    double lon = longitude;
    Geocoder geocoder = new Geocoder(it, Locale.getDefault());
    Address address = null;
    try {
      // Only the first match is requested. Out-of-range coordinates or a failed lookup leave
      // address null, so nothing is posted.
      List<Address> addresses = geocoder.getFromLocation(lat, lon, 1);
      if (addresses != null && addresses.size() > 0) {
        address = addresses.get(0);
      } else {
        address = null;
      }
    } catch (IOException | IllegalArgumentException exception) {
      exception.printStackTrace();
    }
    // The text is built as locality, then admin area, then thoroughfare, skipping null parts.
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
      View locView = dialog.locationLayout;
      // Posting hands the text to the view's thread, because this body runs in the coroutine's
      // context.
      locView.post(new LocationTextSetter(dialog, strSb));
    }
    return t7.i_2.a;
  }

  @Override
  public final v7.d_2<t7.i_2> a(Object value, v7.d_2<?> completion) {
    // Each run gets a new instance carrying the same coordinates and owner.
    return (v7.d_2<t7.i_2>) (v7.d_2) new GeocodeLocation(activity, latitude, longitude, owner, (v7.d_2) completion);
  }

  @Override
  public final Object g(Object value, Object completion) {
    return ((GeocodeLocation) a(value, (v7.d_2) completion)).n(t7.i_2.a);
  }
}
