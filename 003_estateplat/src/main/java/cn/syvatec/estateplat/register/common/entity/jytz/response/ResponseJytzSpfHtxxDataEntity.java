/*
 * Pairs a bah value with a fjxx list of ResponseJytzSpfHtxxFjxxEntity groups, with Lombok
 * accessors.
 */
package cn.syvatec.estateplat.register.common.entity.jytz.response;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResponseJytzSpfHtxxDataEntity implements Serializable {

    private String bah;
    private List<ResponseJytzSpfHtxxFjxxEntity> fjxx;

}
