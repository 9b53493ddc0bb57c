/*
 * Lombok bean of eight strings, with generated accessors.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxYyLcdyPz implements Serializable {

    private String mbdz;
    private String dywjlx;
    private String fjlx;
    private String yztpdz;
    private String wjmc;
    /**
     * x and y are strings, so callers parse them as numbers.
     */
    private String x;
    private String y;
    private String qsqk;

}
