package signin.binder;

import android.os.IBinder;
import android.os.IInterface;

public class BinderProxy implements IInterface {

  public final String descriptor;
  public final IBinder binder;

  /**
   * Holds the binder and its descriptor; asBinder returns the binder unchanged.
   */
  public BinderProxy(IBinder iBinder, String mDescriptor) {
    binder = iBinder;
    descriptor = mDescriptor;
  }

  @Override
  public final IBinder asBinder() {
    return binder;
  }

}
