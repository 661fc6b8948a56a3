// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): a
// future result.
package app.impl;

import java.util.concurrent.CompletableFuture;

public class FutureResult extends CompletableFuture {
}
