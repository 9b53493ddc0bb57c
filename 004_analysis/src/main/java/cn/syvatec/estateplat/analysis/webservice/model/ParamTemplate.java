/*
 * Shared request body for the houseStatus, houseStatusByQl, isExitHouse, queryPprocess,
 * bdcDirectory and queryBdcxx endpoints. It groups client and machine details, a password, querier
 * and holder identity, two list inputs as fastjson JSONArrays, and several query, receipt and
 * certificate numbers. Every field is public and also has a plain getter and setter that do no
 * checking. Nulls and empty strings therefore pass through unchanged.
 */
package cn.syvatec.estateplat.analysis.webservice.model;

import com.alibaba.fastjson.JSONArray;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * AnkangParam uses the same root name paramTemplate. An XML document with this root binds to
 * whichever of the two classes the endpoint declares.
 */
@XmlRootElement(name = "paramTemplate")
public class ParamTemplate {
    public String selarea;//地域
    public String clientusername;//用户名
    public String clientusercid;
    public String ytcn;//用途
    public String computerid;//机器编号
    public String computermac;//机器mac地址
    public String computername;//机器名称
    public String psw;//密码
    /**
     * Both list fields use fastjson's JSONArray, not the net.sf.json JSONArray found in
     * WujiangXgRequestParam and HaimenFwcqxxRequestParam. Moving lists between these models needs
     * an explicit conversion.
     */
    public JSONArray qlrlist;//查询人名称身份证号信息
    public JSONArray cqxxlist;//权证信息
    /**
     * Here the photo is a String, whereas AnkangParam carries cxrzp as a byte array.
     */
    public String cxrzp;//查询人照片
    public String cxbh;//查询编号
    public String slbh;//收件编号
    /**
     * Kept as a String, so no yes/no parsing happens in this class.
     */
    public String sfxsxzxx;//是否显示限制信息
    public String qlrmc;//权利人名称
    public String qlrsfzh;//权利人身份证号
    public String sqlxdm;//申请类型代码
    public String cdsj;
    public String fwzl;//房屋坐落
    public String cqzh;//权证证号

    public String getFwzl() {
        return fwzl;
    }

    public void setFwzl(String fwzl) {
        this.fwzl = fwzl;
    }

    public String getCqzh() {
        return cqzh;
    }

    public void setCqzh(String cqzh) {
        this.cqzh = cqzh;
    }

    public String getCxbh() {
        return cxbh;
    }

    public void setCxbh(String cxbh) {
        this.cxbh = cxbh;
    }

    public String getSqlxdm() {
        return sqlxdm;
    }

    public void setSqlxdm(String sqlxdm) {
        this.sqlxdm = sqlxdm;
    }

    public String getQlrmc() {
        return qlrmc;
    }

    public void setQlrmc(String qlrmc) {
        this.qlrmc = qlrmc;
    }

    public String getQlrsfzh() {
        return qlrsfzh;
    }

    public void setQlrsfzh(String qlrsfzh) {
        this.qlrsfzh = qlrsfzh;
    }

    public String getCdsj() {
        return cdsj;
    }

    public void setCdsj(String cdsj) {
        this.cdsj = cdsj;
    }

    public String getSelarea() {
        return selarea;
    }

    public void setSelarea(String selarea) {
        this.selarea = selarea;
    }

    public String getClientusername() {
        return clientusername;
    }

    public void setClientusername(String clientusername) {
        this.clientusername = clientusername;
    }

    public String getClientusercid() {
        return clientusercid;
    }

    public void setClientusercid(String clientusercid) {
        this.clientusercid = clientusercid;
    }

    public String getYtcn() {
        return ytcn;
    }

    public void setYtcn(String ytcn) {
        this.ytcn = ytcn;
    }

    public String getComputerid() {
        return computerid;
    }

    public void setComputerid(String computerid) {
        this.computerid = computerid;
    }

    public String getComputermac() {
        return computermac;
    }

    public void setComputermac(String computermac) {
        this.computermac = computermac;
    }

    public String getComputername() {
        return computername;
    }

    public void setComputername(String computername) {
        this.computername = computername;
    }

    public String getPsw() {
        return psw;
    }

    public void setPsw(String psw) {
        this.psw = psw;
    }

    /**
     * The getter returns the stored array itself, not a copy, so adding to or removing from it
     * changes this object's list.
     */
    public JSONArray getQlrlist() {
        return qlrlist;
    }

    public void setQlrlist(JSONArray qlrlist) {
        this.qlrlist = qlrlist;
    }

    public JSONArray getCqxxlist() {
        return cqxxlist;
    }

    public void setCqxxlist(JSONArray cqxxlist) {
        this.cqxxlist = cqxxlist;
    }

    public String getCxrzp() {
        return cxrzp;
    }

    public void setCxrzp(String cxrzp) {
        this.cxrzp = cxrzp;
    }

    public String getSlbh() {
        return slbh;
    }

    public void setSlbh(String slbh) {
        this.slbh = slbh;
    }

    public String getSfxsxzxx() {
        return sfxsxzxx;
    }

    public void setSfxsxzxx(String sfxsxzxx) {
        this.sfxsxzxx = sfxsxzxx;
    }
}
