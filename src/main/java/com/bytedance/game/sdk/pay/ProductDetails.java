/*
 * Immutable copy of a billing-library product record, carrying its prices, currency, title,
 * description and type for the game. toProductDetailsList converts whole query results, and two
 * instances count as equal when their product ids match.
 */
package com.bytedance.game.sdk.pay;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class ProductDetails {

  private String originalPrice;
  private long originalPriceAmountMicros;
  private String description;
  private String price;
  private long priceAmountMicros;
  private String priceCurrencyCode;
  private String productId;
  private String title;
  private String type;

  /**
   * Copies each field once from the billing model, so later changes to that object are not seen
   * here.
   */
  ProductDetails(com.bytedance.billing.model.ProductDetails details) {
    this.productId = details.getProductId();
    this.type = details.getType();
    this.price = details.getPrice();
    this.priceAmountMicros = details.getPriceAmountMicros();
    this.priceCurrencyCode = details.getPriceCurrencyCode();
    this.originalPrice = details.getOriginalPrice();
    this.originalPriceAmountMicros = details.getOriginalPriceAmountMicros();
    this.title = details.getTitle();
    this.description = details.getDescription();
  }

  /**
   * Null or empty input yields a new empty list, never null; for example, a list of three billing
   * records gives three wrappers in the same order.
   */
  static List<ProductDetails> toProductDetailsList(List<com.bytedance.billing.model.ProductDetails> details) {
    List<ProductDetails> result = new ArrayList();
    if (details != null && details.size() > 0) {
      Iterator iterator = details.iterator();

      while(iterator.hasNext()) {
        com.bytedance.billing.model.ProductDetails productDetails = (com.bytedance.billing.model.ProductDetails)iterator.next();
        result.add(new ProductDetails(productDetails));
      }
    }

    return result;
  }

  public long getPriceAmountMicros() {
    return this.priceAmountMicros;
  }

  public String getPriceCurrencyCode() {
    return this.priceCurrencyCode;
  }

  public String getProductId() {
    return this.productId;
  }

  public String getTitle() {
    return this.title;
  }

  /**
   * Compares product id only: two records for the same id with different prices are equal, so
   * HashSet.addAll in PayManager keeps the entry already cached and drops the newer one.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    } else if (o != null && ProductDetails.class == o.getClass()) {
      ProductDetails that = (ProductDetails)o;
      return !this.productId.equals(that.productId) ? false : true;
    } else {
      return false;
    }
  }

  public String getType() {
    return this.type;
  }

  /**
   * Hashes the same single field that equals compares, keeping hash-based sets consistent.
   */
  @Override
  public int hashCode() {
    return Objects.hash(new Object[]{this.productId});
  }

  @Override
  public String toString() {
    return "{productId='" + this.productId + '\'' + ", type='" + this.type + '\'' + ", price='" + this.price + '\'' + ", priceAmountMicros=" + this.priceAmountMicros + ", priceCurrencyCode='" + this.priceCurrencyCode + '\'' + ", originalPrice='" + this.originalPrice + '\'' + ", originalPriceAmountMicros=" + this.originalPriceAmountMicros + ", title='" + this.title + '\'' + ", description='" + this.description + '\'' + '}';
  }

  public String getDescription() {
    return this.description;
  }

}
