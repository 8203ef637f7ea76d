/*
 * Builds the JSON description of one ad space, which AdLoader passes to the core when creating its
 * inner loader. The setters return this so calls can be chained. Example: new
 * AdSpace("s1").setAdNum(2).addAdSize(640, 100) gives
 * {"adspaceid":"s1","adnum":2,"sizes":[{"w":640,"h":100}]}.
 */
package com.ak.torch.shell.support;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdSpace {

    public static int INFO_TYPE_1 = 1;
    public static int INFO_TYPE_2 = 2;
    public static int INFO_TYPE_3 = 3;
    public static int INFO_TYPE_4 = 4;

    private String adSpaceId;
    private int adNum;
    private JSONArray sizes;
    private JSONArray infoTypes;

    public AdSpace(String adspaceId) {
        // If setAdNum is never called, -1 is written as adnum.
        this.adNum = -1;
        this.adSpaceId = "";
        this.adSpaceId = adspaceId;
    }

    public AdSpace setAdNum(int adNum) {
        this.adNum = adNum;
        return this;
    }

    public AdSpace addAdSize(int w, int h) {
        if (sizes == null) {
            sizes = new JSONArray();
        }

        JSONObject obj = new JSONObject();
        try {
            obj.put("w", w);
            obj.put("h", h);
            sizes.put(obj);
        } catch (JSONException e) {
        }

        return this;
    }

    public final JSONObject toJson() {
        JSONObject obj = new JSONObject();

        try {
            obj.put("adspaceid", this.adSpaceId);
            obj.put("adnum", this.adNum);
            // org.json removes a key whose value is null, so sizes and adinfo_type are left out
            // until something is added.
            obj.put("sizes", this.sizes);
            obj.put("adinfo_type", this.infoTypes);
        } catch (JSONException e) {
        }

        return obj;
    }

    public AdSpace addAdInfoType(int... types) {
        if (types != null) {
            // A call with no arguments still creates the array and yields an empty adinfo_type
            // list; a null array is ignored.
            if (infoTypes == null) {
                infoTypes = new JSONArray();
            }

            for (int type : types) {
                infoTypes.put(type);
            }
        }
        return this;
    }
}
