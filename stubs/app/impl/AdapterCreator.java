// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the
// adapter creator interface returned by ILiteSdkInfo.
package app.impl;

public interface AdapterCreator extends android.os.IInterface {
}
