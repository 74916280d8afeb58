package io.dcloud.feature.sdk;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for DCloud's uniMP SDK (not served by a reachable registry): the screen the
 * mini-program runs in. Leaving it with back closes the mini-program.
 */
public class DCUniMPActivity extends Activity {

    static final String EXTRA_APP_ID = "appId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DCUniMPSDK.getInstance().uniMPActivity = this;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        DCUniMPSDK.getInstance().onClosed(getIntent().getStringExtra(EXTRA_APP_ID));
    }

    @Override
    protected void onDestroy() {
        if (DCUniMPSDK.getInstance().uniMPActivity == this)
            DCUniMPSDK.getInstance().uniMPActivity = null;
        super.onDestroy();
    }
}
