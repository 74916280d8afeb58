package io.dcloud.feature.payment.weixin;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

/**
 * Stand-in for the uniMP host's WeChat payment module (DCloud's SDK, not served by a reachable
 * registry): like the login module, WeChat's answer ends the screen.
 */
public abstract class AbsWXPayCallbackActivity extends AbsWXCallbackActivity {
}
