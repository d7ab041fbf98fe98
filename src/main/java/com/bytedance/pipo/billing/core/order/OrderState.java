/*
 * Server order states with two lookups, one for the text status and one for the numeric status.
 * Both fall back to Init, so an unknown answer counts as pending rather than as a failure.
 */
package com.bytedance.pipo.billing.core.order;

/**
 * State of an order on the payment server. The ordinals are fixed: 0 and 1 are pending (query
 * again), 2 is success, 3 to 5 are the final failures of an order, the rest are subscription
 * states. OrderStateManager uses the ordinal as the detail code of a failed query.
 */
public enum OrderState {
    Init,
    Processing,
    Success,
    Failed,
    Closed,
    Expired,
    Active,
    Cancelled,
    Abandoned,
    SusPended,
    Preorder;

    /**
     * Maps the status text of the order query. An unknown or missing status counts as pending.
     */
    public static OrderState fromStatus(String status) {
        for (OrderState state : values()) {
            // Case is ignored, so "SUCCESS" and "success" both give Success; a null status matches
            // nothing and gives Init.
            if (state.name().equalsIgnoreCase(status)) {
                return state;
            }
        }
        return Init;
    }

    /**
     * Maps the status number of the subscription query, which is the ordinal. An unknown number
     * counts as pending.
     */
    public static OrderState fromStatus(int status) {
        // For example, 2 gives Success, while -1 or 11 (one past Preorder) gives Init.
        if (status < 0 || status >= values().length) {
            return Init;
        }
        return values()[status];
    }
}
