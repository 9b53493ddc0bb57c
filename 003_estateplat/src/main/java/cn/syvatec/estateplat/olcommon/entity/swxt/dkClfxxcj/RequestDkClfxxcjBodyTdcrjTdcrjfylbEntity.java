/*
 * Three String fields for one tdcrjfylb row, with Lombok-generated accessors and equality.
 */
package cn.syvatec.estateplat.olcommon.entity.swxt.dkClfxxcj;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestDkClfxxcjBodyTdcrjTdcrjfylbEntity implements Serializable {

    private String tdcrjzsje;
    private String tdcrjzsxm;
    private String tdcrjzspm;

}
