/*
 * Holds the data for a single sharing bill fetched by id. It includes the bill's charging item and
 * standard, its formula, its date range and status, and its consumption totals. It also carries
 * three lists of related records: bill items, per-meter consumption rows and the parent and child
 * meters. It is a plain holder filled through setters. The amount is the only value whose getter
 * type differs from its setter type, and the text form comes from a JSON conversion of the whole
 * object.
 */
package com.taltevo.rest.asset.sharingbill;

import com.taltevo.rest.asset.energychargingitem.EnergyChargingItemMeterDTO;
import com.taltevo.util.StringHelper;

import java.math.BigDecimal;
import java.util.List;

public class GetSharingBillByIdResponse {

    private Long id;

    private String displayName;

    private Long energyChargingItemId;

    private Long chargingItemsId;

    private String chargingItemName;

    private Long chargingItemStandardId;

    private String chargingItemStandardName;

    /**
     * The formula is stored twice: as plain text here and, in the next field, as a JSON string.
     * Nothing in this class keeps the two in step, so whoever fills the response must set both.
     */
    private String formula;

    private String formulaJson;

    private Byte confirmFlag;

    /**
     * The begin, end and generation dates are plain strings, so no date format is enforced here
     * and any text the caller sets is passed through unchanged.
     */
    private String dateStrBegin;

    private String dateStrEnd;

    private String dateStrGenerate;

    private Byte status;

    /**
     * Stored as a BigDecimal but exposed as a String by its getter; see the comment there.
     */
    private BigDecimal amountReceivable;

    private Byte sharingConsumptionType;

    private Byte sharingAlgorithmType;

    /**
     * The parent and child meter sums and the energy consumption are strings rather than numbers,
     * so callers must parse them before doing arithmetic.
     */
    private String parentMeterConsumptionSum;

    private String childMeterConsumptionSum;

    private String energyConsumption;

    /**
     * Each list field is stored exactly as passed to its setter and returned as-is by its getter.
     * An unset list is null rather than empty, so readers should check for null before iterating.
     */
    private List<SharingBillItemDTO> listSharingBillItemDTO;

    private List<SharingBillMeterConsumptionDTO> sharingBillMeterConsumptionDTOs;

    private List<EnergyChargingItemMeterDTO> parentAndChildMeters;

    private String chargingItemType;

    public String getFormulaJson() {
        return formulaJson;
    }

    public void setFormulaJson(String formulaJson) {
        this.formulaJson = formulaJson;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public Long getEnergyChargingItemId() {
        return energyChargingItemId;
    }

    public void setEnergyChargingItemId(Long energyChargingItemId) {
        this.energyChargingItemId = energyChargingItemId;
    }

    public Long getChargingItemsId() {
        return chargingItemsId;
    }

    public void setChargingItemsId(Long chargingItemsId) {
        this.chargingItemsId = chargingItemsId;
    }

    public String getChargingItemName() {
        return chargingItemName;
    }

    public void setChargingItemName(String chargingItemName) {
        this.chargingItemName = chargingItemName;
    }

    public Long getChargingItemStandardId() {
        return chargingItemStandardId;
    }

    public void setChargingItemStandardId(Long chargingItemStandardId) {
        this.chargingItemStandardId = chargingItemStandardId;
    }

    public String getChargingItemStandardName() {
        return chargingItemStandardName;
    }

    public void setChargingItemStandardName(String chargingItemStandardName) {
        this.chargingItemStandardName = chargingItemStandardName;
    }

    public String getFormula() {
        return formula;
    }

    public void setFormula(String formula) {
        this.formula = formula;
    }

    public Byte getConfirmFlag() {
        return confirmFlag;
    }

    public void setConfirmFlag(Byte confirmFlag) {
        this.confirmFlag = confirmFlag;
    }
    public String getDateStrBegin() {
        return dateStrBegin;
    }

    public void setDateStrBegin(String dateStrBegin) {
        this.dateStrBegin = dateStrBegin;
    }

    public String getDateStrEnd() {
        return dateStrEnd;
    }

    public void setDateStrEnd(String dateStrEnd) {
        this.dateStrEnd = dateStrEnd;
    }

    public String getDateStrGenerate() {
        return dateStrGenerate;
    }

    public void setDateStrGenerate(String dateStrGenerate) {
        this.dateStrGenerate = dateStrGenerate;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    /**
     * Converts the stored BigDecimal to text with BigDecimal.toString, which keeps the scale. For
     * example, 12.50 comes back as "12.50", while a value built as 1E+3 comes back as "1E+3" and
     * not "1000". A null amount returns null instead of throwing. Readers therefore get a String,
     * while writers must pass a BigDecimal to the setter.
     */
    public String getAmountReceivable() {
        return amountReceivable == null ? null : amountReceivable.toString();
    }

    /**
     * Takes the numeric value unchanged; turning it into text happens only when the getter is
     * read.
     */
    public void setAmountReceivable(BigDecimal amountReceivable) {
        this.amountReceivable = amountReceivable;
    }

    public Byte getSharingConsumptionType() {
        return sharingConsumptionType;
    }

    public void setSharingConsumptionType(Byte sharingConsumptionType) {
        this.sharingConsumptionType = sharingConsumptionType;
    }

    public Byte getSharingAlgorithmType() {
        return sharingAlgorithmType;
    }

    public void setSharingAlgorithmType(Byte sharingAlgorithmType) {
        this.sharingAlgorithmType = sharingAlgorithmType;
    }

    public String getParentMeterConsumptionSum() {
        return parentMeterConsumptionSum;
    }

    public void setParentMeterConsumptionSum(String parentMeterConsumptionSum) {
        this.parentMeterConsumptionSum = parentMeterConsumptionSum;
    }

    public String getChildMeterConsumptionSum() {
        return childMeterConsumptionSum;
    }

    public void setChildMeterConsumptionSum(String childMeterConsumptionSum) {
        this.childMeterConsumptionSum = childMeterConsumptionSum;
    }

    public String getEnergyConsumption() {
        return energyConsumption;
    }

    public void setEnergyConsumption(String energyConsumption) {
        this.energyConsumption = energyConsumption;
    }

    public List<SharingBillItemDTO> getListSharingBillItemDTO() {
        return listSharingBillItemDTO;
    }

    public void setListSharingBillItemDTO(List<SharingBillItemDTO> listSharingBillItemDTO) {
        this.listSharingBillItemDTO = listSharingBillItemDTO;
    }

    public List<SharingBillMeterConsumptionDTO> getSharingBillMeterConsumptionDTOs() {
        return sharingBillMeterConsumptionDTOs;
    }

    public void setSharingBillMeterConsumptionDTOs(List<SharingBillMeterConsumptionDTO> sharingBillMeterConsumptionDTOs) {
        this.sharingBillMeterConsumptionDTOs = sharingBillMeterConsumptionDTOs;
    }

    public List<EnergyChargingItemMeterDTO> getParentAndChildMeters() {
        return parentAndChildMeters;
    }

    public void setParentAndChildMeters(List<EnergyChargingItemMeterDTO> parentAndChildMeters) {
        this.parentAndChildMeters = parentAndChildMeters;
    }

    public String getChargingItemType() {
        return chargingItemType;
    }

    public void setChargingItemType(String chargingItemType) {
        this.chargingItemType = chargingItemType;
    }

    /**
     * Builds the string by passing the whole object to StringHelper.toJsonString, so the output
     * follows that helper's JSON rules rather than listing the fields by hand.
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
