/*
 * Maps table bdc_cf to a bean that extends QllxParent and implements QllxVo and adds its own
 * String and Date columns; it declares no @Id field itself. Most fields fall into a cf-prefixed
 * group and a jf-prefixed group. Every accessor stores or returns the value unchanged, so filling
 * one group never touches the other.
 */
package cn.syvatec.estateplat.model.server.core;

import java.util.Date;

import javax.persistence.Table;

/**
 * 查封登记
 */
@Table(name = "bdc_cf")
public class BdcCf extends QllxParent implements QllxVo {
    private String bzxr;
    private String cffw;
    private String cfjg;
    /**
     * cfjsqx and cfksqx are independent Dates; nothing here orders them against each other, and
     * either may be null.
     */
    private Date cfjsqx;
    private Date cfksqx;
    private String cflx;
    /**
     * The five Date fields are stored by reference, so a Date changed after being set, or after
     * being read, changes this record as well.
     */
    private Date cfsj;
    private String cfsqr;
    private String cfwh;
    private String cfwj;
    private String fj;
    private String fysdr;
    private String fysdrlxfs;
    /**
     * The fields from jfdbr onward form the jf-prefixed group; they stay null until set, and no
     * code here clears or fills them when the cf fields change.
     */
    private String jfdbr;
    private Date jfdjsj;
    private String jfjg;
    private String jflx;
    private Date jfsj;
    private String jfwh;
    private String jfwj;
    private String jfywh;
    private String jfyy;

    public String getBzxr() {
        return bzxr;
    }

    public void setBzxr(String bzxr) {
        this.bzxr = bzxr;
    }

    public String getCffw() {
        return cffw;
    }

    public void setCffw(String cffw) {
        this.cffw = cffw;
    }

    public String getCfjg() {
        return cfjg;
    }

    public void setCfjg(String cfjg) {
        this.cfjg = cfjg;
    }

    public Date getCfjsqx() {
        return cfjsqx;
    }

    public void setCfjsqx(Date cfjsqx) {
        this.cfjsqx = cfjsqx;
    }

    public Date getCfksqx() {
        return cfksqx;
    }

    public void setCfksqx(Date cfksqx) {
        this.cfksqx = cfksqx;
    }

    public String getCflx() {
        return cflx;
    }

    public void setCflx(String cflx) {
        this.cflx = cflx;
    }

    public Date getCfsj() {
        return cfsj;
    }

    public void setCfsj(Date cfsj) {
        this.cfsj = cfsj;
    }

    public String getCfsqr() {
        return cfsqr;
    }

    public void setCfsqr(String cfsqr) {
        this.cfsqr = cfsqr;
    }

    public String getCfwh() {
        return cfwh;
    }

    public void setCfwh(String cfwh) {
        this.cfwh = cfwh;
    }

    public String getCfwj() {
        return cfwj;
    }

    public void setCfwj(String cfwj) {
        this.cfwj = cfwj;
    }

    @Override
    public String getFj() {
        return fj;
    }

    /**
     * In the same way, calling setFj through either supertype writes this class's field.
     */
    @Override
    public void setFj(String fj) {
        this.fj = fj;
    }

    public String getFysdr() {
        return fysdr;
    }

    public void setFysdr(String fysdr) {
        this.fysdr = fysdr;
    }

    public String getFysdrlxfs() {
        return fysdrlxfs;
    }

    public void setFysdrlxfs(String fysdrlxfs) {
        this.fysdrlxfs = fysdrlxfs;
    }

    public String getJfdbr() {
        return jfdbr;
    }

    public void setJfdbr(String jfdbr) {
        this.jfdbr = jfdbr;
    }

    public Date getJfdjsj() {
        return jfdjsj;
    }

    public void setJfdjsj(Date jfdjsj) {
        this.jfdjsj = jfdjsj;
    }

    public String getJfjg() {
        return jfjg;
    }

    public void setJfjg(String jfjg) {
        this.jfjg = jfjg;
    }

    public String getJflx() {
        return jflx;
    }

    public void setJflx(String jflx) {
        this.jflx = jflx;
    }

    public Date getJfsj() {
        return jfsj;
    }

    public void setJfsj(Date jfsj) {
        this.jfsj = jfsj;
    }

    public String getJfwh() {
        return jfwh;
    }

    public void setJfwh(String jfwh) {
        this.jfwh = jfwh;
    }

    public String getJfwj() {
        return jfwj;
    }

    public void setJfwj(String jfwj) {
        this.jfwj = jfwj;
    }

    public String getJfywh() {
        return jfywh;
    }

    public void setJfywh(String jfywh) {
        this.jfywh = jfywh;
    }

    public String getJfyy() {
        return jfyy;
    }

    public void setJfyy(String jfyy) {
        this.jfyy = jfyy;
    }
}
