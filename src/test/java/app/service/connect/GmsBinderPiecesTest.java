/*
 * These tests check several binder-level pieces by feeding each one what its peer would send.
 * Parcels are either built by hand with SafeParcelWriter or produced by a fake binder. Service
 * binding goes through Robolectric's shadow application and main looper, so connection callbacks
 * arrive only when the looper is idled. The availability resolver is checked against its own cache
 * with the lookup disabled. The package-name lookup is checked against a context wrapper whose
 * Resources can be swapped mid-test.
 */
package app.service.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import app.binder.InterfaceStub;
import app.resources.PackageUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.zzo;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.signin.internal.zae;
import com.google.android.gms.signin.internal.zak;

import dynamite.loader.DynamiteLoaderProxy;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import signin.binder.SignInCallbacksStub;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // HeaApp is not in the build yet
public class GmsBinderPiecesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The nine arguments are all distinct, so a swapped field would also change the bytes.
     */
    @Test
    public void optionsCreatorReadsEveryMethodInvocationField() {
        Parcel written = Parcel.obtain();
        new MethodInvocation(1, 2, 3, 4L, 5L, "six", "seven", 8, 9).writeToParcel(written, 0);
        written.setDataPosition(0);
        MethodInvocation read = (MethodInvocation) new OptionsCreator().createFromParcel(written);
        Parcel rewritten = Parcel.obtain();
        read.writeToParcel(rewritten, 0);
        assertTrue(Arrays.equals(written.marshall(), rewritten.marshall()));
    }

    @Test
    public void dynamiteProxyCallRoundTripsThroughABinder() throws Exception {
        // The fake loader reads its arguments in the order the proxy writes them: the wrapped
        // context binder, then the module name, then an int. It echoes them, together with the
        // transaction code, as a wrapped string.
        InterfaceStub loader = new InterfaceStub("com.google.android.gms.dynamite.IDynamiteLoader") {
            @Override
            public boolean dispatchTransact(int code, Parcel in, Parcel out) {
                Object context = ObjectWrapper.unwrap(IObjectWrapper.Stub.asInterface(in.readStrongBinder()));
                String module = in.readString() + "@" + in.readInt() + " code " + code + " for " + context;
                // This writes the no-exception header that a standard AIDL reply starts with,
                // ahead of the result binder.
                out.writeNoException();
                out.writeStrongBinder(ObjectWrapper.wrap(module).asBinder());
                return true;
            }
        };
        IObjectWrapper module = new DynamiteLoaderProxy(loader)
                .createModule((ObjectWrapper) ObjectWrapper.wrap("ctx"), "com.example.module", 3);
        // The expected string shows that createModule sent transaction code 2 and passed its
        // arguments in order.
        assertEquals("com.example.module@3 code 2 for ctx", ObjectWrapper.unwrap(module));
    }

    @Test
    public void signInStubHandsCode8ResponseToZab() throws Exception {
        List<zak> responses = new ArrayList<>();
        // The local class records every zab call, so the test can inspect what the stub handed
        // over.
        class Callbacks extends SignInCallbacksStub implements zae {
            @Override
            public void zab(zak response) {
                responses.add(response);
            }
        }
        Parcel data = Parcel.obtain();
        // The transaction is laid out as a caller would send it: interface token, then 1 to mark a
        // non-null parcelable, then the SafeParcel body.
        data.writeInterfaceToken("com.google.android.gms.signin.internal.ISignInCallbacks");
        data.writeInt(1);
        int header = SafeParcelWriter.beginObjectHeader(data);
        // Field 1 holds the int 1, and field 2 holds a ConnectionResult with SIGN_IN_REQUIRED.
        SafeParcelWriter.writeInt(data, 1, 1);
        SafeParcelWriter.writeParcelable(data, 2, new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED), 0, false);
        SafeParcelWriter.finishObjectHeader(data, header);
        data.setDataPosition(0);
        Parcel reply = Parcel.obtain();
        // transact returns true only when code 8 is handled.
        assertTrue(new Callbacks().transact(8, data, reply, 0));
        reply.setDataPosition(0);
        // readException throws if the stub put an exception in the reply.
        reply.readException();
        // The written ConnectionResult comes back through zaa() with its error code intact.
        assertEquals(ConnectionResult.SIGN_IN_REQUIRED, responses.get(0).zaa().getErrorCode());
    }

    @Test
    public void supervisorSharesOneBindingPerKeyAndRefusesARepeatedCallback() {
        ComponentName service = new ComponentName("com.example.svc", "com.example.svc.Service");
        IBinder binder = new Binder();
        // Robolectric's shadow hands this binder to any bindService call for that component,
        // delivering it once the main looper runs.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(service, binder);
        ConnectionSupervisor supervisor = new ConnectionSupervisor(context, Looper.getMainLooper());
        zzo key = new zzo("com.example.svc.START", "com.example.svc", 4225, false);
        List<IBinder> first = new ArrayList<>();
        List<IBinder> second = new ArrayList<>();
        ServiceConnection firstConnection = connection(first);
        // The first bind succeeds, but onServiceConnected only fires after the idle that follows.
        assertTrue(supervisor.bindService(key, firstConnection, "test", null));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(binder, first.get(0));
        // Connected already: the next callback is told at once, with the same binder.
        supervisor.bindService(key, connection(second), "test", null);
        // No idle is needed here, because the connection was already established.
        assertSame(binder, second.get(0));
        // A connection already registered under the key is refused.
        assertThrows(IllegalStateException.class, () -> supervisor.bindService(key, firstConnection, "test", null));
    }

    @Test
    public void availabilityOfALowerVersionIsInferredFromACachedHigherOne() {
        ApiAvailabilityResolver resolver = new ApiAvailabilityResolver();
        // The cache records that version 12000 gave 0, the success code.
        resolver.cache.put(12000, 0);
        // A null lookup would throw if it were reached, so a passing result proves the answer came
        // from the cache.
        resolver.availabilityLookup = null; // a lookup would fail
        // The proxy reports a minimum version of 11000 and returns true from every other method.
        Api.Client api = (Api.Client) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Api.Client.class},
                (proxy, method, args) -> method.getName().equals("getMinApkVersion") ? (Object) 11000 : (Object) true);
        assertEquals(0, resolver.resolveAvailability(context, api));
        // The inferred result is stored under 11000. The -1 default tells a missing entry apart
        // from a stored 0.
        assertEquals(0, resolver.cache.get(11000, -1));
    }

    /** A context naming another package: the strings' owner is still named; without the strings, its own name. */
    @Test
    public void packageUtilsNamesThePackageOwningTheGmsStrings() {
        // A one-element array lets the anonymous wrapper read whatever Resources are current, so
        // the test can swap them later.
        Resources[] resources = {context.getResources()};
        Context other = new ContextWrapper(context) {
            @Override
            public String getPackageName() {
                return "com.example.other";
            }

            @Override
            public Resources getResources() {
                return resources[0];
            }
        };
        // The application's own resources hold the strings, so the application's package name wins
        // over the wrapper's.
        assertEquals(context.getPackageName(), PackageUtils.resolvePackageName(other));
        resources[0] = Resources.getSystem();
        assertEquals("com.example.other", PackageUtils.resolvePackageName(other));
    }

    /**
     * Each connected binder is appended to the list, and disconnection is ignored.
     */
    private static ServiceConnection connection(List<IBinder> connected) {
        return new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                connected.add(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
    }
}
