/*
 * @Data pair of strings, yhkbin and zhlx, with field-wise equality.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxYyYhkBin implements Serializable {

    private String yhkbin;
    private String zhlx;

}
