/*
 * Generic listener whose one method, onAdReady, receives an AdError; neither type parameter is
 * used.
 */
package mediation.ads;

import com.google.android.gms.ads.AdError;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface MediationAdListener<MediationAdT, MediationAdCallbackT> {

  void onAdReady(AdError ad);

}
