/*
 * Removes every trace of one key from an ItemStore: its request-code mapping, callback, cached
 * parsed and pending results, and its container. The store and key are fixed at construction, so
 * removeEntry can be called later with no arguments.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Objects;

public final class KeyRemoval {
   public final ItemStore store;
   public final String key;
   public KeyRemoval(ItemStore store, String key) {
      this.store = store;
      this.key = key;
   }

   public final void removeEntry() {
      ItemStore store = this.store;
      String key = this.key;
      SupportUtil.checkParameter(key, "key");
      // The key↔code mapping is kept while the key is still launched; otherwise both directions
      // are dropped so the code can no longer resolve to this key.
      if (!store.launchedKeys.contains(key)) {
         Integer code = (Integer) store.keyToCode.remove(key);
         if (code != null) {
            store.codeToKey.remove(code);
         }
      }
      store.keyToCallback.remove(key);
      LinkedHashMap parsed = store.parsedResults;
      if (parsed.containsKey(key)) {
         Objects.toString(parsed.get(key));
         parsed.remove(key);
      }
      Bundle pending = store.pendingResults;
      if (pending.containsKey(key)) {
         Object result;
         // On SDK 34 and above the typed lookup is used; below it the untyped getParcelable result
         // is kept only if it is a StoredResult, and a missing entry stays null.
         if (Build.VERSION.SDK_INT >= 34) {
            result = TypedBundleAccess.getParcelable(pending, key, StoredResult.class);
         } else {
            Class<StoredResult> type = StoredResult.class;
            result = pending.getParcelable(key);
            if (!type.isInstance(result)) {
               result = null;
            }
         }
         Objects.toString((StoredResult) result);
         pending.remove(key);
      }
      ContainerUtil.clear(store.keyToContainer.get(key));
   }
}
