/*
 * Converts a Map<String,String> to a JSON string and back through the object returned by
 * f_2.b_2.a(), using a ClubPhoto built from two StringSerializer instances. A null input gives
 * null in both directions.
 */
package json;

import com.okta.authfoundation.client.f_2;

import java.util.Map;

import serialization.ClubPhoto;
import serialization.StringSerializer;

public final class OktaJsonMapper {
    public final ClubPhoto mapper;

    public OktaJsonMapper() {
        mapper = new ClubPhoto(StringSerializer.INSTANCE, StringSerializer.INSTANCE);
    }

    public final String toJson(Map<String, String> aMap) {
        if (aMap != null) {
            String obj = f_2.b_2.a().encodeToString(mapper, aMap);
            return obj;
        }
        return null;
    }

    public final Map<String, String> fromJson(String aJson) {
        if (aJson != null) {
            Map<String, String> mapDecodeFromString = (Map) f_2.b_2.a().decodeFromString(mapper, aJson);
            return mapDecodeFromString;
        }
        return null;
    }
}
