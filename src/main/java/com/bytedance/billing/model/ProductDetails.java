/*
 * Holds one product's store listing: id, type, title, description, a currency code, and both
 * current and original prices, each as display text plus a long amount. Every setter returns this,
 * so an instance can be filled in one chained expression and then read through getters, and a list
 * of these is what PaymentListener.onProductsQueried delivers. Nothing in the class validates or
 * links its fields; each value comes back exactly as it was set.
 */
package com.bytedance.billing.model;

public class ProductDetails {
    private String productId;
    private String type;
    /**
     * Display text exactly as passed to setPrice. Nothing here derives it from priceAmountMicros,
     * so the two disagree if they are set inconsistently.
     */
    private String price;
    /**
     * A long, so callers can compare or compute with a number instead of parsing the price string.
     * It stays 0 until setPriceAmountMicros is called.
     */
    private long priceAmountMicros;
    private String priceCurrencyCode;
    /**
     * The original price fields are independent of the current ones, and nothing checks that the
     * original is the higher of the two or that it shares the currency code.
     */
    private String originalPrice;
    private long originalPriceAmountMicros;
    private String title;
    private String description;


    public ProductDetails setOriginalPriceAmountMicros(long originalPriceAmountMicros) {
        this.originalPriceAmountMicros = originalPriceAmountMicros;
        return this;
    }

    public ProductDetails setPriceAmountMicros(long priceAmountMicros) {
        this.priceAmountMicros = priceAmountMicros;
        return this;
    }

    public String getPrice() {
        return price;
    }

    public ProductDetails setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public String getProductId() {
        return productId;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public long getOriginalPriceAmountMicros() {
        return originalPriceAmountMicros;
    }

    public ProductDetails setPriceCurrencyCode(String priceCurrencyCode) {
        this.priceCurrencyCode = priceCurrencyCode;
        return this;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public ProductDetails setTitle(String title) {
        this.title = title;
        return this;
    }

    public ProductDetails setType(String type) {
        this.type = type;
        return this;
    }

    public ProductDetails setDescription(String description) {
        this.description = description;
        return this;
    }

    public ProductDetails setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
        return this;
    }

    @Override
    public String toString() {
        // Quotes every string field and prints the two long amounts bare, so a missing title shows
        // as 'null' and an unset amount as 0.
        return "{" +
                "productId='" + productId + '\'' +
                ", type='" + type + '\'' +
                ", price='" + price + '\'' +
                ", priceAmountMicros=" + priceAmountMicros +
                ", priceCurrencyCode='" + priceCurrencyCode + '\'' +
                ", originalPrice='" + originalPrice + '\'' +
                ", originalPriceAmountMicros=" + originalPriceAmountMicros +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                '}';
    }

    public ProductDetails setPrice(String price) {
        this.price = price;
        return this;
    }
}
