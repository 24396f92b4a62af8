/*
 * Holds the purchase setup: a list of countries, a list of products, and named product listings
 * that each map to their own product list. setDataFromJSON reads the JSON arrays "countries",
 * "products" and "productListings", building Country and Product objects through
 * JSONable.fromJSONArray, and toJSON writes the same shape back. Lookups by listing name go
 * through getProductListing, and equals compares all three collections.
 */
package com.zenvavo.inapppurchasemanager.data;

import androidx.annotation.NonNull;

import com.zenvavo.util.JSONable;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Configuration implements JSONable, Serializable {

	@NonNull private List<Country> _countries;
	@NonNull private List<Product> _products;
	@NonNull private Map<String, List<Product>> _productListingsMap;

	/**
	 * Leaves every field null; an instance made this way is usable only after setDataFromJSON has
	 * filled it.
	 */
	@SuppressWarnings("RedundantNoArgConstructor")
	private Configuration() {}

	@SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
	@Override
	public boolean equals(Object obj) {
		if(!(obj instanceof Configuration)) {
			return false;
		}

		final Configuration configuration = (Configuration) obj;
		return _countries.equals(configuration._countries) && _products.equals(configuration._products) && _productListingsMap
				.equals(configuration._productListingsMap);
	}

	@NonNull
	public List<Country> getCountries() {
		return _countries;
	}

	/**
	 * Returns null when no listing has that name, which includes empty listings that went through
	 * toJSON and were read back.
	 */
	public List<Product> getProductListing(@NonNull String productListingId) {
		return _productListingsMap.get(productListingId);
	}

	@NonNull
	public List<Product> getProducts() {
		return _products;
	}

	@Override
	public void setDataFromJSON(@NonNull JSONObject jsonObject) throws IllegalAccessException, InstantiationException, NoSuchMethodException,
	                                                                   InvocationTargetException, JSONException {
		_countries = JSONable.fromJSONArray(jsonObject.getJSONArray("countries"), Country.class);
		_products = JSONable.fromJSONArray(jsonObject.getJSONArray("products"), Product.class);

		// TreeMap keeps listings sorted by name, so toJSON emits them in that order; a name that
		// appears twice keeps only the products of its last occurrence.
		final Map<String, List<Product>> productListingsMap = new TreeMap<>();
		final JSONArray productListingsJSONArray = jsonObject.getJSONArray("productListings");
		for(int index = 0; index < productListingsJSONArray.length(); index++) {
			final JSONObject productListingJSONObject = productListingsJSONArray.getJSONObject(index);
			final String name = productListingJSONObject.getString("name");
			final List<Product> products = JSONable.fromJSONArray(productListingJSONObject.getJSONArray("products"), Product.class);
			productListingsMap.put(name, products);
		}
		// The field is replaced only after every listing has parsed, so a failure inside the loop
		// keeps the previous map even though countries and products were already replaced.
		_productListingsMap = productListingsMap;
	}

	@NonNull
	@Override
	public JSONObject toJSON() throws JSONException {
		final JSONObject jsonObject = new JSONObject();
		jsonObject.put("countries", JSONable.toJSONArray(_countries));
		jsonObject.put("products", JSONable.toJSONArray(_products));

		final JSONArray productListingsJSONArray = new JSONArray();
		// The array is attached before it is filled; the JSONObject holds this same JSONArray
		// instance, so the listings put into it below still appear in the output.
		jsonObject.put("productListings", productListingsJSONArray);
		for(final Map.Entry<String, List<Product>> productListingsEntry : _productListingsMap.entrySet()) {
			// Listings with an empty product list are skipped, so reading this output back yields
			// a map without those names.
			if(productListingsEntry.getValue().isEmpty()) {
				continue;
			}

			final JSONObject productListingJSONObject = new JSONObject();
			productListingsJSONArray.put(productListingJSONObject);
			productListingJSONObject.put("name", productListingsEntry.getKey());
			productListingJSONObject.put("products", JSONable.toJSONArray(productListingsEntry.getValue()));
		}

		return jsonObject;
	}

	/**
	 * Creates a new instance of {@link Configuration}.
	 *
	 * @param countries Countries of this configuration.
	 * @param products List of {@link Product}s.
	 * @param productListingsMap Product listings by name and the {@link Product}s in each.
	 */
	public Configuration(@NonNull List<Country> countries, @NonNull List<Product> products, @NonNull Map<String, List<Product>> productListingsMap) {
		_countries = countries;
		_products = products;
		_productListingsMap = productListingsMap;
	}
}
