/*
 * Keeps one shared Customer per process, loaded lazily from a JSON string in SharedPreferences.
 * Screens change the public fields in memory and must call save to persist them. clear wipes
 * storage and drops the instance, so the next getInstance loads an empty client. Every field
 * starts as null when nothing is stored.
 */
package model;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The client signed in to the receipts promotion, shared by its screens and kept in the
 * "customer" preferences.
 */
public final class Customer {

    private static Customer instance;

    private final SharedPreferences preferences;
    public String token;
    public String cpf;
    public String email;
    public String name;
    public String birthDate;
    public String gender;
    public String rg;
    public String areaCode;
    public String phone;
    public String streetType;
    public String street;
    public String number;
    public String complement;
    public String district;
    public String city;
    public String state;
    public String zipCode;
    public String cookie;

    private Customer(Context context) {
        // The application context is held, so the singleton does not keep an activity alive.
        preferences = context.getApplicationContext().getSharedPreferences("customer", Context.MODE_PRIVATE);
        JSONObject json;
        try {
            json = new JSONObject(preferences.getString("customer", "{}"));
        } catch (JSONException e) {
            json = new JSONObject();
        }
        // A missing key gives null rather than "".
        token = json.optString("token", null);
        cpf = json.optString("cpf", null);
        email = json.optString("email", null);
        name = json.optString("name", null);
        birthDate = json.optString("birthDate", null);
        gender = json.optString("gender", null);
        rg = json.optString("rg", null);
        areaCode = json.optString("areaCode", null);
        phone = json.optString("phone", null);
        streetType = json.optString("streetType", null);
        street = json.optString("street", null);
        number = json.optString("number", null);
        complement = json.optString("complement", null);
        district = json.optString("district", null);
        city = json.optString("city", null);
        state = json.optString("state", null);
        zipCode = json.optString("zipCode", null);
        cookie = json.optString("cookie", null);
    }

    /**
     * Synchronized so that two first calls cannot each build an instance. Later calls return the
     * same object whatever context they pass.
     */
    public static synchronized Customer getInstance(Context context) {
        if (instance == null) {
            instance = new Customer(context);
        }
        return instance;
    }

    public String getCookie() {
        return cookie;
    }

    public void save() {
        JSONObject json = new JSONObject();
        try {
            // put with a null value removes the key, so null fields are left out of storage and
            // read back as null.
            json.put("token", token).put("cpf", cpf).put("email", email).put("name", name)
                    .put("birthDate", birthDate).put("gender", gender).put("rg", rg)
                    .put("areaCode", areaCode).put("phone", phone).put("streetType", streetType)
                    .put("street", street).put("number", number).put("complement", complement)
                    .put("district", district).put("city", city).put("state", state)
                    .put("zipCode", zipCode).put("cookie", cookie);
        } catch (JSONException e) {
            // With fixed keys and string values, put is not expected to throw, so a JSONException
            // is rethrown unchecked.
            throw new IllegalStateException(e);
        }
        preferences.edit().putString("customer", json.toString()).apply();
    }

    /**
     * Forgets the client, as after a sign-out.
     */
    public void clear() {
        preferences.edit().clear().apply();
        // References obtained earlier keep their old values; only the next getInstance reads the
        // cleared preferences.
        instance = null;
    }
}
