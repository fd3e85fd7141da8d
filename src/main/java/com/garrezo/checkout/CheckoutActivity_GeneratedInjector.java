/*
 * Declares the method that injects dependencies into the checkout activity.
 */
package com.garrezo.checkout;

public interface CheckoutActivity_GeneratedInjector {
  void injectCheckoutActivity(CheckoutActivity checkoutActivity);
}
