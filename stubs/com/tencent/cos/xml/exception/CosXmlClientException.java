// Stand-in for Tencent COS (com.tencent.qcloud:cosxml; not served): a failure on the device's side
// of a request (here: the file could not be read or stored).
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {

    public CosXmlClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
