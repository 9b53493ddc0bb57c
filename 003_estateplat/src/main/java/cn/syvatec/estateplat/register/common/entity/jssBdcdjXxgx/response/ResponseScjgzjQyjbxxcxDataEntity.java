/*
 * Holds one query answer's String values; Lombok @Data supplies the accessors, except for
 * sExtNodenum, whose getter and setter are written out.
 */
package cn.syvatec.estateplat.register.common.entity.jssBdcdjXxgx.response;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseScjgzjQyjbxxcxDataEntity implements Serializable {

    private String entname;
    private String apprdate;
    private String estdate;
    private String opfrom;
    private String opto;
    private String dom;
    private String regno;
    private String name;
    private String opscope;
    private String regcap;
    private String uniscid;
    private String regcapcurCn;
    private String enttypeCn;
    private String regorgCn;
    private String regstateCn;
    private String sExtNodenum;

    /**
     * Named getsExtNodenum so that JavaBeans introspection, which common JSON mappers use, yields
     * the property sExtNodenum; getSExtNodenum would yield SExtNodenum instead. Lombok generates
     * no getter or setter of its own here, since these names match its names when case is ignored.
     */
    public String getsExtNodenum() {
        return sExtNodenum;
    }

    public void setsExtNodenum(String sExtNodenum) {
        this.sExtNodenum = sExtNodenum;
    }
}
