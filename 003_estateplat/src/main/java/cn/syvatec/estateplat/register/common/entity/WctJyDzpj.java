/*
 * Holds a single String dzpjph with Lombok-generated accessors and equality.
 */
package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class WctJyDzpj implements Serializable {

    private String dzpjph;

}
