/*
 * Looks up the account API base URL from the shared LegoIdEndpointEntries singleton and passes it
 * to the listener given at construction, so callers get the value through a callback instead of a
 * return value.
 */
package com.alnolin.android.sdk.legoid;

import com.alnolin.android.sdk.core.LegoIdEndpointEntries;
import com.alnolin.android.sdk.legoid.Interfaces.IEndpointEntries;

public class EndpointEntries {

    /**
     * Must be non-null, since getBasePathAccountAPI calls it without a check.
     */
    IEndpointEntries observer;

    public EndpointEntries(IEndpointEntries resourcesListener) {
        this.observer = resourcesListener;
    }

    /**
     * Call the observer, onEndpointEntriesAccountAPIComplete(entry), with an empty string if the entry is missing;
     */
    public void getBasePathAccountAPI() {
        String entry = LegoIdEndpointEntries.getInstance()
                .returnEntryFromResourcesHashMap("AccountAPIBaseUrl");
        if (entry != null) {
            observer.onEndpointEntriesAccountAPIComplete(entry);
        } else {
            observer.onEndpointEntriesAccountAPIComplete("");
        }
    }
}
