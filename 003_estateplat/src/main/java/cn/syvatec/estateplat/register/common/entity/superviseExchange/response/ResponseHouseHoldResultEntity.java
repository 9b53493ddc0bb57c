/*
 * Wraps the members in one results list with hand-written accessors. The setter keeps the caller's
 * list itself, not a copy, so later changes to that list show through.
 */
package cn.syvatec.estateplat.register.common.entity.superviseExchange.response;

import java.io.Serializable;
import java.util.List;

public class ResponseHouseHoldResultEntity implements Serializable {

    /** the members of the household */
    private List<ResponseHouseHoldHcyDataEntity> results;

    public List<ResponseHouseHoldHcyDataEntity> getResults() {
        return results;
    }

    public void setResults(List<ResponseHouseHoldHcyDataEntity> results) {
        this.results = results;
    }
}
