// Stand-in for Mob SecVerify's verification result (SDK not served): the carrier tokens and the
// operator name handed to the token callback.
package com.mob.secverify.datatype;

public class VerifyResult {

    private final String mOpToken;
    private final String mToken;
    private final String mOperator;

    public VerifyResult(String opToken, String token, String operator) {
        mOpToken = opToken;
        mToken = token;
        mOperator = operator;
    }

    public String getOpToken() {
        return mOpToken;
    }

    public String getToken() {
        return mToken;
    }

    public String getOperator() {
        return mOperator;
    }
}
