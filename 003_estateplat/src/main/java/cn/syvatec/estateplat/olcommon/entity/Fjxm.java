/*
 * Lombok bean of nine strings plus one Integer count, with generated accessors.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class Fjxm implements Serializable {

    private String xmid;
    private String sqid;
    private String clfs;
    private String clys;
    private String fjlx;
    private String dm;
    private String cllx;
    private String wjlx;
    private String fjlxmc;

    /**
     * A boxed Integer, so it is null when unset rather than 0, and unboxing it unchecked throws a
     * NullPointerException.
     */
    private Integer fjxxCount;
}
