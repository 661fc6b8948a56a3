// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): a
// service result.
package common;

public class ServiceResult {
}
