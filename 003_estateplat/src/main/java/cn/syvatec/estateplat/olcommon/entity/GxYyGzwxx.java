/*
 * Lombok bean of nine strings.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxYyGzwxx implements Serializable {

    private String slbh;
    private String sqid;
    private String bdcdyh;
    private String gzwlxmc;
    private String gzwlx;
    private String gzwghytmc;
    private String gzwghyt;
    private String xmid;
    /**
     * gzwmj is text, so callers parse it and must allow for null.
     */
    private String gzwmj;
}
