// Stand-in for Tencent COS (cloud object storage, com.tencent.qcloud:cosxml; not served).
// Choice made from the callers: the app's upload flows (feedback picture, homework picture and
// voice answer, exam written answer, promoter licence photos, live chat picture) only go on after
// a successful upload, and the result they keep is the object key. So an upload here sends the
// file's bytes to the stand-in backend's file service (Upload.File), which stores them under
// bucket/key and answers the address it serves them at; that address is the result's accessUrl.
// A missing file or a refused upload is reported as a client failure.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;

public class TransferManager {

    private final CosXmlService mService;

    public TransferManager(CosXmlService service, TransferConfig config) {
        // The config is ignored here, whereas the COS SDK reads its upload size thresholds from
        // it.
        mService = service;
    }

    /**
     * Starts sending srcPath to bucket/cosPath. The request runs on a thread of its own and the
     * result is posted to the main looper, so the listener set on the returned task right after
     * this call gets it. There is
     * no multipart upload to resume, so uploadId is not used.
     */
    public COSXMLUploadTask upload(String bucket, String cosPath, String srcPath, String uploadId) {
        COSXMLUploadTask task = new COSXMLUploadTask(mService.getEndpoint(), bucket, cosPath, srcPath);
        task.start();
        return task;
    }
}
