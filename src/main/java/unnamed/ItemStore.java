/*
 * Bookkeeping for result keys. keyToCode and codeToKey map in both directions, so both must be
 * updated together, and the linked maps keep registration order.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Registered result keys, their request codes, callbacks, parsed and pending results.
 */
public final class ItemStore {
    /**
     * A list, so the same key can appear more than once.
     */
    public final ArrayList<String> launchedKeys = new ArrayList<>();
    public final LinkedHashMap<String, Integer> keyToCode = new LinkedHashMap<>();
    public final LinkedHashMap<Integer, String> codeToKey = new LinkedHashMap<>();
    public final LinkedHashMap<String, Object> keyToCallback = new LinkedHashMap<>();
    public final LinkedHashMap<String, Object> parsedResults = new LinkedHashMap<>();
    public final Bundle pendingResults = new Bundle();
    public final LinkedHashMap<String, List<Object>> keyToContainer = new LinkedHashMap<>();
}
