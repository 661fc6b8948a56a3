// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): a
// data-source provider.
package app.impl;

public interface zi1 {
    rj1 zza();
}
