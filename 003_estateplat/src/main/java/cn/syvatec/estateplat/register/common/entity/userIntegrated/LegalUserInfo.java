/*
 * Holds six String values, the object that HarbinZwfwUserInfo.legalUserInfo refers to, with Lombok
 * accessors.
 */
package cn.syvatec.estateplat.register.common.entity.userIntegrated;

import java.io.Serializable;
import lombok.Data;

@Data
public class LegalUserInfo implements Serializable {

    private String legalIdcardNum;
    private String id;
    private String legalName;
    private String legalMobile;
    private String enterpriseName;
    private String idcardNum;

}
