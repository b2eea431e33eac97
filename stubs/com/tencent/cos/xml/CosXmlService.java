// Stand-in for Tencent COS (cloud object storage, com.tencent.qcloud:cosxml; not served): the
// service a TransferManager uploads through. No cloud is reachable here: objects go to the
// stand-in backend's file service (see TransferManager).
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.qcloud.core.auth.QCloudCredentialProvider;


public class CosXmlService {

    private final Context mContext;

    /**
     * The settings and credentials are not used: nothing is sent to a cloud.
     */
    public CosXmlService(Context context, CosXmlServiceConfig config, QCloudCredentialProvider credentialProvider) {
        mContext = context;
    }

    /**
     * Where objects are stored: the file service of the stand-in backend, whose address is the
     * setting "backend.host" / "backend.port" (the same one the app's requests use).
     */
    public String getEndpoint() {
        return "http://" + System.getProperty("backend.host", "127.0.0.1") + ":"
                + System.getProperty("backend.port", "8080") + "/api/public/?service=Upload.File";
    }
}
