/*
 * Gson fills the private fields by name, so they must match the reply's keys; a missing key leaves
 * null, or 0 for productId.
 */
package com.mall.dk.mvp.bean;

import java.util.List;

/**
 * The VIP products offered by api/BecomeVipIma (read with Gson).
 */
public class DKproducts {
    private List<ProductsBean> products;

    public List<ProductsBean> getProducts() {
        return products;
    }

    public static class ProductsBean {
        private int productId;
        private String title;

        public int getProductId() {
            return productId;
        }

        public String getTitle() {
            return title;
        }
    }
}
