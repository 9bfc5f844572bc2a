/*
 * Placement bean: an id plus its ad items in order, nested inside AdResponse.
 */
package com.ec.ke.shen;

import java.util.List;

public class AdPlacement {
    private String placementId;
    private List<AdItem> items;

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setItems(List<AdItem> items) {
        this.items = items;
    }
}
