/*
 * Serializable bean whose fields mirror the columns of the table named in the @Table annotation,
 * with proid as the key. Each field has only a getter and a setter that read or replace it with no
 * checks. DataShareForDsService.getDsFile returns one of these beans to its callers.
 */
package cn.syvatec.estateplat.server.core.swEntity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * The mapped name is the whole annotation string, including the part after @, so changing the
 * table or its suffix means editing this value.
 */
@Table(name = "tb_info@dc_dblink")
@Deprecated
public class TbInfo implements Serializable {
    @Id
    private String proid;
    /**
     * Numeric fields use wrapper types such as Integer and Double, so a column with no value stays
     * null instead of becoming 0; code that unboxes one, for example into an int, must check for
     * null first.
     */
    private Integer recyear;
    private String recnum;
    private String optypenum;
    private String oppart;
    /**
     * java.util.Date keeps a full timestamp, so receivedate, builddate, updatetime and customstime
     * hold the time of day as well as the date; the setters store the given Date object itself, so
     * changing that object later also changes the bean.
     */
    private Date receivedate;
    private String receiveregion;
    private Double estimateprice;
    private String sit;
    private Double archarea;
    private String usage;
    private String sitfloor;
    private Integer floor;
    private Date builddate;
    private Integer state;
    private Date updatetime;
    private Date customstime;
    private Integer customsstate;
    private String filepath;

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public Integer getRecyear() {
        return recyear;
    }

    public void setRecyear(Integer recyear) {
        this.recyear = recyear;
    }

    public String getRecnum() {
        return recnum;
    }

    public void setRecnum(String recnum) {
        this.recnum = recnum;
    }

    public String getOptypenum() {
        return optypenum;
    }

    public void setOptypenum(String optypenum) {
        this.optypenum = optypenum;
    }

    public String getOppart() {
        return oppart;
    }

    public void setOppart(String oppart) {
        this.oppart = oppart;
    }

    public Date getReceivedate() {
        return receivedate;
    }

    public void setReceivedate(Date receivedate) {
        this.receivedate = receivedate;
    }

    public String getReceiveregion() {
        return receiveregion;
    }

    public void setReceiveregion(String receiveregion) {
        this.receiveregion = receiveregion;
    }

    public Double getEstimateprice() {
        return estimateprice;
    }

    public void setEstimateprice(Double estimateprice) {
        this.estimateprice = estimateprice;
    }

    public String getSit() {
        return sit;
    }

    public void setSit(String sit) {
        this.sit = sit;
    }

    public Double getArcharea() {
        return archarea;
    }

    public void setArcharea(Double archarea) {
        this.archarea = archarea;
    }

    public String getUsage() {
        return usage;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public String getSitfloor() {
        return sitfloor;
    }

    public void setSitfloor(String sitfloor) {
        this.sitfloor = sitfloor;
    }

    public Integer getFloor() {
        return floor;
    }

    public void setFloor(Integer floor) {
        this.floor = floor;
    }

    public Date getBuilddate() {
        return builddate;
    }

    public void setBuilddate(Date builddate) {
        this.builddate = builddate;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public Date getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(Date updatetime) {
        this.updatetime = updatetime;
    }

    public Date getCustomstime() {
        return customstime;
    }

    public void setCustomstime(Date customstime) {
        this.customstime = customstime;
    }

    public Integer getCustomsstate() {
        return customsstate;
    }

    public void setCustomsstate(Integer customsstate) {
        this.customsstate = customsstate;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }
}
