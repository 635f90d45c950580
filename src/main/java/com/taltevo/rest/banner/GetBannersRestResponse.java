/*
 * Extends RestResponseBase and adds a list of banners as its payload; the list is stored and
 * returned as given and is null until set.
 */
package com.taltevo.rest.banner;

import java.util.List;

public class GetBannersRestResponse extends com.taltevo.rest.RestResponseBase {
    private List<BannerDTO> response;

    public List<BannerDTO> getResponse() {
        return response;
    }

    public void setResponse(List<BannerDTO> response) {
        this.response = response;
    }
}
