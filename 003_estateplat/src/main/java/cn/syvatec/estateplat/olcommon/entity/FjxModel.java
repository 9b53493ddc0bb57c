/*
 * Lombok bean of six strings, mc, fjlxmc, fjlx, dm, mrfjlx and clfs, with generated accessors.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class FjxModel implements Serializable {

    private String mc;
    private String fjlxmc;
    private String fjlx;
    private String dm;
    private String mrfjlx;
    private String clfs;
}
