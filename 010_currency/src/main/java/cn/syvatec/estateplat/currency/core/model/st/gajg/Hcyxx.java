/*
 * Holds a list of HcyxxResult entries and a textual total. The total is set separately and is
 * never derived from or checked against the list size.
 */
package cn.syvatec.estateplat.currency.core.model.st.gajg;

import java.util.List;

public class Hcyxx {
    private List<HcyxxResult> results;
    private String total;

    public List<HcyxxResult> getResults() {
        return results;
    }

    public void setResults(List<HcyxxResult> results) {
        this.results = results;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getTotal() {
        return total;
    }
}
