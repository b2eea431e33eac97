// Stand-in for Tencent COS (com.tencent.qcloud:cosxml; not served): the result of a request; here
// the file:// URL of the locally stored object.
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public String accessUrl;
}
