/*
 * Holds four Strings for one fsssxx entry of RequestInitWwsqxxDataBdcdyxx, with Lombok-generated
 * accessors, equals and hashCode.
 */
package cn.syvatec.estateplat.olcommon.entity.rest.initWwsqxx;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestInitWwsqxxDataBdcdyFsss implements Serializable {

    private String bdcdyh;
    private String bdcdybh;
    private String bdcqzh;
    private String xmid;

}
