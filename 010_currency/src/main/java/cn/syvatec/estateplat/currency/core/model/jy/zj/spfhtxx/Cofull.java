/*
 * Bean of three String properties, held as the cofull member of the spfhtxx Data. priceSum is
 * stored as text exactly as given, so any parsing into a number falls to the caller.
 */
package cn.syvatec.estateplat.currency.core.model.jy.zj.spfhtxx;

public class Cofull {

    private String hsID;
    private String dossierID;
    private String priceSum;

    public String getHsID() {
        return hsID;
    }

    public void setHsID(String hsID) {
        this.hsID = hsID;
    }

    public String getDossierID() {
        return dossierID;
    }

    public void setDossierID(String dossierID) {
        this.dossierID = dossierID;
    }

    public String getPriceSum() {
        return priceSum;
    }

    public void setPriceSum(String priceSum) {
        this.priceSum = priceSum;
    }
}
