/*
 * Bean pairing one Cofull with a list of Hsbuyer entries; both start null, and the list is stored
 * by reference, so later caller changes show through.
 */
package cn.syvatec.estateplat.currency.core.model.jy.zj.spfhtxx;

import java.util.List;

public class Data {


    private Cofull cofull;
    private List<Hsbuyer> hsbuyerList;

    public Cofull getCofull() {
        return cofull;
    }

    public void setCofull(Cofull cofull) {
        this.cofull = cofull;
    }

    public List<Hsbuyer> getHsbuyerList() {
        return hsbuyerList;
    }

    public void setHsbuyerList(List<Hsbuyer> hsbuyerList) {
        this.hsbuyerList = hsbuyerList;
    }
}
