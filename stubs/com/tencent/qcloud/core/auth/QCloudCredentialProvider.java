// Stand-in for Tencent QCloud core (com.tencent.qcloud:qcloud-foundation; not served): the common
// type of the credential providers a CosXmlService accepts (ShortTimeCredentialProvider, the app's
// own SessionCredentialProvider). The local stand-in service needs no credentials, so it asks
// nothing of them.
package com.tencent.qcloud.core.auth;

/**
 * Empty, unlike QCloud's interface, which declares getCredentials and refresh.
 */
public interface QCloudCredentialProvider {
}
