/*
 * Receives the payment result that WeChat returns: onCreate builds an IWXAPI for the configured
 * app id and passes it the launching intent, and the SDK then calls onResp with the outcome.
 * onResp shows a toast and logs the result. On success it sends a broadcast, and on any other
 * outcome it clears the shared crowdfunding id; the activity finishes in every case.
 */
package com.bh.babyhouse.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bh.babyhouse.app.GroupVarManager;
import com.bh.babyhouse.config.Settings;
import com.bh.babyhouse.utils.AppUtil;
import com.bh.babyhouse.utils.GFLog;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIFactory.createWXAPI(this, Settings.WX_APPID);
        api.handleIntent(getIntent(), this);
    }

	/**
	 * Requests from WeChat are ignored; only payment responses are handled.
	 */
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {  
	    switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK://0：支付OK
	    		AppUtil.showToast("支付成功");
	    		GFLog.getInstance().i("WXPayEntryActivity" + "支付OK");
	    		Intent i = new Intent();
	    		// An implicit broadcast with no extras notifies receivers of this action of the
	    		// success, and mCrowdFundingId is left as it is.
	    		i.setAction("com.mp.bh.broadcast.PayBc");
	    		WXPayEntryActivity.this.sendBroadcast(i);
	    		WXPayEntryActivity.this.finish();
	    		break;
			// Although it is written before the other cases, default still matches only codes that
			// are not listed; -2 and -4 reach their own labels.
			default://其他：支付失败
	    		AppUtil.showToast("支付失败");
	    		GFLog.getInstance().i("WXPayEntryActivity" + "支付失败");
	    		GroupVarManager.getInstance().mCrowdFundingId = 0;
	    		WXPayEntryActivity.this.finish();
	    		break;
			case BaseResp.ErrCode.ERR_USER_CANCEL://-2：取消支付
	    		AppUtil.showToast("已取消支付");
	    		GFLog.getInstance().i("WXPayEntryActivity" + "支付取消");
	    		GroupVarManager.getInstance().mCrowdFundingId = 0;
	    		WXPayEntryActivity.this.finish();
	    		break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED://-4：拒绝支付
	    		AppUtil.showToast("已拒绝支付");
	    		GFLog.getInstance().i("WXPayEntryActivity" + "支付拒绝");
	    		GroupVarManager.getInstance().mCrowdFundingId = 0;
	    		WXPayEntryActivity.this.finish();
				break;
		}
	}
}
