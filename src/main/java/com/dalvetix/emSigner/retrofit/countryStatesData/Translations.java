package com.dalvetix.emSigner.retrofit.countryStatesData;

/**
 * Country names in other languages, as listed in countries+states.json. The app reads none of
 * them.
 */
public class Translations {
}
