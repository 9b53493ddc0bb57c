package cn.syvatec.estateplat.server.model.police;

/**
 * The records of a police query's answer (QueryData.records).
 */
public class Records {
    private SingleRecord[] singleRecord;

    public SingleRecord[] getSingleRecord() {
        return singleRecord;
    }

    public void setSingleRecord(SingleRecord[] singleRecord) {
        this.singleRecord = singleRecord;
    }
}
