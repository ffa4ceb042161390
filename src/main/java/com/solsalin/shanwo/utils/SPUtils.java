/*
 * Key constants name the entries in the preferences file. The user getters parse the stored JSON
 * again on every call, so they always reflect the latest putUserData.
 */
package com.solsalin.shanwo.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wrapper over the private "solsalin_knowsall" preferences file. The user profile is kept as one
 * JSON string under USER_JSON_DATA. Writes use commit(), so they finish before returning.
 */
public class SPUtils {

    private SharedPreferences sharedPreferences;

    public static final String USER_JSON_DATA = "user_json_data";

    public static final String TOKEN = "access_token";

    public static final String CLIEND_ID = "client_id";

    public static final String SERVICE_PHONE = "service_phone";

    public static final String USER_ID ="user_id";

    public static final String IS_FIRST = "is_first";

    public static final String MOBILE = "mobile";




    public SPUtils(Context context) {
        sharedPreferences = context.getSharedPreferences("solsalin_knowsall", Context.MODE_PRIVATE);
    }

    public void putUserData(String data){
        sharedPreferences.edit().putString(USER_JSON_DATA,data).commit();
    }

    public String getUserString(String key,String defValue){
        try {
            JSONObject jsonObject = new JSONObject(sharedPreferences.getString(USER_JSON_DATA, ""));
            // optString returns defValue when the key is missing from the stored JSON object.
            return jsonObject.optString(key,defValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";

    }

    public int getUserInt(String key,int defValue){
        try {
            JSONObject jsonObject = new JSONObject(sharedPreferences.getString(USER_JSON_DATA, ""));
            // optInt returns defValue when the key is missing or its value cannot be read as a
            // number.
            return jsonObject.optInt(key,defValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;

    }

    public String getString(String key,String defValue){
        return sharedPreferences.getString(key,defValue);

    }

    public void putString(String key,String value){
         sharedPreferences.edit().putString(key,value).commit();

    }

    public boolean getBooolean(String key,boolean defValue){
        return sharedPreferences.getBoolean(key,defValue);

    }

    public void putBoolean(String key,boolean value){
        sharedPreferences.edit().putBoolean(key,value).commit();
    }


    public void clear(){
        // Removes every key, including the flags stored outside the user JSON, such as IS_FIRST.
        sharedPreferences.edit().clear().commit();
    }


    public String getUserid(){

        // The numeric user id as text. For example, a stored 42 gives "42", and a missing id gives
        // "0".
        return String.valueOf(getUserInt(USER_ID,0));
    }

    public String getClientId(){
        // Returns "" when no client id has been stored.
        return getString(CLIEND_ID,"");
    }

}
