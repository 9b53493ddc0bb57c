/*
 * Maps one XML message whose root element is RWJSHOUSELIST to eight lists of entity objects, one
 * list per kind of repeated child element. XStream reads and writes the lists through the
 * annotated fields. The getters and setters only hand those same list references to the rest of
 * the program.
 */
package cn.syvatec.estateplat.olcommon.entity.jssw.fcjy;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

/**
 * The alias takes effect only after XStream has processed this class's annotations, either
 * explicitly or through auto-detection; otherwise the root element is named after the fully
 * qualified class.
 */
@XStreamAlias("RWJSHOUSELIST")
public class ZlfRwjsList {

    /**
     * An implicit collection puts each item directly under the root as a repeated HOUSEVO element,
     * with no wrapping list element. No default list is assigned, so a new instance holds null
     * until the field is set or filled.
     */
    @XStreamImplicit(itemFieldName = "HOUSEVO")
    private List<ZlfHousevoEntity> housevo;

    @XStreamImplicit(itemFieldName = "JYFXX")
    private List<ZlfJyfxxEntity> jyfxx;

    @XStreamImplicit(itemFieldName = "HYXX")
    private List<ZlfHyxxEntity> hyxx;

    @XStreamImplicit(itemFieldName = "WCNZNXX")
    private List<ZlfWcnznxxEntity> wcnznxx;

    /**
     * The uppercase field name does not change the XML, because itemFieldName sets the element
     * name FYJBXX; it only shapes the accessor names getFYJBXX and setFYJBXX.
     */
    @XStreamImplicit(itemFieldName = "FYJBXX")
    private List<ZlfFyjbxxEntity> FYJBXX;

    @XStreamImplicit(itemFieldName = "FCJYCJXX")
    private List<ZlfFcjycjxxEntity> fcjycjxx;

    @XStreamImplicit(itemFieldName = "YXWJXX")
    private List<ZlfYxwjxxEntity> yxwjxx;

    @XStreamImplicit(itemFieldName = "ZLFFPXX")
    private List<ZlfFpxxEntity> zlffpxx;

    public List<ZlfHousevoEntity> getHousevo() {
        return housevo;
    }

    /**
     * The setter keeps the caller's list itself rather than a copy, so later changes to that list
     * show up in this object and in any later serialization.
     */
    public void setHousevo(List<ZlfHousevoEntity> housevo) {
        this.housevo = housevo;
    }

    public List<ZlfJyfxxEntity> getJyfxx() {
        return jyfxx;
    }

    public void setJyfxx(List<ZlfJyfxxEntity> jyfxx) {
        this.jyfxx = jyfxx;
    }

    public List<ZlfHyxxEntity> getHyxx() {
        return hyxx;
    }

    public void setHyxx(List<ZlfHyxxEntity> hyxx) {
        this.hyxx = hyxx;
    }

    public List<ZlfWcnznxxEntity> getWcnznxx() {
        return wcnznxx;
    }

    public void setWcnznxx(List<ZlfWcnznxxEntity> wcnznxx) {
        this.wcnznxx = wcnznxx;
    }

    public List<ZlfFyjbxxEntity> getFYJBXX() {
        return FYJBXX;
    }

    public void setFYJBXX(List<ZlfFyjbxxEntity> FYJBXX) {
        this.FYJBXX = FYJBXX;
    }

    public List<ZlfFcjycjxxEntity> getFcjycjxx() {
        return fcjycjxx;
    }

    public void setFcjycjxx(List<ZlfFcjycjxxEntity> fcjycjxx) {
        this.fcjycjxx = fcjycjxx;
    }

    public List<ZlfYxwjxxEntity> getYxwjxx() {
        return yxwjxx;
    }

    public void setYxwjxx(List<ZlfYxwjxxEntity> yxwjxx) {
        this.yxwjxx = yxwjxx;
    }

    public List<ZlfFpxxEntity> getZlffpxx() {
        return zlffpxx;
    }

    public void setZlffpxx(List<ZlfFpxxEntity> zlffpxx) {
        this.zlffpxx = zlffpxx;
    }
}
