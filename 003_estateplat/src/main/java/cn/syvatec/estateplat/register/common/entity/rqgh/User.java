/*
 * Holds only an address String, with Lombok accessors.
 */
package cn.syvatec.estateplat.register.common.entity.rqgh;

import java.io.Serializable;
import lombok.Data;

@Data
public class User implements Serializable {

    private String address;

}
