/*
 * Keeps one JSONMapper per class, shared through the getInstance singleton. getMapper builds a
 * mapper lazily on first lookup and caches it; registerMapper puts a caller's mapper in the cache,
 * replacing any built one.
 */
package mobi.zendanix.sdk.json;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: Json映射工厂
 */
public class JSONMapperFactory {
    private static final JSONMapperFactory sInstance = new JSONMapperFactory();

    private Map<Class, JSONMapper> mappers;

    public static JSONMapperFactory getInstance() {
        return sInstance;
    }

    private JSONMapperFactory() {
        mappers = new HashMap<Class, JSONMapper>();
    }

    public void registerMapper(Class clazz, JSONMapper mapper) {
        mappers.put(clazz, mapper);
    }

    public <E> JSONMapper<E> getMapper(Class<E> clazz) {
        JSONMapper mapper = mappers.get(clazz);
        if (mapper == null) {
            // Map subtypes get MapMapper, List subtypes ListMapper, and every other class
            // AnnotatedMapper.
            if (Map.class.isAssignableFrom(clazz)) {
                mapper = new MapMapper(this, clazz);
            } else if (List.class.isAssignableFrom(clazz)) {
                mapper = new ListMapper(this, clazz);
            } else {
                mapper = new AnnotatedMapper<E>(this, clazz);
            }
            mappers.put(clazz, mapper);
        }
        return mapper;
    }
}
