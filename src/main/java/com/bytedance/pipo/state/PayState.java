/*
 * Contract for a pay state: it names its StateType and receives the order context that drives it.
 */
package com.bytedance.pipo.state;

import com.bytedance.pipo.billing.core.order.OrderContext;
import com.bytedance.pipo.billing.core.order.StateType;

public interface PayState {

	StateType getStateType();

	void setOrderContext(OrderContext orderContext);
}
