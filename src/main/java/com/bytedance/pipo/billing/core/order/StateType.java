/*
 * Names of the order steps; the names are reported as the state field of pipo_order_finish and
 * pipo_pay_end.
 */
package com.bytedance.pipo.billing.core.order;

/**
 * The steps an order passes through. The normal chain runs CreateOrder, PerformPay, UploadToken,
 * QueryOrder and Consume; the extra chains run ExtraUploadToken and ExtraQueryOrder.
 */
public enum StateType {
    CreateOrder,
    PerformPay,
    UploadToken,
    QueryOrder,
    Consume,
    ExtraUploadToken,
    ExtraQueryOrder
}
