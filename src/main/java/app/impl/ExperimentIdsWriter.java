/*
 * Writes the held experiment IDs, joined with commas, into a JSONObject. For example, IDs a and b
 * become "a,b".
 */
package app.impl;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import common.ClientLog;

public final class ExperimentIdsWriter implements Bundler {
    public final List experimentIds;

    public ExperimentIdsWriter(List experimentIds) {
        this.experimentIds = experimentIds;
    }

    @Override
    public void bundle(Object value) {
        JSONObject json = (JSONObject) value;
        try {
            json.put(
                    "",
                    TextUtils.join(",", experimentIds));
        } catch (JSONException e) {
            ClientLog.warn("Failed putting experiment ids.");
        }
    }
}
