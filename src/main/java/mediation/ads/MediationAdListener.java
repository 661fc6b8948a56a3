package mediation.ads;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Every parameter of this interface's methods must be non-null.
 */
@ParametersAreNonnullByDefault
public interface MediationAdListener<MediationAdT, MediationAdCallbackT> {

  void onAdReady(o3.a_2 ad);

}
