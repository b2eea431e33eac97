// Stand-in for Mob SecVerify's authorization page adapter base (SDK not served). App adapters
// extend it to restyle the page; no page is shown on this host, so it holds no views.
package com.mob.secverify.ui.component;

import android.widget.TextView;

public class LoginAdapter {

    /**
     * Called when the authorization page resumes.
     */
    public void onResume() {
    }

    /**
     * The page's masked phone-number view; null, as there is no page here.
     */
    public TextView getSecurityPhoneText() {
        return null;
    }
}
