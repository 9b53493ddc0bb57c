/*
 * Holds three lists: nested Qswspzhq entries, WsFjxx entries, and Fjxx entries from the register
 * module.
 */
package cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.qswspzhq;

import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.WsFjxx;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResponseQswspzhq implements Serializable {

    /**
     * The lower-case list suffix carries into Lombok's names, giving getFcjyqswspzlist and
     * getQswsfjxxlist, but getFjxxList.
     */
    private List<Qswspzhq> fcjyqswspzlist;
    private List<WsFjxx> qswsfjxxlist;
    private List<Fjxx> fjxxList;

    @Data
    public static class Qswspzhq implements Serializable {
        private String sjbh;
    }
}
