/*
 * Lombok @Data bean of three Strings; its generated equals compares all three.
 */
package cn.syvatec.estateplat.olcommon.entity.bdcdj;

import lombok.Data;
import java.io.Serializable;

@Data
public class GxYyWjgl implements Serializable {
    private String fjid;
    private String wjmc;
    private String wjglId;
}
