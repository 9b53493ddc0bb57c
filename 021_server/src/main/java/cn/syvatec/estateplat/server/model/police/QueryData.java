package cn.syvatec.estateplat.server.model.police;

/**
 * The police query service's answer (the first child of catalogInitResponse or queryDataResponse): result "true"
 * when the session opened, its referenceId, and the records found.
 */
public class QueryData {
    private String result;
    private String referenceId;
    private Records records;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public Records getRecords() {
        return records;
    }

    public void setRecords(Records records) {
        this.records = records;
    }
}
