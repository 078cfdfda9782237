package mobi.zendanix.sdk.json;

/**
 * Description: Json与对象互相转换
 */
public interface JSONMapper<E> {
    E getObject(String json);

    String getJson(E obj);
}
