package com.bytedance.billing.model;

import java.util.List;

/**
 * @Description: 支付监听器
 */
public interface PaymentListener {

    /**
     * 商品详情数据回调
     * @param result 返回码和消息
     * @param productDetails 商品详情数据列表
     */
    void onProductsQueried(PayResult result, List<ProductDetails> productDetails);

    /**
     * 支付购买结果回调
     * @param result 返回码和消息
     * @param params 订单参数(userId,productId, orderId)
     */
    void onPurchased(PayResult result, OrderParams params);

    /**
     * 订单恢复结果回调
     * @param result 返回码和消息
     * @param params 订单参数(userId,productId, orderId)
     */
    void onRestored(PayResult result, OrderParams params);

    /**
     * 商品消费结果回调
     * @param result 返回码和消息
     * @param params 订单参数(userId,productId, orderId)
     */
    void onConsumed(PayResult result, OrderParams params);

    /**
     * 已购商品查询结果回调
     * @param result 返回码和消息
     * @param purchases 购买数据的包装对象
     */
    void onPurchasesQueried(PayResult result, List<SkuDetails> purchases);


    /**
     * 商品列表消费结果回调
     */
    void onPurchasesConsumed(PayResult result, List<String> purchases);


    /**
     * 错误回调
     * @param result 返回码和消息
     */
    void onError(PayResult result);
}
