/*
 * One country record with names, codes, currency, region, coordinates, time zones, translations
 * and states; only the name, iso2 code and state list have getters, so the rest is stored but not
 * readable outside the class.
 */
package com.dalvetix.emSigner.retrofit.countryStatesData;

import java.util.ArrayList;
import java.util.List;

public class CountriesStatesResponse {
    private String name;
    private String iso3;
    private String iso2;
    private String numericCode;
    private String phoneCode;
    private String capital;
    private String currency;
    private String currencyName;
    private String currencySymbol;
    private String tld;
    private String _native;
    private String region;
    private String regionId;
    private String subregion;
    private String subregionId;
    private String nationality;
    private List<Timezone> timezones = new ArrayList<>();
    private String latitude;
    private String longitude;
    private String emoji;
    private String emojiU;
    private Translations translations;
    /**
     * Starts as an empty list, so getStates gives an empty list rather than null when no states
     * are filled in; getStates returns this same list, so changes made through it change this
     * object.
     */
    private List<State> states = new ArrayList<>();

    public final String getIso2() {
        return this.iso2;
    }


    public final String getName() {
        return this.name;
    }


    public final List<State> getStates() {
        return this.states;
    }
}
