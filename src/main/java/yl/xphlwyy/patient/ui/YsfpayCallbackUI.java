/*
 * Starts a UnionPay payment from a JSON payParam extra and relays the payment control's answer.
 * onCreate pulls the tn field and calls UPPayAssistEx.startPay. Later, onActivityResult maps the
 * pay_result string to a toast and an EventBusBean of type 3, then finishes.
 */
package yl.xphlwyy.patient.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.unionpay.UPPayAssistEx;

import org.greenrobot.eventbus.EventBus;

import yl.xphlwyy.patient.R;
import yl.xphlwyy.patient.model.EventBusBean;

public class YsfpayCallbackUI extends Activity {

    /**
     * Stays empty when the extra is missing. In that case no payment starts, and the activity
     * stays open with its progress bar showing.
     */
    private String payParamStr = "";
    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        mProgressBar = findViewById(R.id.mProgressBar);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            payParamStr = bundle.getString("payParam");
        }
        if (!TextUtils.isEmpty(payParamStr)) {
            payCloudQuickPay(payParamStr);
        }
    }

    /**
     * 云闪付支付唤起
     */
    private void payCloudQuickPay(String payParamStr) {
        try {
            JSONObject jsonObject = JSON.parseObject(payParamStr);
            String tn = jsonObject.getString("tn");
            UPPayAssistEx.startPay(YsfpayCallbackUI.this, null, null, tn, "00");
            // The bar is hidden only after startPay returns. A parse error or a null JSON object
            // throws before this line, which leaves the bar visible.
            mProgressBar.setVisibility(View.GONE);
            Log.d("test","云闪付支付 tn = "+tn);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any result that carries data is treated as the payment
        // answer.
        if (data == null) {
            return;
        }
        /*
         * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
         */
        String payResult = data.getExtras().getString("pay_result");
        EventBusBean eventBusBean = new EventBusBean();
        // Type 3 keeps these events apart from the type 2 events that AlipayCallbackUI posts.
        eventBusBean.setType(3);
        if (payResult.equalsIgnoreCase("success")) {
            // 显示支付信息
            Toast.makeText(this, "付款成功", Toast.LENGTH_SHORT).show();
            eventBusBean.setMsg("ysfpaySucceed");
            EventBus.getDefault().post(eventBusBean);
            finish();
        } else if (payResult.equalsIgnoreCase("fail")) {
            Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
            eventBusBean.setMsg("ysfpayError");
            EventBus.getDefault().post(eventBusBean);
            finish();
        } else if (payResult.equalsIgnoreCase("cancel")) {
            Toast.makeText(this, "支付取消", Toast.LENGTH_SHORT).show();
            eventBusBean.setMsg("ysfpayCancel");
            EventBus.getDefault().post(eventBusBean);
            finish();
        }
    }
}
