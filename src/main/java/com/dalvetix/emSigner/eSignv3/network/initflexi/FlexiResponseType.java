/*
 * Captures the generic type Root<InitESignResponse> as a Gson type token, which a plain class
 * literal cannot express.
 */
package com.dalvetix.emSigner.eSignv3.network.initflexi;

import com.dalvetix.emSigner.eSignv3.model.InitESignResponse;
import com.dalvetix.emSigner.models.Root;
import com.google.gson.reflect.TypeToken;

class FlexiResponseType extends
TypeToken<Root<InitESignResponse>> {
    InitESignAPI owner;
}
