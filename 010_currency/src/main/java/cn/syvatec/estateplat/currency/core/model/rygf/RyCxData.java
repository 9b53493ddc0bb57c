package cn.syvatec.estateplat.currency.core.model.rygf;

import java.util.List;

/**
 * A query of the houses people own (人员购房情况): the people by ID number, and whether it is exact (sfjqcx)
 */
public class RyCxData {
    private List<Ryxx> ryxx;
    private String sfjqcx;

    public List<Ryxx> getRyxx() {
        return ryxx;
    }

    public void setRyxx(List<Ryxx> ryxx) {
        this.ryxx = ryxx;
    }

    public String getSfjqcx() {
        return sfjqcx;
    }

    public void setSfjqcx(String sfjqcx) {
        this.sfjqcx = sfjqcx;
    }
}
