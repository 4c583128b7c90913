/*
 * An Android activity that implements the WeChat Open SDK's IWXAPIEventHandler for the payment
 * entry point, which receives callbacks through onReq and onResp; onCreate runs only the base
 * Activity setup.
 */
package com.quadato.costcontroll.wxapi;

import kotlin.NotImplementedError;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public final class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android requires this super call; leaving it out makes the framework throw
        // SuperNotCalledException when the activity starts.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onReq(BaseReq req) {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }


    @Override
    public void onResp(BaseResp resp) {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

}
