/*
 * The middle level of fjxx: a clmc name, a clnr list of fjurl/fjmc items, and ys and fs as
 * Strings.
 */
package cn.syvatec.estateplat.register.common.entity.jytz.response;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResponseJytzSpfHtxxFjxxEntity implements Serializable {

    private List<ResponseJytzSpfHtxxFjxxDataEntity> clnr;
    private String clmc;
    private String ys;
    private String fs;
}
