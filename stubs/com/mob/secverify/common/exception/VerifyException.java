// Stand-in for Mob SecVerify's failure type (SDK not served): the error its callbacks receive.
package com.mob.secverify.common.exception;

public class VerifyException extends Exception {

    public VerifyException(String message) {
        super(message);
    }
}
