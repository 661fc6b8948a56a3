package mediation.ads;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Every parameter of this interface's methods must be non-null.
 */
@ParametersAreNonnullByDefault
public interface MediationAdListener<MediationAdT, MediationAdCallbackT> {

  void onAdReady(com.google.android.gms.ads.AdError ad);

}
