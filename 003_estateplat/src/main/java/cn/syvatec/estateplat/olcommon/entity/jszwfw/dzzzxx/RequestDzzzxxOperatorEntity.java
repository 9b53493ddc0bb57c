/*
 * Holds eight Strings under snake_case names. Lombok keeps the underscores, so the accessors read
 * getIdentity_num, getService_org_code and so on.
 */
package cn.syvatec.estateplat.olcommon.entity.jszwfw.dzzzxx;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestDzzzxxOperatorEntity implements Serializable {

    private String account;
    private String name;
    private String identity_num;
    private String role;
    private String service_org;
    private String service_org_code;
    private String division;
    private String division_code;

}
