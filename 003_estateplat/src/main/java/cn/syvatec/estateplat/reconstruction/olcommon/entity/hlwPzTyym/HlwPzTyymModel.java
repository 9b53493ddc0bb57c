/*
 * Forms the top of a three-level tree: fqxxList holds HlwPzTyymfqModel entries, and each of those
 * holds HlwPzTyymzdModel entries. @Data accessors apply at every level.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.hlwPzTyym;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class HlwPzTyymModel implements Serializable {

    private String sfdy;
    private List<HlwPzTyymfqModel> fqxxList;
    private String sqlxdm;
    private String sqlxmc;

}
