// Stand-in for Mob SecVerify's authorization page settings (SDK not served): holds the options the
// app sets through its builder.
package com.mob.secverify.datatype;

public class UiSettings {

    /**
     * Nothing reads these flags, since no authorization page ever opens; the SDK applies them to
     * that page.
     */
    private final boolean mImmersiveTheme;
    private final boolean mImmersiveStatusTextColorBlack;

    private UiSettings(Builder builder) {
        mImmersiveTheme = builder.mImmersiveTheme;
        mImmersiveStatusTextColorBlack = builder.mImmersiveStatusTextColorBlack;
    }

    public static class Builder {
        private boolean mImmersiveTheme;
        private boolean mImmersiveStatusTextColorBlack;

        public Builder setImmersiveTheme(boolean immersiveTheme) {
            mImmersiveTheme = immersiveTheme;
            return this;
        }

        public Builder setImmersiveStatusTextColorBlack(boolean black) {
            mImmersiveStatusTextColorBlack = black;
            return this;
        }

        public UiSettings build() {
            return new UiSettings(this);
        }
    }
}
