// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): a
// signal configuration with its value.
package app.impl;

public class Config {
    public boolean enabled;
    public Object value;

    public Object getValue() {
        return value;
    }
}
