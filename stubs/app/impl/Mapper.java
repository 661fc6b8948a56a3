// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): a
// function from one value to another.
package app.impl;

public interface Mapper {
    Object apply(Object value);
}
