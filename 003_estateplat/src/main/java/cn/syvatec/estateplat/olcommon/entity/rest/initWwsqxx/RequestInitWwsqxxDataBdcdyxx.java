/*
 * Describes one element of RequestInitWwsqxxData.bdcdyxx. It holds single cqxx and dyxx objects,
 * fsssxx and fssshtxx lists, and String values. Either cqxx or dyxx may be null, and nothing here
 * requires both to be present.
 */
package cn.syvatec.estateplat.olcommon.entity.rest.initWwsqxx;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class RequestInitWwsqxxDataBdcdyxx implements Serializable {

    private RequestInitWwsqxxDataBdcdyCqxx cqxx;
    private String mj;
    private String sfdy;
    private String sfcf;
    private String bdcdyh;
    private String bdcdybh;
    private String zl;
    private String fczh;
    private String yxmid;
    private RequestInitWwsqxxDataBdcdyDyxx dyxx;
    private List<RequestInitWwsqxxDataBdcdyFsss> fsssxx;
    private List<RequestInitWwsqxxDataBdcdyFsht> fssshtxx;
    private String dwdm;
    private String tdzh;
    private String tdxmid;
}
