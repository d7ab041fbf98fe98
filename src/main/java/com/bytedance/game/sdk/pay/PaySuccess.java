package com.bytedance.game.sdk.pay;

import com.bytedance.billing.model.PayResult;
import com.bytedance.game.sdk.internal.h.api.ResultCode;

/**
 * notifyDelivery creates this only when the server code is 0.
 */
class PaySuccess extends ResultCode {
  public PaySuccess(PayResult result) {
    super(result.getCode(), result.getMessage());
  }

  public PaySuccess(int code, String message) {
    super(code, message);
  }
}
