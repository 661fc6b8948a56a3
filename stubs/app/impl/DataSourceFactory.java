// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): a
// data-source factory.
package app.impl;

public interface DataSourceFactory {
    DataSource createDataSource();
}
