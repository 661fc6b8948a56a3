// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the
// sink of publisher video commands.
package app.impl;

import java.util.Map;

public class VideoCommandSink {
    public Channel channel;

    public interface Channel {
        void post(String name, Map params);
    }
}
