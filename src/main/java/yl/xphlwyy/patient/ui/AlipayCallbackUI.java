/*
 * Handles the return from an Alipay payment. The activity is opened with a data URI and reads that
 * URI's errCode query parameter. It then shows a toast, posts an EventBusBean of type 2 whose msg
 * names the outcome, and finishes.
 */
package yl.xphlwyy.patient.ui;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;

import yl.xphlwyy.patient.R;
import yl.xphlwyy.patient.model.EventBusBean;

public class AlipayCallbackUI extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipay_callback);

        showAlipayMsg();
    }

    private void showAlipayMsg() {
        if (getIntent() != null) {
            try {
                // getData() may return null. The exception that follows is caught below, so no
                // event is posted and finish() is not reached.
                String errCode = getIntent().getData().getQueryParameter("errCode");
                EventBusBean eventBusBean = new EventBusBean();
                // Type 2 marks an Alipay result, while YsfpayCallbackUI posts the same bean with
                // type 3.
                eventBusBean.setType(2);

                if ("0000".equals(errCode)) {
                    //支付成功
                    Toast.makeText(this, "付款成功", Toast.LENGTH_SHORT).show();
                    eventBusBean.setMsg("alipaySucceed");
                    EventBus.getDefault().post(eventBusBean);
                    finish();
                } else if ("1000".equals(errCode)) {
                    //用户取消
                    Toast.makeText(this, "支付取消", Toast.LENGTH_SHORT).show();
                    eventBusBean.setMsg("alipayCancel");
                    EventBus.getDefault().post(eventBusBean);
                    finish();
                } else {
                    //支付出错
                    Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
                    // Any code other than the two checked above, including a null errCode, ends up
                    // in this error branch.
                    eventBusBean.setMsg("alipayError");
                    EventBus.getDefault().post(eventBusBean);
                    finish();
                }
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
    }
}
