/*
 * Holds the countries, the products and named product listings, and converts all three to and from
 * one JSON object. readFromJson rebuilds each list through JsonUtils and turns the productListings
 * array of name/products objects into a map keyed by name. toJson writes the same layout back but
 * leaves out listings that hold no products.
 */
package billing.model;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.support.JsonSerializable;
import app.support.JsonUtils;

public class Catalog implements JsonSerializable, Serializable {
    private List<Country> countries;
    private List<Product> products;
    private Map<String, List<Product>> productListings;

    private Catalog(){}

    public Catalog(
            List<Country> countries,
            List<Product> products,
            Map<String, List<Product>> productListings
    ){
        this.countries = countries;
        this.products = products;
        this.productListings = productListings;
    }

    // JsonSerializable implementation.
    @Override
    public void readFromJson(JSONObject obj)
            throws IllegalAccessException, InstantiationException, NoSuchMethodException,
            InvocationTargetException, JSONException {


        countries = JsonUtils.fromJsonArray(obj.getJSONArray("countries"), Country.class);
        products = JsonUtils.fromJsonArray(obj.getJSONArray("products"), Product.class);

        // TreeMap keeps listings sorted by name. If the array repeats a name, the later entry
        // replaces the earlier one.
        TreeMap<String, List<Product>> listings = new TreeMap<>();
        JSONArray arr = obj.getJSONArray("productListings");
        for (int i = 0; i < arr.length(); i++) {
            JSONObject listing = arr.getJSONObject(i);
            listings.put(
                    listing.getString("name"),
                    JsonUtils.fromJsonArray(listing.getJSONArray("products"), Product.class)
            );
        }

        productListings = listings;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();

        obj.put("countries", JsonUtils.toJsonArray(countries));
        obj.put("products", JsonUtils.toJsonArray(products));

        JSONArray arr = new JSONArray();
        // The array is attached before it is filled. JSONObject holds the array itself, so the
        // listings added in the loop still appear in obj.
        obj.put("productListings", arr);
        for (Map.Entry<String, List<Product>> entry : productListings.entrySet()) {

            // Empty listings are dropped. A catalog whose listing "A" maps to an empty list
            // serializes with no "A" entry, so after reloading, getProductsForListing("A") returns
            // null instead of an empty list.
            if(entry.getValue().isEmpty()) continue;

            JSONObject listing = new JSONObject();
            arr.put(listing);

            listing.put("name", entry.getKey());
            listing.put("products", JsonUtils.toJsonArray(entry.getValue()));
        }

        return obj;
    }

    // Public interface.
    public List<Country> getCountries(){
        return countries;
    }


    public List<Product> getProductsForListing(String name){
        // Returns null for a name with no listing, since Map.get does.
        return productListings.get(name);
    }

    public List<Product> getProducts(){
        return products;
    }

    @Override
    public boolean equals(Object o) {
        if(!(o instanceof Catalog)) return false;
        Catalog other = (Catalog)o;
        // List.equals compares element by element through Country.equals and Product.equals, so
        // order matters. All three fields of this catalog must be non-null.
        return countries.equals(other.countries) && products.equals(other.products) && productListings.equals(other.productListings);
    }
}
