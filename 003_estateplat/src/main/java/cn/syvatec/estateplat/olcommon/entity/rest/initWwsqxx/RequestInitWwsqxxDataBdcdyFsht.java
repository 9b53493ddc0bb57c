/*
 * Holds seven Strings for one fssshtxx entry of RequestInitWwsqxxDataBdcdyxx. Its bdcdybh is
 * stored separately from the parent's bdcdybh field.
 */
package cn.syvatec.estateplat.olcommon.entity.rest.initWwsqxx;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestInitWwsqxxDataBdcdyFsht implements Serializable {

    private String htbh;
    private String basj;
    private String fkfsdm;
    private String fkfsmc;
    private String jyjg;
    private String htzl;
    private String bdcdybh;

}
