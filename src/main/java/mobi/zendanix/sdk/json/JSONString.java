package mobi.zendanix.sdk.json;

/**
 * Description: 自行生成Json的对象
 */
public interface JSONString {
    String toJSON();
}
