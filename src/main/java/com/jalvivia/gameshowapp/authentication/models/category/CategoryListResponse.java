/*
 * Holder for the category list that CategoryGsonRequest delivers on success.
 */
package com.jalvivia.gameshowapp.authentication.models.category;

import java.util.List;

public class CategoryListResponse {
    /**
     * CategoryGsonRequest always sets this to a non-null list, which is empty when the array is
     * empty.
     */
    List<CategoryResponse> categoryResponse;

    public List<CategoryResponse> getCategoryResponse() {
        return categoryResponse;
    }

    public void setCategoryResponse(List<CategoryResponse> categoryResponse) {
        this.categoryResponse = categoryResponse;
    }

}
