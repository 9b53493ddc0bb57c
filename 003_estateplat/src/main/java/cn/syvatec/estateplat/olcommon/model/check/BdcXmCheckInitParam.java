/*
 * Mutable parameter bean that carries the inputs of a project check between callers: location and
 * user identifiers, the application type code, single and listed certificate numbers, an Sqxx
 * record, and several raw-Map payloads. It has no constructor logic, validation or defaults, so
 * every field stays null until its setter is called. Every field has a matching getter and setter
 * that store and return the reference exactly as given.
 */
package cn.syvatec.estateplat.olcommon.model.check;

import cn.syvatec.estateplat.register.common.entity.Sqxx;

import java.util.List;
import java.util.Map;

/**
 * @Description 项目校验初始化参数
 */
public class BdcXmCheckInitParam {
    private String xzqydm;
    private String userGuid;

    private String sqlxdm; //申请类型代码
    private String cqzh;//产权证号
    private String dyzmh; //抵押证明号

    private Sqxx sqxx;

    /**
     * Raw Map elements carry no declared key or value types, so which keys a check can read here
     * depends entirely on whoever fills the list.
     */
    private List<Map> qlrList;

    /**
     * Held apart from the single cqzh and dyzmh fields above; nothing in this class keeps the list
     * form and the single form in step with each other.
     */
    private List<String> bdcqzhList;
    private List<String> bdczmhList;

    /**
     * map, mapList and maps are three separate untyped slots; setting one leaves the other two
     * unchanged.
     */
    private Map map;
    private List<Map> mapList;
    private List<Map> maps;

    private String slbh;
    /**
     * @return the userGuid
     */
    public String getUserGuid() {
        return userGuid;
    }

    /**
     * @param userGuid the userGuid to set
     */
    public void setUserGuid(String userGuid) {
        this.userGuid = userGuid;
    }

    /**
     * @return the xzqydm
     */
    public String getXzqydm() {
        return xzqydm;
    }

    /**
     * @param xzqydm the xzqydm to set
     */
    public void setXzqydm(String xzqydm) {
        this.xzqydm = xzqydm;
    }

    public List<String> getBdcqzhList() {
        return bdcqzhList;
    }

    public void setBdcqzhList(List<String> bdcqzhList) {
        this.bdcqzhList = bdcqzhList;
    }

    public List<Map> getQlrList() {
        return qlrList;
    }

    public void setQlrList(List<Map> qlrList) {
        this.qlrList = qlrList;
    }

    public Map getMap() {
        return map;
    }

    public void setMap(Map map) {
        this.map = map;
    }

    public List<Map> getMapList() {
        return mapList;
    }

    public void setMapList(List<Map> mapList) {
        this.mapList = mapList;
    }

    public String getDyzmh() {
        return dyzmh;
    }

    public void setDyzmh(String dyzmh) {
        this.dyzmh = dyzmh;
    }

    public String getCqzh() {
        return cqzh;
    }

    public void setCqzh(String cqzh) {
        this.cqzh = cqzh;
    }

    public String getSqlxdm() {
        return sqlxdm;
    }

    public void setSqlxdm(String sqlxdm) {
        this.sqlxdm = sqlxdm;
    }

    public Sqxx getSqxx() {
        return sqxx;
    }

    public void setSqxx(Sqxx sqxx) {
        this.sqxx = sqxx;
    }

    public List<Map> getMaps() {
        return maps;
    }

    public void setMaps(List<Map> maps) {
        this.maps = maps;
    }

    public List<String> getBdczmhList() {
        return bdczmhList;
    }

    public void setBdczmhList(List<String> bdczmhList) {
        this.bdczmhList = bdczmhList;
    }

    public String getSlbh() {
        return slbh;
    }

    public void setSlbh(String slbh) {
        this.slbh = slbh;
    }
}
