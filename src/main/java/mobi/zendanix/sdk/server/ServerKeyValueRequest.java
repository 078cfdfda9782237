/*
 * ServerRequest subtype adding no state; its constructor passes all three arguments through.
 */
package mobi.zendanix.sdk.server;

public class ServerKeyValueRequest extends ServerRequest{
    public ServerKeyValueRequest(String url, Object params, Class<? extends ServerResponse> responseClass) {
        super(url, params, responseClass);
    }
}
