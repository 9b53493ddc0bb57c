/*
 * Ten string fields with @Data accessors. sfgh is a String rather than a boolean, so any text is
 * accepted.
 */
package cn.syvatec.estateplat.olcommon.entity.ghxx;

import java.io.Serializable;
import lombok.Data;

@Data
public class YjGhxxEntity implements Serializable {

    private String ywlx;
    private String slzt;
    private String tjyy;
    private String czr;
    private String sfgh;
    private String ywlxmc;
    private String ghid;
    private String ghdw;
    private String sqid;
    private String bclyy;
}
