// Stand-in for Tencent COS (cloud object storage, com.tencent.qcloud:cosxml; not served): the
// service a TransferManager uploads through. No cloud is reachable here; the service only keeps
// the context whose files dir holds the local copies (see TransferManager).
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.qcloud.core.auth.QCloudCredentialProvider;

import java.io.File;

public class CosXmlService {

    private final Context mContext;

    /**
     * The settings and credentials are not used: nothing is sent to a cloud.
     */
    public CosXmlService(Context context, CosXmlServiceConfig config, QCloudCredentialProvider credentialProvider) {
        mContext = context;
    }

    /**
     * Root of the local object store: files/cos/&lt;bucket&gt;/&lt;key&gt; in the app's files dir.
     */
    public File getLocalStoreDir() {
        return new File(mContext.getFilesDir(), "cos");
    }
}
