/*
 * Captures the generic type Root<InitEsignV2Response> as a Gson type token, for deserializing the
 * V2 initiation reply.
 */
package com.dalvetix.emSigner.eSignv3.network.initflexi;

import com.dalvetix.emSigner.eSignv3.model.initesign.InitEsignV2Response.InitEsignV2Response;
import com.dalvetix.emSigner.models.Root;
import com.google.gson.reflect.TypeToken;

class FlexiV2ResponseType extends
TypeToken<Root<InitEsignV2Response>> {
    InitESignAPI owner;
}
