// Stand-in for Tencent COS (com.tencent.qcloud:cosxml; not served): a failure reported by the COS
// service. There is no service here, so the stand-in never raises one.
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
}
