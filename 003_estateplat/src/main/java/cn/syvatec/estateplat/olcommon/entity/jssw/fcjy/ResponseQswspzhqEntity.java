/*
 * Holds an untyped qswsfjxxList and a list of nested Qswspz entries, each with four String fields.
 */
package cn.syvatec.estateplat.olcommon.entity.jssw.fcjy;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResponseQswspzhqEntity implements Serializable {

    /**
     * Declared as ArrayList<Object>, so the setter accepts only an ArrayList and a reader must
     * cast each element.
     */
    private ArrayList<Object> qswsfjxxList;
    private List<Qswspz> qswspzList;

    @Data
    public static class Qswspz implements Serializable {
        private String sjbh;
        private String nsrsbh;
        private String nsrmc;
        private String dzsphm;
    }
}
