package com.dalvetix.emSigner.callback;

import com.dalvetix.emSigner.data.fragmentNavModel.FragmentNavData;

/**
 * This is a callback interface for fragment navigation elements fetched from server
 */

public interface IFragmentNavServerDataCallback {

    /**
     * @param fragmentNavData {@link FragmentNavData}
     * @param status {Boolean} : Server status
     */
    void onNavDataReceived(FragmentNavData fragmentNavData, boolean status);
}
