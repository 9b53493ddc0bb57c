/*
 * Bean pairing one Ht with a list of Qyr rows; both start null, and the setters store the given
 * references as they are.
 */
package cn.syvatec.estateplat.currency.core.model.jy.zj.clfhtxx;

import java.util.List;

public class Data {

    private Ht ht;
    private List<Qyr> qyrlist;


    public Ht getHt() {
        return ht;
    }

    public void setHt(Ht ht) {
        this.ht = ht;
    }

    public List<Qyr> getQyrlist() {
        return qyrlist;
    }

    public void setQyrlist(List<Qyr> qyrlist) {
        this.qyrlist = qyrlist;
    }
}
