/*
 * Turns a billing PayResult into the SDK's ResultCode form by copying its code and message. The
 * second constructor takes the code and message directly.
 */
package com.bytedance.game.sdk.pay;

import com.bytedance.billing.model.PayResult;
import com.bytedance.game.sdk.internal.api.ResultCode;

/**
 * The code and message of a pay result, success or failure, as the game receives them.
 */
class PayResultCode extends ResultCode {
  public PayResultCode(PayResult result) {
    super(result.getCode(), result.getMessage());
  }

  public PayResultCode(int code, String message) {
    super(code, message);
  }
}
