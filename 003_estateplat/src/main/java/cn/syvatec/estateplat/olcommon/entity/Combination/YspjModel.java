/*
 * Lombok @Data bean carrying one string, xzqydm, with generated accessors, equals, hashCode and
 * toString.
 */
package cn.syvatec.estateplat.olcommon.entity.Combination;

import java.io.Serializable;
import lombok.Data;

@Data
public class YspjModel implements Serializable {

    private String xzqydm;

}
