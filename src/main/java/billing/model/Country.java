/*
 * Pairs a country code with its PostcodeRequirement and maps both to and from JSON. Equality
 * covers both fields.
 */
package billing.model;

import org.json.JSONException;
import org.json.JSONObject;

import app.billing.PostcodeRequirement;
import app.support.JsonSerializable;

public class Country implements JsonSerializable {
    private String code;
    private PostcodeRequirement postcodeType;

    private Country(){}

    public Country(String code, PostcodeRequirement postcodeType){
        this.code = code;
        this.postcodeType = postcodeType;
    }

    // JsonSerializable implementation.
    @Override
    public void readFromJson(JSONObject obj) throws JSONException {
        code = obj.getString("code");
        // valueOf needs the stored string to be the exact name of a PostcodeRequirement constant;
        // any other string throws IllegalArgumentException.
        postcodeType = PostcodeRequirement.valueOf(obj.getString("postcodeType"));
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("code", code);
        obj.put("postcodeType", postcodeType);
        return obj;
    }


    // Public interface.
    public String getCode(){
        return code;
    }

    public PostcodeRequirement getPostcodeType(){
        return postcodeType;
    }

    @Override
    public boolean equals(Object o) {
        if(!(o instanceof Country)) return false;
        Country other = (Country)o;
        // code must be non-null. postcodeType is compared by identity, which is exact for enum
        // constants.
        return code.equals(other.code) && postcodeType == other.postcodeType;
    }
}
