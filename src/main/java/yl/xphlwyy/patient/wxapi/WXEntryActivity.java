/*
 * Receives WeChat SDK callbacks. A mini-program launch result is read as JSON from extMsg, turned
 * into an EventBusBean of type 1 whose message names the payment outcome, posted on the default
 * EventBus and shown as a toast, and then the activity closes. Every other response goes to the
 * parent handler.
 */
package yl.xphlwyy.patient.wxapi;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

import org.greenrobot.eventbus.EventBus;

import yl.xphlwyy.patient.model.EventBusBean;

//微信登录后的监听
public class WXEntryActivity extends AbsWXCallbackActivity {
    @Override
    public void onReq(BaseReq baseReq) {
        super.onReq(baseReq);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if(baseResp.getType()==ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM){//微信小程序拉起回调
            if (baseResp instanceof WXLaunchMiniProgram.Resp) {
                String extMsg = ((WXLaunchMiniProgram.Resp) baseResp).extMsg; // 对应JsApi navigateBackApplication中的extraData字段数据
                JSONObject object= JSONObject.parseObject(extMsg);
                // If extMsg parses to null, no event or toast is produced, yet the activity still
                // finishes below.
                if (object!=null){
                    EventBusBean bean=new EventBusBean();
                    bean.setType(1);
                    // Any code other than 0000 or 1000, a missing one included, counts as an error.
                    switch (String.valueOf(object.getString("errCode"))) {
                        case "0000":
                            bean.setMsg("wxpaySucceed");
                            break;
                        case "1000":
                            bean.setMsg("wxpayCancel");
                            break;
                        default:
                            bean.setMsg("wxpayError");
                            break;
                    }
                    EventBus.getDefault().post(bean);
                    // errStr is shown as given, even when the JSON lacks it.
                    Toast.makeText(this,object.getString("errStr"),Toast.LENGTH_SHORT).show();
                }
            }
            // Returning here keeps mini-program results from reaching super.onResp.
            finish();
            return ;
        }
        super.onResp(baseResp);
    }
}
