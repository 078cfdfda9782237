/*
 * Converts between a JSON array and a List whose elements are objects. getObject parses the array,
 * picks an element mapper from the list class's generic superclass and maps each element, while
 * getJson writes each element either as it is or as the object produced by its own class's mapper
 * from the factory. Any exception yields null.
 */
package mobi.zendanix.sdk.json;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListMapper<E extends List> implements JSONMapper<E> {
    private JSONMapperFactory factory;
    private Class<E> listClass;

    public ListMapper(JSONMapperFactory factory, Class<E> listClass) {
        this.factory = factory;
        this.listClass = listClass;
    }

    @Override
    public E getObject(String json) {
        List list = null;
        try {
            JSONArray jsonArray = new JSONArray(json);
            if (jsonArray != null) {
                // The element type is read from the superclass, so listClass should extend a
                // parameterized list, for example MyList extends ArrayList<Item>. The List
                // interface has none: its elements stay JSON objects.
                JSONMapper mapper = null;
                if (!listClass.equals(List.class)) {
                    ParameterizedType type = (ParameterizedType) listClass.getGenericSuperclass();
                    Class<?> actualClass = (Class<?>) type.getActualTypeArguments()[0];
                    mapper = factory.getMapper(actualClass);
                }
                if (listClass.equals(List.class)) {
                    list = new ArrayList();
                } else {
                    list = (List) listClass.newInstance();
                }
                for (int i = 0; i < jsonArray.length(); i++) {
                    // getJSONObject throws for an element that is not an object, such as a number,
                    // so an array of plain values makes getObject return null.
                    JSONObject object = jsonArray.getJSONObject(i);
                    list.add(mapper == null ? object : mapper.getObject(object.toString()));
                }
            }
        } catch (Exception e) {
        }
        return (E) list;
    }

    @Override
    public String getJson(E list) {
        if (list == null) {
            return null;
        }
        if (!(list instanceof List)) {
            return null;
        }
        try {
            JSONArray jsonArray = new JSONArray();
            for (Object object : list) {
                if (object != null) {
                    // Values from java.lang (strings, numbers, booleans) go in as they are; any
                    // other element is written by its own mapper and reparsed as an object.
                    if (!object.getClass().getPackage().getName().equals("java.lang")) {
                        JSONMapper mapper = factory.getMapper(object.getClass());
                        jsonArray.put(new JSONObject(mapper.getJson(object)));
                    } else {
                        jsonArray.put(object);
                    }
                } else {
                    // A null element is kept, holding its position in the array.
                    jsonArray.put(object);
                }
            }
            return jsonArray.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
