/*
 * Carries one String, spxxbase64, with accessors, equality and toString generated by Lombok.
 */
package cn.syvatec.estateplat.olcommon.entity.taxation;

import java.io.Serializable;
import lombok.Data;

@Data
public class DjThreeTaxationEntity implements Serializable {

    private String spxxbase64;

}
