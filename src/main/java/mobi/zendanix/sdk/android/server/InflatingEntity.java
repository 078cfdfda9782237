package mobi.zendanix.sdk.android.server;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.GzipDecompressingEntity;

/**
 * A gzip entity, unpacked as it is read.
 */
public class InflatingEntity extends GzipDecompressingEntity {

    public InflatingEntity(HttpEntity wrapped) {
        super(wrapped);
    }
}
