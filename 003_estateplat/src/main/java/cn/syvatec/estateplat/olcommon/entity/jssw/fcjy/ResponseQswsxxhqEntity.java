/*
 * Holds a WsFjxx list and two lists whose entries are the nested Qswsxx type, with Lombok
 * accessors.
 */
package cn.syvatec.estateplat.olcommon.entity.jssw.fcjy;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResponseQswsxxhqEntity implements Serializable {

    private List<WsFjxx> qswsfjxxList;
    private List<Qswsxx> qswsxxList;
    /**
     * Typed like qswsxxList, so an entry fits either list unchanged; ynse and sjse are Strings
     * that nothing here parses.
     */
    private List<Qswsxx> fcjyskxxList;

    @Data
    public static class Qswsxx implements Serializable {
        private String sjbh;
        private String nsrsbh;
        private String nsrmc;
        private String dzsphm;
        private String ynse;
        private String sjse;
    }
}
