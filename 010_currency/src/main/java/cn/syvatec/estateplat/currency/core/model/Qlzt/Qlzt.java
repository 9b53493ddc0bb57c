/*
 * Pairs each of six id lists with a flag telling whether that list holds any ids. The six-list
 * constructor sets every flag from its list. The cf, dy, yg, sd and yy list setters store a list
 * only when it is non-empty and then raise its flag, so each of those flags records whether a
 * non-empty list was ever given. The boolean setters change a flag without touching its list, so a
 * flag and its list can disagree.
 */
package cn.syvatec.estateplat.currency.core.model.Qlzt;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class Qlzt {
    /**
     * Null until the constructor or setCfids stores a list, so getCfids can return null.
     */
    private List<String> cfids;
    private boolean sfcf;
    private List<String> dyids;
    private boolean sfdy;
    private List<String> ygids;
    private boolean sfyg;
    private List<String> sdids;
    private boolean sfsd;
    private List<String> yyids;
    private boolean sfyy;
    private List<String> cdids;
    private boolean sfcd;
    /**
     * A plain flag with no backing id list; only setSfzzdj changes it.
     */
    private boolean sfzzdj;
    private String zzbldjlx;


    public List<String> getCfids() {
        return cfids;
    }

    public void setCfids(List<String> cfids) {
        // A null or empty argument is ignored, so this setter can never clear the list or reset
        // sfcf; e.g. setCfids(["a"]) then setCfids([]) leaves cfids as ["a"] and sfcf true.
        if(CollectionUtils.isNotEmpty(cfids)){
            this.cfids = cfids;
            sfcf = true;
        }
    }

    public boolean isSfcf() {
        return sfcf;
    }

    public void setSfcf(boolean sfcf) {
        this.sfcf = sfcf;
    }

    public List<String> getDyids() {
        return dyids;
    }

    public void setDyids(List<String> dyids) {
        if(CollectionUtils.isNotEmpty(dyids)){
            this.dyids = dyids;
            sfdy = true;
        }
    }

    public boolean isSfdy() {
        return sfdy;
    }

    public void setSfdy(boolean sfdy) {
        this.sfdy = sfdy;
    }

    public List<String> getYgids() {
        return ygids;
    }

    public void setYgids(List<String> ygids) {
        if(CollectionUtils.isNotEmpty(ygids)){
            this.ygids = ygids;
            sfyg =true;
        }
    }

    public boolean isSfyg() {
        return sfyg;
    }

    public void setSfyg(boolean sfyg) {
        this.sfyg = sfyg;
    }

    public List<String> getSdids() {
        return sdids;
    }

    public void setSdids(List<String> sdids) {
        if(CollectionUtils.isNotEmpty(sdids)){
            this.sdids = sdids;
            sfsd = true;
        }
    }

    public boolean isSfsd() {
        return sfsd;
    }

    public void setSfsd(boolean sfsd) {
        this.sfsd = sfsd;
    }

    public List<String> getYyids() {
        return yyids;
    }

    public void setYyids(List<String> yyids) {
        if(CollectionUtils.isNotEmpty(yyids)){
            this.yyids = yyids;
            sfyy = true;
        }
    }

    public boolean isSfyy() {
        return sfyy;
    }

    public void setSfyy(boolean sfyy) {
        this.sfyy = sfyy;
    }

    public boolean isSfzzdj() {
        return sfzzdj;
    }

    public void setSfzzdj(boolean sfzzdj) {
        this.sfzzdj = sfzzdj;
    }

    public String getZzbldjlx() {
        return zzbldjlx;
    }

    public void setZzbldjlx(String zzbldjlx) {
        this.zzbldjlx = zzbldjlx;
    }

    /**
     * Leaves every list null and every flag false.
     */
    public Qlzt() {
    }

    public Qlzt(List<String> cfids, List<String> dyids, List<String> ygids, List<String> sdids, List<String> yyids, List<String> cdids) {
        this.cfids = cfids;
        this.dyids = dyids;
        this.ygids = ygids;
        this.sdids = sdids;
        this.yyids = yyids;
        this.cdids = cdids;
        // isNotEmpty is false for null as well as for an empty list, so passing null for cfids
        // gives sfcf false.
        this.sfcf = CollectionUtils.isNotEmpty(cfids);
        this.sfdy = CollectionUtils.isNotEmpty(dyids);
        this.sfyg = CollectionUtils.isNotEmpty(ygids);
        this.sfsd = CollectionUtils.isNotEmpty(sdids);
        this.sfyy = CollectionUtils.isNotEmpty(yyids);
        this.sfcd = CollectionUtils.isNotEmpty(cdids);
    }

    public List<String> getCdids() {
        return cdids;
    }

    /**
     * Unlike the other list setters, this stores any value, including null or empty, and never
     * updates sfcd.
     */
    public void setCdids(List<String> cdids) {
        this.cdids = cdids;
    }

    public boolean isSfcd() {
        return sfcd;
    }

    public void setSfcd(boolean sfcd) {
        this.sfcd = sfcd;
    }
}
