/*
 * Holds one pricing plan parsed from JSON: its name, currency codes and ids, prices, discount and
 * text lists. Only some fields have getters, so the rest are filled but not exposed.
 */
package com.dalvetix.emSigner.retrofit.planningPricing;

import java.util.ArrayList;

public class PlaningResponse {

    private String name;


    private String CountryCode;

    private String PlanCurrencyType;

    private String VasCurrencyType;



    private int PlanCurrencyId;

    private int VasCurrencyId;




    /**
     * Prices are boxed Float, so a missing key leaves null rather than 0, and callers doing
     * arithmetic on getPrice or getVasPrice must handle null.
     */
    private Float Price;

    private Float envelope_price;

    private Float PriceINR;


    private Float PlanDiscount;


    private Float VasPrice;



    /**
     * These lists have no initializer, so they are null when their key is absent.
     */
    private ArrayList<String> PlanDetails;

    private ArrayList<String> Description;



    public final Float getPrice() {
        return Price;
    }

    public final Float getVasPrice() {
        return VasPrice;
    }

    public final Float getPlanDiscount() {
        return PlanDiscount;
    }



    public final String getPlanCurrencyType() {
        return PlanCurrencyType;
    }

    public final String getName() {
        return name;
    }





    public final ArrayList<String> getPlanDetails() {
        return PlanDetails;
    }

    public final ArrayList<String> getDescription() {
        return Description;
    }
}
