// Stand-in for Tencent COS (cloud object storage, com.tencent.qcloud:cosxml; not served).
// Choice made from the callers: the app's upload flows (feedback picture, homework picture and
// voice answer, exam written answer, promoter licence photos, live chat picture) only go on after
// a successful upload, and the result they keep is the object key. So an upload here is a local
// copy of the file into the app's files dir (files/cos/<bucket>/<key>), reported as success with
// a file:// URL; a missing or unreadable file is reported as a client failure. Nothing leaves the
// device.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;

public class TransferManager {

    private final CosXmlService mService;

    public TransferManager(CosXmlService service, TransferConfig config) {
        mService = service;
    }

    /**
     * Starts copying srcPath to bucket/cosPath. The copy runs in a task posted to the main looper,
     * so the listener set on the returned task right after this call gets the result. There is
     * no multipart upload to resume, so uploadId is not used.
     */
    public COSXMLUploadTask upload(String bucket, String cosPath, String srcPath, String uploadId) {
        COSXMLUploadTask task = new COSXMLUploadTask(mService.getLocalStoreDir(), bucket, cosPath, srcPath);
        task.start();
        return task;
    }
}
