/*
 * Parses the server's configuration JSON into one shared instance: top-level flags, a map of
 * section name to that section's keys, and a map of endpoint names to URLs.
 * setupAppConfigurationHashMap must run before the getters return anything useful. Until then they
 * give null, false or empty maps. getAppDialogValues and getLegoIdEndpoints read nested objects
 * out of the stored sections.
 */
package com.alnolin.android.sdk.core;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class LegoAppConfiguratorEntries {

    private static LegoAppConfiguratorEntries _instance;

    private String experience;
    private boolean killSwitch;
    private boolean tracking;
    private String minimumVersion;

    /**
     * Each value is a HashMap<String,Object> built by setEntryInCommonConfigurations, and the
     * section getters cast it back to that type.
     */
    private HashMap<String,Object> commonConfigurations = new HashMap<String, Object>();
    private HashMap<String,String> configurationEndpoints = new HashMap<String, String>();

    private LegoAppConfiguratorEntries() {

    }

    public static synchronized LegoAppConfiguratorEntries getInstance() {
        if (_instance == null)
            _instance = new LegoAppConfiguratorEntries();
        return _instance;
    }

    /**
     * Copies only the section's top-level keys. Nested objects stay JSONObject values, which is
     * why the getters cast "customvalues" and "endpoints" to JSONObject.
     */
    private void setEntryInCommonConfigurations(String key, Object value) {
        HashMap<String, Object> specifics = new HashMap<String, Object>();
        JSONObject object = (JSONObject) value;
        Iterator<String> iterator = object.keys();
        String s;
        while (iterator.hasNext()) {
            s = iterator.next();
            try {
				// A key that fails here is printed and skipped, and the rest of the section is
				// still copied.
				specifics.put(s, object.get(s));
			} catch (JSONException e) {
				e.printStackTrace();
			}
        }
        // This replaces a section with the same name. A second parse overwrites the sections it
        // contains and keeps sections it lacks.
        commonConfigurations.put(key, specifics);
    }

    private void setEntryInConfigurationEndpoint(String key, String value) {
        configurationEndpoints.put(key, value);
    }

    /**
     * Returns the "customvalues" object of the "appdialogue" section as strings. Returns null when
     * that section was never parsed, has no "customvalues", or a JSONException occurs.
     */
    public HashMap<String, String> getAppDialogValues() {
        HashMap<String, String> appDialog;
        JSONObject object = null;
        try {
            if (commonConfigurations.containsKey("appdialogue")) {
                object = (JSONObject) ((HashMap<String, Object>) commonConfigurations.get("appdialogue")).get("customvalues");
                if (object == null)
                    return null;
                Iterator<String> iterator = object.keys();
                String key;

                appDialog = new HashMap<String, String>();
                while (iterator.hasNext()) {
                    key = iterator.next();
                    // getString turns numbers and booleans into text, so 5 becomes "5". A
                    // JSONException partway through discards the partial map and returns null.
                    appDialog.put(key, object.getString(key));
                }
                return appDialog;
            }
            return null;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * This returns the live map, so changes made by the caller alter the shared state.
     */
    public HashMap<String, Object> getCommonConfigurations() {
        return commonConfigurations;
    }

    public HashMap<String, String> getConfigurationEndpoints() {
        return configurationEndpoints;
    }

    /**
     * Returns null for an unknown key or before any endpoints have been parsed.
     */
    public String getEntryInConfigurationEndpoints(String key) {
        return configurationEndpoints.get(key);
    }

    public String getExperience() {
        return experience;
    }

    /**
     * Same shape as getAppDialogValues, reading "legoid" then "endpoints". Returns null when the
     * section or its "endpoints" is absent.
     */
    public HashMap<String, String> getLegoIdEndpoints() {
        HashMap<String, String> legoIdEndpoints;
        JSONObject object = null;
        try {
            if (commonConfigurations.containsKey("legoid")) {
                object = (JSONObject) ((HashMap<String, Object>) commonConfigurations.get("legoid")).get("endpoints");
                if (object == null)
                    return null;
                Iterator<String> iterator = object.keys();
                String key;

                legoIdEndpoints = new HashMap<String, String>();
                while (iterator.hasNext()) {
                    key = iterator.next();
                    legoIdEndpoints.put(key, object.getString(key));
                }
                return legoIdEndpoints;
            }
            return null;
        } catch (JSONException e) {
            return null;
        }
    }

    public String getMinimumVersion() {
        return minimumVersion;
    }

    public boolean isKillSwitch() {
        return killSwitch;
    }

    public boolean isTracking() {
        return tracking;
    }

    public void setupAppConfigurationHashMap(String responseFromServer) {
        String s;
        JSONObject values;
        JSONObject object = null;
        try {
            // The response must hold a "configuration" object. If a required key is missing, the
            // JSONException stops parsing at that point: fields set before it keep their new
            // values, and later ones keep their old values.
            object = new JSONObject(responseFromServer).getJSONObject("configuration");
            experience = object.getString("experience");
            minimumVersion = object.getString("minimumversion");
            // Only the text "0", in any case, means false. Any other value, such as "1" or "no",
            // turns the switch on.
            if (object.getString("killswitch").equalsIgnoreCase("0")) {
                killSwitch = false;
            } else {
                killSwitch = true;
            }
            if (object.getString("tracking").equalsIgnoreCase("0")) {
                tracking = false;
            } else {
                tracking = true;
            }
            // ****** commonconfigurations ******
            values = object.getJSONObject("commonconfigurations");
            Iterator<String> iterator = values.keys();
            while (iterator.hasNext()) {
                s = iterator.next();
                // A section whose value is not a JSON object throws here, which stops the loop and
                // skips the endpoints.
                setEntryInCommonConfigurations(s, values.getJSONObject(s));
            }

            // ***** endpoints ******
            values = object.getJSONObject("endpoints");
            iterator = values.keys();
            while (iterator.hasNext()) {
                s = iterator.next();
                // Endpoints are added to or replace existing entries. The map is never cleared, so
                // names from an earlier parse remain.
                setEntryInConfigurationEndpoint(s, values.getString(s));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
