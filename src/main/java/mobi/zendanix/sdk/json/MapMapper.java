/*
 * Converts between a JSON object and a Map keyed by strings. getObject copies each top-level entry
 * into a new instance of the map class, leaving nested values as the JSON library's own objects;
 * getJson starts from the map's entries and rewrites each value not from java.lang with the mapper
 * the factory returns for its class.
 */
package mobi.zendanix.sdk.json;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class MapMapper<E extends Map> implements JSONMapper<E> {
    private JSONMapperFactory factory;
    private Class<E> mapClass;

    public MapMapper(JSONMapperFactory factory, Class<E> mapClass) {
        this.factory = factory;
        this.mapClass = mapClass;
    }

    @Override
    public E getObject(String json) {
        if (json == null) {
            return null;
        }
        try {
            // The map class must be concrete with a no-argument constructor; for the Map interface
            // itself newInstance throws and null is returned.
            E map = mapClass.newInstance();
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = jsonObject.opt(key);
                map.put(key, value);
            }
            return map;
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public String getJson(E map) {
        if (map == null) {
            return null;
        }
        if (!(map instanceof Map)) {
            return null;
        }
        try {
            // The constructor already copies the entries; the loop below then replaces the values
            // that need a nested mapper.
            JSONObject jsonObject = new JSONObject(map);
            Set<?> keys = map.keySet();
            Iterator<?> iterator = keys.iterator();
            while (iterator.hasNext()) {
                Object key = iterator.next();
                String keyString = String.valueOf(key);
                Object value = map.get(keyString);
                if (value != null) {
                    if (!value.getClass().getPackage().getName().equals("java.lang")) {
                        JSONMapper mapper = factory.getMapper(value.getClass());
                        jsonObject.put(keyString, new JSONObject(mapper.getJson(value)));
                    } else {
                        jsonObject.put(keyString, map.get(keyString));
                    }
                } else {
                    jsonObject.put(keyString, map.get(keyString));
                }
            }
            return jsonObject.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
