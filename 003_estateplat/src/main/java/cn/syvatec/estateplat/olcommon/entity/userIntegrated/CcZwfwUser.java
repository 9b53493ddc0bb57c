/*
 * Holds six String properties, among them idNo, entName and entCode, with Lombok-generated
 * accessors and equality over all fields.
 */
package cn.syvatec.estateplat.olcommon.entity.userIntegrated;

import java.io.Serializable;
import lombok.Data;

@Data
public class CcZwfwUser implements Serializable {

    private String id;
    private String mobile;
    private String idNo;
    private String name;
    private String entName;
    private String entCode;

}
