/*
 * Two String members, clmc and sqxxid, with Lombok-generated accessors and equality.
 */
package cn.syvatec.estateplat.register.common.entity.ResponseEntity.Fj;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestFjDataEntity implements Serializable {

    private String clmc;
    private String sqxxid;

}
