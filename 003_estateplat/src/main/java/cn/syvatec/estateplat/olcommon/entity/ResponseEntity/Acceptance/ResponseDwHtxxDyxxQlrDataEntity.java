/*
 * One qlr element of a contract's dyxx entry, holding qlrlx and qlrmc as Strings.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseDwHtxxDyxxQlrDataEntity implements Serializable {

    private String qlrlx;
    private String qlrmc;

}
