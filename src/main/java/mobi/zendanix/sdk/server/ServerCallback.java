/*
 * Callback receiving a server response; NOOP ignores every response, for callers that need none.
 */
package mobi.zendanix.sdk.server;

/**
 * Description: Server请求回调接口
 */
public interface ServerCallback<P extends ServerResponse> {
    public static final ServerCallback<ServerResponse> NOOP = new ServerCallback<ServerResponse>() {
        @Override
        public void onResonse(ServerResponse response) {
        }
    };

    public void onResonse(P response);
}
