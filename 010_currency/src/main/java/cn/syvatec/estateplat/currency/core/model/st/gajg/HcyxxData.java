package cn.syvatec.estateplat.currency.core.model.st.gajg;

/**
 * The data of the public security's answer to a household members' query (户成员信息): the members found.
 */
public class HcyxxData {
    private Hcyxx hcyxx;

    public Hcyxx getHcyxx() {
        return hcyxx;
    }

    public void setHcyxx(Hcyxx hcyxx) {
        this.hcyxx = hcyxx;
    }
}
