/*
 * Holds two String values, fjurl and fjmc: the innermost level of an fjxx list.
 */
package cn.syvatec.estateplat.register.common.entity.jytz.response;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseJytzSpfHtxxFjxxDataEntity implements Serializable {

    private String fjurl;
    private String fjmc;

}
