/*
 * Holds the boxed Integers page and size, both null until set.
 */
package cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestDaHeadEntity implements Serializable {

    private Integer page;
    private Integer size;

}
