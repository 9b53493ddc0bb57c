/*
 * @Data record; zt is a boxed Integer, so it can be null, and unboxing a null throws.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxYyYstzzt implements Serializable {

    private String slbh;
    private java.lang.Integer zt;
    private String sfqyykq;
    private String sfqyycsl;
    private String sqid;
    private String id;
}
