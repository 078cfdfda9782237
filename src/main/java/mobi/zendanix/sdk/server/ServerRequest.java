/*
 * Holds what a server call needs: the URL, the parameters and the ServerResponse subtype expected
 * back. Fields are mutable through setters, and toString prints all three.
 */
package mobi.zendanix.sdk.server;

import java.util.Map;

/**
 * Description: Server请求对象
 */
public class ServerRequest {
    private String url;
    /**
     * Typed Object so it can hold either a key-value Map or a ready-made String, matching the two
     * setParams overloads; the constructor accepts any object.
     */
    private Object params;
    private Class<? extends ServerResponse> responseClass;

    public ServerRequest(String url, Object params, Class<? extends ServerResponse> responseClass) {
        this.url = url;
        this.params = params;
        this.responseClass = responseClass;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Object getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public void setParams(String params) {
        this.params=params;
    }

    public Class<? extends ServerResponse> getResponseClass() {
        return responseClass;
    }

    public void setResponseClass(Class<? extends ServerResponse> responseClass) {
        this.responseClass = responseClass;
    }

    @Override
    public String toString() {
        return "ServerRequest{" +
                "url='" + url + '\'' +
                ", params=" + params +
                ", responseClass=" + responseClass +
                '}';
    }
}
