/*
 * Holds the id, file name, status code and result text of one import task as plain settable fields
 * with no logic.
 */
package com.taltevo.rest.organization;

/** A server task importing an uploaded file. */
public class ImportFileTaskDTO {

    private Long id;
    private String fileName;
    /**
     * A Byte code that nothing here interprets; it is null until set, and unboxing a null into a
     * primitive byte throws.
     */
    private Byte status;
    private String result;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
