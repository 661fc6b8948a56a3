// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): a
// source of value metadata.
package app.impl;

public interface MetadataSource extends Metadata {
}
