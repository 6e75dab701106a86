/*
 * Callback through which GetOTPESignAPI hands back the OTP reply envelope, called only when the
 * request succeeded and its success flag is set.
 */
package com.dalvetix.emSigner.eSignv3.listener;

import com.dalvetix.emSigner.eSignv3.model.GetOtpResponse;
import com.dalvetix.emSigner.models.Root;

public interface IGetOTP {
    void onOtpResponse(Root<GetOtpResponse> response);
}
