/*
 * Parses a product listing's JSON string into its fields and keeps the raw string so that toString
 * can print it unchanged.
 */
package com.brivetro.poker.utils.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents an in-app product's listing details.
 */
public final class SkuDetails {
    String itemType;
	String productId;
	String type;
    String price;
    String title;
    String description;
    String json;

    /**
     * Throws JSONException if the string is not a JSON object; any key that is absent becomes an
     * empty string through optString, so a successfully built instance has no null listing fields.
     */
    public SkuDetails(String itemType, String jsonSkuDetails) throws JSONException {
        this.itemType = itemType;
        json = jsonSkuDetails;
        JSONObject o = new JSONObject(json);
        productId = o.optString("productId");
        type = o.optString("type");
        price = o.optString("price");
        title = o.optString("title");
        description = o.optString("description");
    }

    @Override
    public String toString() {
        return "SkuDetails:" + json;
    }
}
