// Stand-in for the Aliyun phone-number authentication SDK (com.mobile.auth.gatewayauth), which no
// registry serves: the look of the SDK's authorisation page, kept as named values.
package com.mobile.auth.gatewayauth;

import android.os.Bundle;

public class AuthUIConfig {
    final Bundle values;

    private AuthUIConfig(Bundle values) {
        this.values = values;
    }

    public static class Builder {
        private final Bundle values = new Bundle();

        public Builder setNavHidden(boolean value) {
            values.putBoolean("navHidden", value);
            return this;
        }

        public Builder setLogoHidden(boolean value) {
            values.putBoolean("logoHidden", value);
            return this;
        }

        public Builder setSloganHidden(boolean value) {
            values.putBoolean("sloganHidden", value);
            return this;
        }

        public Builder setSwitchAccHidden(boolean value) {
            values.putBoolean("switchAccHidden", value);
            return this;
        }

        public Builder setPrivacyState(boolean value) {
            values.putBoolean("privacyState", value);
            return this;
        }

        public Builder setCheckboxHidden(boolean value) {
            values.putBoolean("checkboxHidden", value);
            return this;
        }

        public Builder setLightColor(boolean value) {
            values.putBoolean("lightColor", value);
            return this;
        }

        public Builder setStatusBarColor(int value) {
            values.putInt("statusBarColor", value);
            return this;
        }

        public Builder setStatusBarUIFlag(int value) {
            values.putInt("statusBarUIFlag", value);
            return this;
        }

        public Builder setWebNavTextSize(int value) {
            values.putInt("webNavTextSize", value);
            return this;
        }

        public Builder setNumberSize(int value) {
            values.putInt("numberSize", value);
            return this;
        }

        public Builder setNumberColor(int value) {
            values.putInt("numberColor", value);
            return this;
        }

        public Builder setVendorPrivacyPrefix(String value) {
            values.putString("vendorPrivacyPrefix", value);
            return this;
        }

        public Builder setVendorPrivacySuffix(String value) {
            values.putString("vendorPrivacySuffix", value);
            return this;
        }

        public Builder setPageBackgroundPath(String value) {
            values.putString("pageBackgroundPath", value);
            return this;
        }

        public Builder setLogoImgPath(String value) {
            values.putString("logoImgPath", value);
            return this;
        }

        public Builder setLogBtnBackgroundPath(String value) {
            values.putString("logBtnBackgroundPath", value);
            return this;
        }

        public Builder setLogBtnHeight(int value) {
            values.putInt("logBtnHeight", value);
            return this;
        }

        public Builder setScreenOrientation(int value) {
            values.putInt("screenOrientation", value);
            return this;
        }

        public AuthUIConfig create() {
            return new AuthUIConfig(values);
        }
    }
}
