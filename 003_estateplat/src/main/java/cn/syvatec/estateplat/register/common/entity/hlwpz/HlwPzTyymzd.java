/*
 * Holds eight String values, from bm and ymzdmc to jdlx, with accessors that Lombok's @Data
 * generates.
 */
package cn.syvatec.estateplat.register.common.entity.hlwpz;

import java.io.Serializable;
import lombok.Data;

@Data
public class HlwPzTyymzd implements Serializable {

    private String bm;
    private String ymzdmc;
    private String ymzdms;
    private String kjlx;
    private String zdlx;
    private String dwmc;
    private String qlrlx;
    private String jdlx;

}
