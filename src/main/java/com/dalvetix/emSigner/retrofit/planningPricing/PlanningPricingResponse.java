/*
 * Top-level pricing reply with a success flag, an error code, messages and the plan list; only the
 * flag and the plan list can be read.
 */
package com.dalvetix.emSigner.retrofit.planningPricing;

import java.util.ArrayList;
import java.util.List;

public class PlanningPricingResponse {

    private boolean IsSuccess;

    /**
     * Starting as empty lists means getResponse returns an empty list, not null, when the payload
     * omits "Response".
     */
    private ArrayList<String> Messages = new ArrayList<>();

    private List<PlaningResponse> Response = new ArrayList<>();

    private int ErrorCode;

    public final boolean getIsSuccess() {
        return this.IsSuccess;
    }

    public final List<PlaningResponse> getResponse() {
        return this.Response;
    }

    /**
     * Stores the given raw list directly as the plan list, without making a copy.
     */
    public final void setResponse(ArrayList response) {
        this.Response = response;
    }
}
