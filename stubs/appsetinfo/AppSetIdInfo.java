// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): an app
// set ID with its scope (com.google.android.gms.appset.AppSetIdInfo, play-services-appset).
package appsetinfo;

public final class AppSetIdInfo {
    public final String id;
    public final int scope;

    public AppSetIdInfo(String id, int scope) {
        this.id = id;
        this.scope = scope;
    }
}
