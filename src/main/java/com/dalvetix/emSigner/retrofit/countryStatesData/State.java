/*
 * One state entry; of its id, name, code, coordinates and type, only the name can be read.
 */
package com.dalvetix.emSigner.retrofit.countryStatesData;

public class State {
    private Integer id;
    private String name;
    private String stateCode;
    private String latitude;
    private String longitude;
    private Object type;

    public final String getName() {
        return this.name;
    }
}
