// Stand-in for Tencent COS (com.tencent.qcloud:cosxml; not served): transfer settings. The app
// uses the defaults and the local stand-in has none to apply.
package com.tencent.cos.xml.transfer;

public class TransferConfig {

    private TransferConfig() {
    }

    public static class Builder {
        /**
         * No size setters here, unlike the COS SDK's builder.
         */
        public TransferConfig build() {
            return new TransferConfig();
        }
    }
}
