// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): a
// builder of request headers.
package headers;

import java.util.LinkedHashMap;
import java.util.Map;

public class HeaderBuilder {
    public final int kind;
    public final Map map = new LinkedHashMap();

    public HeaderBuilder(int kind) {
        this.kind = kind;
    }

    public final void put(String name, Object value) {
        map.put(name, value);
    }
}
