/*
 * Body of the wujiangxgfccx endpoint. It carries only a qlrlist, held as a json-lib (net.sf.json)
 * JSONArray, under its own XML root name.
 */
package cn.syvatec.estateplat.analysis.webservice.model;

import javax.xml.bind.annotation.XmlRootElement;

import net.sf.json.JSONArray;

@XmlRootElement(name = "WujiangXgRequestParam")
public class WujiangXgRequestParam {

    private net.sf.json.JSONArray qlrlist;

    public JSONArray getQlrlist() {
        return qlrlist;
    }

    public void setQlrlist(JSONArray qlrlist) {
        this.qlrlist = qlrlist;
    }
}
