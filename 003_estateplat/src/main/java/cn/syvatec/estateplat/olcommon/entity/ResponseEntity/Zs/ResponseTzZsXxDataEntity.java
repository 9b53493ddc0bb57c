/*
 * Holds a data string and a code string, with accessors and value equality generated by Lombok
 * @Data.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Zs;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseTzZsXxDataEntity implements Serializable {

    private String data;
    private String code;

}
