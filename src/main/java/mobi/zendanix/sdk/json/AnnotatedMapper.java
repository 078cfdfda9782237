/*
 * Converts between JSON text and a bean by reflection over fields marked with JSONField. The
 * constructor gathers those fields once into a key-to-field map; getObject creates an instance and
 * fills each mapped field from the parsed object, and getJson reads the fields into a new
 * JSONObject. Nested beans, maps and lists go through mappers from the factory. Both directions
 * return null on null input or on any exception.
 */
package mobi.zendanix.sdk.json;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description: 基于注解的Json对象处理对象
 * <p/>
 * 注意: 当前对象不能支持:1.多级List.
 */
public class AnnotatedMapper<E> implements JSONMapper<E> {
    /**
     * Supplies mappers for nested field types and values.
     */
    private JSONMapperFactory factory;
    private Class<E> beanClass;

    /**
     * JSON key (the JSONField value) to field; one field per key, so two annotated fields with the
     * same key keep only the last one put.
     */
    private Map<String, Field> fieldsByKey;

    protected AnnotatedMapper(JSONMapperFactory factory, Class<E> beanClass) {
        this.factory = factory;
        this.beanClass = beanClass;

        fieldsByKey = new HashMap<String, Field>();

        // Walks from the bean class up to Object (a primitive or an interface has no superclass). A
        // superclass field whose key matches a subclass field overwrites it, because it is put later.
        Class<?> target = beanClass;
        while (target != null && !target.equals(Object.class)) {
            final Field[] fields = target.getDeclaredFields();
            for (final Field field : fields) {
                final JSONField jsonField = field.getAnnotation(JSONField.class);
                if (jsonField != null) {
                    String key = jsonField.value();
                    fieldsByKey.put(key, field);
                }
            }
            target = target.getSuperclass();
        }
    }


    @Override
    public E getObject(String json) {
        if (json == null) {
            return null;
        }
        try {
            // Needs a no-argument constructor the mapper can reach; otherwise the exception is
            // caught and null is returned.
            E bean = beanClass.newInstance();
            JSONObject jsonObject = new JSONObject(json);

            Set<String> keys = fieldsByKey.keySet();
            Iterator<String> iterator = keys.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Field field = fieldsByKey.get(key);
                field.setAccessible(true);
                // A key absent from the JSON still sets a value: strings get "", booleans false,
                // numbers 0, so a boxed field is never left null by these branches.
                if (field.getType() == String.class) {
                    field.set(bean, jsonObject.optString(key, ""));
                } else if (field.getType() == boolean.class || field.getType() == Boolean.class) {
                    field.set(bean, jsonObject.optBoolean(key, false));
                } else if (field.getType() == int.class || field.getType() == Integer.class) {
                    field.set(bean, jsonObject.optInt(key, 0));
                } else if (field.getType() == double.class || field.getType() == Double.class) {
                    field.set(bean, jsonObject.optDouble(key, 0d));
                } else if (field.getType() == long.class || field.getType() == Long.class) {
                    field.set(bean, jsonObject.optLong(key, 0l));
                } else if (field.getType().equals(List.class)) {
                    JSONArray jsonArray = jsonObject.optJSONArray(key);
                    if (jsonArray != null) {
                        ParameterizedType t = (ParameterizedType) field.getGenericType();
                        Class<?> actualClass = (Class<?>) t.getActualTypeArguments()[0];
                        List list = new ArrayList();
                        // Looked up on the shared singleton factory, not the factory field.
                        JSONMapper mapper = JSONMapperFactory.getInstance().getMapper(actualClass);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            list.add(mapper.getObject(object.toString()));
                        }
                        field.set(bean, list);
                    }
                } else {
                    // Any other type, such as a nested bean or Map, is filled only when the JSON
                    // holds an object under the key.
                    JSONMapper mapper = factory.getMapper(field.getType());
                    if (mapper != null) {
                        JSONObject object = jsonObject.optJSONObject(key);
                        if (object != null) {
                            field.set(bean, mapper.getObject(object.toString()));
                        }
                    }
                }
            }
            return bean;
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public String getJson(E bean) {
        if (bean == null) {
            return null;
        }
        // A bean implementing JSONString writes its own text, and its annotated fields are not
        // read.
        if (bean instanceof JSONString) {
            return ((JSONString) bean).toJSON();
        }
        try {
            JSONObject jsonObject = new JSONObject();

            Set<String> keys = fieldsByKey.keySet();
            Iterator<String> iterator = keys.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Field field = fieldsByKey.get(key);
                field.setAccessible(true);
                // Values from java.lang are put as they are; a nested bean or list is written by its
                // own mapper, as JSON.
                Object value = field.get(bean);
                if (value != null && !value.getClass().getPackage().getName().equals("java.lang")) {
                    JSONMapper mapper = factory.getMapper(value.getClass());
                    String nested = mapper.getJson(value);
                    value = value instanceof List ? new JSONArray(nested) : new JSONObject(nested);
                }
                // org.json drops the key when the value is null, so null fields do not appear in
                // the output.
                jsonObject.put(key, value);
            }
            return jsonObject.toString();
        } catch (Exception e) {
        }
        return null;
    }
}
