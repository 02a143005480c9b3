/*
 * Carries a list of Cartoon items along with a count, a success flag and an expiry. The fields are
 * only read here, so getCartoons returns null when the list was never filled.
 */
package com.telbedor.app.model;

import java.util.List;

public class CartoonsResponse {
    private boolean success;
    private int count;
    private String expires_at;
    private List<Cartoon> cartoons;

    public boolean isSuccess() {
        return success;
    }

    public int getCount() {
        return count;
    }

    public String getExpires_at() {
        return expires_at;
    }

    public List<Cartoon> getCartoons() {
        return cartoons;
    }
}
