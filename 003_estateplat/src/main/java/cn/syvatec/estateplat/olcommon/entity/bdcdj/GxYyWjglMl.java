/*
 * Lombok @Data bean of five Strings and a String roleList, compared field by field in the
 * generated equals.
 */
package cn.syvatec.estateplat.olcommon.entity.bdcdj;

import java.util.List;
import lombok.Data;
import java.io.Serializable;

@Data
public class GxYyWjglMl implements Serializable {
    private String id;
    private List<String> roleList;
    private String jsid;
    private String mlmc;
    private String jsmc;
    private String mlsxh;
}
