/*
 * Holds a list of Fjxx and a list of nested Zlfqslxd objects, each of which holds its own list of
 * WsFjxx.
 */
package cn.syvatec.estateplat.olcommon.entity.jssw.fcjy;

import cn.syvatec.estateplat.register.common.entity.Fjxx;
import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class QslxdhqEntity implements Serializable {

    private List<Fjxx> fjxxList;
    private List<Zlfqslxd> fcjyqslxdList;

    @Data
    public static class Zlfqslxd implements Serializable {
        private List<WsFjxx> qslxdfjxxList;
    }
}
