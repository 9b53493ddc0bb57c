/*
 * Holds five String request values, sqdjlx, sqid, slbh, sqlx and djyy, with Lombok-generated
 * accessors; each field is null until set.
 */
package cn.syvatec.estateplat.olcommon.entity.rest.fjxx;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestRestFjxmFjxxEntity implements Serializable {

    private String sqdjlx;
    private String sqid;
    private String slbh;
    private String sqlx;
    private String djyy;

}
