/*
 * Carries an app id, ad position and count into loadRewardVideo. An empty app id is replaced by
 * the device id from PhoneValidator, or by a time-based digest if that lookup throws.
 */
package app.ads.loader;

import com.taltazo.permission.AppContext;
import app.util.PhoneValidator;

import android.text.TextUtils;

import com.privevia.assemble.security.DigestUtil;

public class AdRequest {
    private String appId;
    private int count;
    private boolean enabled = true;
    private String position;

    /**
     * Passes an empty app id, so the device-id lookup runs, and a count of 1.
     */
    public AdRequest(String position) {
        this("", position, 1);
    }

    public AdRequest(String appId, String position, int count, int tag) {
        // TextUtils.isEmpty treats null as empty, so a null appId also triggers the lookup.
        if (TextUtils.isEmpty(appId)) {
            try {
                this.appId = PhoneValidator.getDeviceId(AppContext.getContext());
            } catch (Exception e) {
                // fall back to an id derived from the current time
                this.appId = DigestUtil.digest(String.valueOf(System.currentTimeMillis()));
            }
        } else {
            this.appId = appId;
        }
        this.position = position;
        this.count = count;
    }

    public AdRequest(String appId, String position, int count) {
        this(appId, position, count, 1);
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getPosition() {
        return this.position;
    }

    public int getCount() {
        return this.count;
    }
}
