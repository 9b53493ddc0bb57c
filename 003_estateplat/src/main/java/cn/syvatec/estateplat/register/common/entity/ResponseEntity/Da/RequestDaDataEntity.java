/*
 * A serializable Lombok bean of three strings, used as the data part of RequestDaEntity.
 */
package cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestDaDataEntity implements Serializable {

    private String qlrmc;
    private String qlrzjh;
    private String bdcqzh;

}
