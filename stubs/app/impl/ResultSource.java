// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): a
// source of a service result.
package app.impl;

import common.ServiceResult;

public interface ResultSource {
    ServiceResult get();
}
