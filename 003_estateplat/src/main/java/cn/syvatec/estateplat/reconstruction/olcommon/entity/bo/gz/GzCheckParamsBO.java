/*
 * Adds one string field to the inherited GzBO fields, and Lombok's generated equals and hashCode
 * compare only that field.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.gz;

import lombok.Data;

@Data
public class GzCheckParamsBO extends GzBO {

    /**
     * 受理编号
     */
    private String slbh;

}
