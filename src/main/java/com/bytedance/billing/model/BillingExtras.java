package com.bytedance.billing.model;

/**
 * @Description: 额外的配置项,目前什么都没用.
 */
public interface BillingExtras {
}
