/*
 * Holds three String values, fqdm, sxh and fqid, with Lombok-generated accessors.
 */
package cn.syvatec.estateplat.register.common.entity.hlwpz;

import java.io.Serializable;
import lombok.Data;

@Data
public class HlwPzTyymfq implements Serializable {

    private String fqdm;
    private String sxh;
    private String fqid;

}
