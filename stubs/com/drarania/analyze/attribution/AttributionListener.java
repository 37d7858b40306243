// Stands in for the maker's analytics SDK attribution callback; the stand-in service never receives attribution data, so it is never called.
package com.drarania.analyze.attribution;

import java.util.Map;

public class AttributionListener {
    public void onAttributionData(Map<String, String> map) {
    }
}
