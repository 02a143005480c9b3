/*
 * Read-only holder for a response's success flag and its single CartoonDetail.
 */
package com.telbedor.app.model;

public class CartoonDetailResponse {
    private boolean success;
    private CartoonDetail cartoon;

    public boolean isSuccess() { return success; }
    public CartoonDetail getCartoon() { return cartoon; }
}
