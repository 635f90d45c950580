/*
 * Wraps an ImportFileTaskDTO, which describes a file import task, in the shared RestResponseBase
 * envelope returned by the REST layer.
 */
package com.taltevo.rest.asset.historyData;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.organization.ImportFileTaskDTO;

public class ImportBillGroupsToChangeHistoryDataRestResponse extends RestResponseBase{
	
	private ImportFileTaskDTO response;

	public ImportFileTaskDTO getResponse() {
		return response;
	}

	public void setResponse(ImportFileTaskDTO response) {
		this.response = response;
	}
	
	
}
