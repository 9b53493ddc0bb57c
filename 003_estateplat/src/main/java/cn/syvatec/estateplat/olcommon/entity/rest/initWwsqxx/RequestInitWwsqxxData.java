/*
 * Forms the top of the initWwsqxx request tree: a bdcdyxx list of RequestInitWwsqxxDataBdcdyxx
 * plus eleven String values. Each list element nests cqxx and dyxx objects, and those in turn hold
 * qlrxx, wlxx and further sub-lists.
 */
package cn.syvatec.estateplat.olcommon.entity.rest.initWwsqxx;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class RequestInitWwsqxxData implements Serializable {

    private List<RequestInitWwsqxxDataBdcdyxx> bdcdyxx;
    private String sqrid;
    private String sqdjlx;
    private String slly;
    private String ywh;
    private String zsly;
    private String xzqdm;
    private String djhdbs;
    private String swhdbs;
    private String sfxxbl;
    private String sfwcspgz;
    private String sjsj;

}
