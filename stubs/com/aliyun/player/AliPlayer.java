// Stand-in for the Aliyun player SDK com.aliyun.player.AliPlayer (not served on Maven Central):
// the VOD player type, of which the app uses only the credential-verification callback and its
// answers.
package com.aliyun.player;

import com.aliyun.player.source.StsInfo;
import com.aliyun.player.source.VidAuth;

public interface AliPlayer extends IPlayer {

    /** Valid: keep using the credentials; Pending: new ones will be handed over later. */
    enum Status {
        Valid,
        Pending
    }

    interface OnVerifyTimeExpireCallback {
        Status onVerifySts(StsInfo stsInfo);

        Status onVerifyAuth(VidAuth vidAuth);
    }
}
