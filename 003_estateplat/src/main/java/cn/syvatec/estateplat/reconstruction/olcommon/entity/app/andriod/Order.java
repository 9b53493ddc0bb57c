/*
 * Holds id, mc and typeList. Under Java serialization, every map and every value placed in
 * typeList must itself be serializable.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.app.andriod;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class Order implements Serializable {

    private String id;
    private String mc;
    private List<Map<String,Object>> typeList;

}
