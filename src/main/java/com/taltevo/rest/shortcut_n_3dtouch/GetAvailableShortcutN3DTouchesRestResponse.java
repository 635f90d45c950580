/*
 * Wraps a ListShortcutN3DTouches, the list of available shortcuts, in the common RestResponseBase
 * envelope.
 */
package com.taltevo.rest.shortcut_n_3dtouch;

import com.taltevo.rest.RestResponseBase;

public class GetAvailableShortcutN3DTouchesRestResponse extends RestResponseBase {

    private ListShortcutN3DTouches response;

    public ListShortcutN3DTouches getResponse() {
        return response;
    }

    public void setResponse(ListShortcutN3DTouches response) {
        this.response = response;
    }
}
