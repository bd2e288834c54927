/*
 * Parses JSON response bodies and checks their signature through SignVerifier, returning null
 * whenever parsing or verification fails. parseEncrypted decrypts the "data" field with the secret
 * key and replaces it with the decrypted object, while verifying against the field values as
 * received. parseAndVerify checks the DATA field against the SIGN field and returns the parsed
 * object with the same values.
 */
package com.sensetime.sensearsourcemanager.network;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sensetime.sensearsourcemanager.constants.Keys;
import com.sensetime.sensearsourcemanager.util.Crypto;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class SignedJson {

    static private String SIGN_KEY = "sign";

    /**
     * Returns null for a null body, unparseable JSON or a failed check; if decryption fails, the
     * encrypted "data" string is kept and verification alone decides the result.
     */
    public static JSONObject parseEncrypted(String body, String secretKey) {
        JSONObject json = null;
        if (body == null) {
            return null;
        }
        try {
            json = NBSJSONObjectInstrumentation.init(body);
            // A snapshot of every field as a string, taken before "data" is replaced, so the check
            // runs on the values as received rather than the decrypted ones.
            Map<String, Object> jsonMap = new HashMap<>();

            Iterator<String> keyIter = json.keys();
            while (keyIter.hasNext()) {
                String key = keyIter.next();
                String value = null;
                value = json.getString(key);
                jsonMap.put(key, value);
            }
            try {
                String data = Crypto.decrypt(json.getString("data"), secretKey);
                // Removing and then putting replaces the string with a nested JSON object parsed
                // from the decrypted text.
                json.remove("data");
                json.put("data", NBSJSONObjectInstrumentation.init(data));
            } catch (Exception ignored) {

            }
            if (!SignVerifier.verifyParams(jsonMap, secretKey)) {
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }

        return json;
    }

    /**
     * parse json and verify sign field
     *
     * @param body
     * @param secretKey Secretkey to use if bodyparams has sign field "" means empty secret key
     * @return returns the json object only if parsing and verifying is successful. otherwise null
     */
    public static JSONObject parseAndVerify(String body, String secretKey) {
        JSONObject json = null;
        if (body == null) {
            return null;
        }
        try {
            json = NBSJSONObjectInstrumentation.init(body);
            // A body without the DATA field is returned as is, with no signature check.
            String targetSign = json.optString(Keys.DATA, null);
            if (targetSign == null) {
                return json;
            }
            if (SignVerifier.verifySign(json.getString(Keys.SIGN),
                    targetSign,
                    secretKey)) {
                // The value put back is the same string that was just verified.
                json.remove(Keys.DATA);
                json.put(Keys.DATA, targetSign);
                return json;
            } else {
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only after a JSON or encoding exception, so those cases also yield null.
        return null;
    }

}
