/*
 * Holds an operator's account, name, identity number, role, division and service organisation as
 * strings.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sfm;

import lombok.Data;

@Data
public class SfmSqfqOperatorBO {

    private  String account;

    private  String name;

    /**
     * Snake_case names give Lombok accessors like getIdentity_num.
     */
    private  String identity_num;

    private  String role;

    private  String division;

    private  String division_code;

    private  String service_org;

    private  String service_org_code;
}
