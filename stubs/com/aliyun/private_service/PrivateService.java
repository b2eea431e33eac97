// Stand-in for the Aliyun player SDK com.aliyun.private_service.PrivateService (not served on
// Maven Central): registers the app's encryption file, which encrypted downloads need. It only
// remembers the file, and whether it exists; nothing is decrypted.
package com.aliyun.private_service;

import android.content.Context;

import java.io.File;

public class PrivateService {
    private static String sEncryptFile;

    /** Returns false, and registers nothing, when the file is missing. */
    public static boolean initService(Context context, String encryptFilePath) {
        if (encryptFilePath == null || !new File(encryptFilePath).isFile()) {
            return false;
        }
        sEncryptFile = encryptFilePath;
        return true;
    }
}
