/*
 * Carries a request to delete history data for one or more namespaces, with a separate flag for
 * each kind of data: bills, contracts and pricing terms. It only holds values, and whatever runs
 * the deletion reads them through the getters.
 */
package com.taltevo.rest.asset.historyData;

import java.util.List;

/**
 *  <p> 删除历史数据对应的命令DTO </p>
 * 
 * <ul>
 *  <li>namespaceId:域空间id</li>
 *  <li>deleteBillsFlag:是否删除账单标记</li>
 *  <li>deleteContractsFlag:是否删除合同标记</li>
 *  <li>deleteAssetConfigFlag:是否删除计价条款标记</li>
 * </ul>
 */
public class HistoryDeleteCommand {

	/**
	 * A list, so a single command can name several namespace ids at once; it stays null until the
	 * setter is called.
	 */
	private List<Integer> namespaceId;
	/**
	 * The flags are Byte wrappers, so a flag the caller never set stays null rather than zero.
	 */
	private Byte deleteBillsFlag;
	private Byte deleteContractsFlag;
	private Byte deleteAssetConfigFlag;
	
	
	public List<Integer> getNamespaceId() {
		return namespaceId;
	}
	public void setNamespaceId(List<Integer> namespaceId) {
		this.namespaceId = namespaceId;
	}
	public Byte getDeleteBillsFlag() {
		return deleteBillsFlag;
	}
	public void setDeleteBillsFlag(Byte deleteBillsFlag) {
		this.deleteBillsFlag = deleteBillsFlag;
	}
	public Byte getDeleteContractsFlag() {
		return deleteContractsFlag;
	}
	public void setDeleteContractsFlag(Byte deleteContractsFlag) {
		this.deleteContractsFlag = deleteContractsFlag;
	}
	public Byte getDeleteAssetConfigFlag() {
		return deleteAssetConfigFlag;
	}
	public void setDeleteAssetConfigFlag(Byte deleteAssetConfigFlag) {
		this.deleteAssetConfigFlag = deleteAssetConfigFlag;
	}
	
}
