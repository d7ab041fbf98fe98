/*
 * Declares the billing entry point that callers reach through BillingRegistry: supply a
 * ClientConfig, initialize, then start payments, product and purchase queries, consumption and
 * reward claims. No method returns a value, so outcomes never come back to the caller as return
 * values.
 */
package com.bytedance.billing;

import android.app.Activity;

import com.bytedance.billing.model.PayRequest;

import java.util.List;

public interface BillingApi {

    /**
     * 初始化
     */
    void initialize();

    /**
     * 获取ClientConfig
     */
    ClientConfig getConfig();

    /**
     * 设置ClientConfig
     */
    void setConfig(ClientConfig config);

    /**
     * 发起订单支付
     */
    void pay(final Activity activity, final PayRequest request);

    /**
     * 使用请求参数发起订单支付
     */
    void payWithRequest(final PayRequest request);

    /**
     * 查询商品详情数据
     */
    void queryProducts(List<String> productIds);
    /**
     * 查询已购商品数据
     */
    void queryPurchases(List<String> productIds);

    /**
     * 查询商品列表中可领取的预注册奖励
     */
    void consumeProducts(List<String> productIds);

    /**
     * 领取预注册奖励
     */
    void acquirePreregisterRewards(PayRequest request);

}
