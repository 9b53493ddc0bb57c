/*
 * Holds a single clmc String, with Lombok-generated accessors.
 */
package cn.syvatec.estateplat.register.common.model;

import java.io.Serializable;
import lombok.Data;

@Data
public class FjModel implements Serializable {

    private String clmc;

}
