/*
 * Maps one row of table djf_dj_ywxx through javax.persistence annotations, keyed by ywh, with
 * every column held as a String. It carries no JAXB annotations and DataModel holds no list of it,
 * so it does not appear in the marshalled message.
 */
package cn.syvatec.estateplat.model.exchange.national;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * The national access record DJF_DJ_YWXX (业务信息) of a business, by its business number ywh, with the water,
 * electricity, gas and cable TV accounts moved with the house and their transfer states (1 done, 0 not done).
 */
@Table(name = "djf_dj_ywxx")
public class DjfDjYwxx {
    @Id
    private String ywh;
    private String slh;
    private String skhh;
    private String dkhh;
    private String rqkhh;
    private String dskh;
    /**
     * Each state field matches the account field of the same prefix: skhh with skghzt, dkhh with
     * dkghzt, rqkhh with rqkghzt, dskh with dskghzt. Being Strings, the state fields accept any
     * value, not only 1 or 0.
     */
    private String skghzt;
    private String dkghzt;
    private String rqkghzt;
    private String dskghzt;

    public String getYwh() {
        return ywh;
    }

    public void setYwh(String ywh) {
        this.ywh = ywh;
    }

    public String getSlh() {
        return slh;
    }

    public void setSlh(String slh) {
        this.slh = slh;
    }

    public String getSkhh() {
        return skhh;
    }

    public void setSkhh(String skhh) {
        this.skhh = skhh;
    }

    public String getDkhh() {
        return dkhh;
    }

    public void setDkhh(String dkhh) {
        this.dkhh = dkhh;
    }

    public String getRqkhh() {
        return rqkhh;
    }

    public void setRqkhh(String rqkhh) {
        this.rqkhh = rqkhh;
    }

    public String getDskh() {
        return dskh;
    }

    public void setDskh(String dskh) {
        this.dskh = dskh;
    }

    public String getSkghzt() {
        return skghzt;
    }

    public void setSkghzt(String skghzt) {
        this.skghzt = skghzt;
    }

    public String getDkghzt() {
        return dkghzt;
    }

    public void setDkghzt(String dkghzt) {
        this.dkghzt = dkghzt;
    }

    public String getRqkghzt() {
        return rqkghzt;
    }

    public void setRqkghzt(String rqkghzt) {
        this.rqkghzt = rqkghzt;
    }

    public String getDskghzt() {
        return dskghzt;
    }

    public void setDskghzt(String dskghzt) {
        this.dskghzt = dskghzt;
    }
}
