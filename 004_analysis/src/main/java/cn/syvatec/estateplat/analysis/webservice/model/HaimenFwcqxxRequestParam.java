/*
 * Pairs a qlrlist, held as a json-lib (net.sf.json) JSONArray, with a cxrzp string under its own
 * XML root name.
 */
package cn.syvatec.estateplat.analysis.webservice.model;

import javax.xml.bind.annotation.XmlRootElement;

import net.sf.json.JSONArray;

@XmlRootElement(name = "HaimenFwcqxxRequestParam")
public class HaimenFwcqxxRequestParam {

    /**
     * This JSONArray is the net.sf.json type, not the fastjson type used by ParamTemplate and
     * FwCqQueryParam. The two cannot be assigned to one another without conversion.
     */
    private net.sf.json.JSONArray qlrlist;

    private String cxrzp;

    public JSONArray getQlrlist() {
        return qlrlist;
    }

    public void setQlrlist(JSONArray qlrlist) {
        this.qlrlist = qlrlist;
    }

    public String getCxrzp() {
        return cxrzp;
    }

    public void setCxrzp(String cxrzp) {
        this.cxrzp = cxrzp;
    }
}
