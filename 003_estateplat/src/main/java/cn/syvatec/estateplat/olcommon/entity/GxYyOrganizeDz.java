/*
 * Lombok bean of two strings: orgNameDz and orgId.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxYyOrganizeDz implements Serializable {

    private String orgNameDz;
    private String orgId;

}
