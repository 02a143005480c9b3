/*
 * Read-only holder for a success flag, a count and a Category list; count is its own field and is
 * not derived from the list size.
 */
package com.telbedor.app.model;

import java.util.List;

public class CategoriesResponse {
    private boolean success;
    private int count;
    private List<Category> categories;

    public boolean isSuccess() { return success; }
    public int getCount() { return count; }
    public List<Category> getCategories() { return categories; }
}
