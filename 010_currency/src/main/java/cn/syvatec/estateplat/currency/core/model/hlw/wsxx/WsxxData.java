/*
 * Groups two strings with a list of Fjxx objects from the initv2 model package; the list is stored
 * by reference, so the caller and this object share it, and it is null until set.
 */
package cn.syvatec.estateplat.currency.core.model.hlw.wsxx;

import cn.syvatec.estateplat.currency.core.model.hlw.initv2.Fjxx;

import java.util.List;

public class WsxxData {
    private String ywh;
    private String wszt;

    private List<Fjxx> fjxx;

    public String getYwh() {
        return ywh;
    }

    public void setYwh(String ywh) {
        this.ywh = ywh;
    }

    public String getWszt() {
        return wszt;
    }

    public void setWszt(String wszt) {
        this.wszt = wszt;
    }

    public List<Fjxx> getFjxx() {
        return fjxx;
    }

    public void setFjxx(List<Fjxx> fjxx) {
        this.fjxx = fjxx;
    }

}
