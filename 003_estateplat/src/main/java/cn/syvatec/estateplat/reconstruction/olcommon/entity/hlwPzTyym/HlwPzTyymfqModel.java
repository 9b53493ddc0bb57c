/*
 * Forms the middle level: carries tyymzdList plus fqdm, fqmc and sxh. sxh is a String, so any
 * ordering by it compares text, and "10" sorts before "2".
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.hlwPzTyym;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class HlwPzTyymfqModel implements Serializable {

    private List<HlwPzTyymzdModel> tyymzdList;
    private String fqdm;
    private String fqmc;
    private String sxh;

}
