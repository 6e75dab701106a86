/*
 * Time-zone entry for a country; all fields are private and have no accessors.
 */
package com.dalvetix.emSigner.retrofit.countryStatesData;

public class Timezone {
    private String zoneName;
    private Integer gmtOffset;
    private String gmtOffsetName;
    private String abbreviation;
    private String tzName;
}
