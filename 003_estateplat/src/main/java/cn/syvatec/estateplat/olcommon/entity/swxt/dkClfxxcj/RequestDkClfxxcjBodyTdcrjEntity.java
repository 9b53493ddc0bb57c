/*
 * Four String fields plus a list of RequestDkClfxxcjBodyTdcrjTdcrjfylbEntity rows, with Lombok
 * @Data accessors and value-based equals.
 */
package cn.syvatec.estateplat.olcommon.entity.swxt.dkClfxxcj;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class RequestDkClfxxcjBodyTdcrjEntity implements Serializable {

    private String tdcrjbz;
    private String tdcrjjfr;
    private String tdqsbz;
    private List<RequestDkClfxxcjBodyTdcrjTdcrjfylbEntity> tdcrjfylb;
    private String tdcrjzsfl;

}
