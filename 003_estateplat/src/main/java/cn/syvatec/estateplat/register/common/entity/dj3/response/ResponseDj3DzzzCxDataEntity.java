/*
 * Four Strings xzqydm, zzzt, zzbs and zzmc, with Lombok accessors and equality.
 */
package cn.syvatec.estateplat.register.common.entity.dj3.response;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseDj3DzzzCxDataEntity implements Serializable {

    private String xzqydm;
    private String zzzt;
    private String zzbs;
    private String zzmc;

}
