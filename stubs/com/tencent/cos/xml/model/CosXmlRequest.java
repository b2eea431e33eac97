// Stand-in for Tencent COS (com.tencent.qcloud:cosxml; not served): the request a result listener
// is told about. The app reads nothing from it.
package com.tencent.cos.xml.model;

public class CosXmlRequest {
}
