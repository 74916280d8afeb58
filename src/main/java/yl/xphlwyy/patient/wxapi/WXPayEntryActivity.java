/*
 * Handles WeChat Pay callbacks. For a pay response, success, general error and user cancel each
 * show a toast, post a plain String event on the default EventBus and finish the activity, while
 * other error codes only fall through. Every response, pay or not, is then passed to the parent
 * handler.
 */
package yl.xphlwyy.patient.wxapi;

import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

import org.greenrobot.eventbus.EventBus;

//微信支付的回调监听
public class WXPayEntryActivity extends AbsWXPayCallbackActivity {
    @Override
    public void onReq(BaseReq baseReq) {
        super.onReq(baseReq);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {//微信支付回调
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                Toast.makeText(this, "付款成功", Toast.LENGTH_SHORT).show();
                // Posts a String rather than an EventBusBean, so subscribers for these results
                // must accept String.
                EventBus.getDefault().post("wxpaySucceed");
                finish();
            } else if (baseResp.errCode == BaseResp.ErrCode.ERR_COMM) {
                Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post("wxpayError");
                finish();
            } else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                Toast.makeText(this, "支付取消", Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post("wxpayCancel");
                finish();
            }
        }
        super.onResp(baseResp);
    }
}
