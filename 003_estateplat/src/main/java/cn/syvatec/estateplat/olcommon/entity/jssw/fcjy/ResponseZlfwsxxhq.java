/*
 * Holds a WsFjxx list and Fcjyskxx entries; Fcjyskxx declares no fields, unlike the Qswsxx entries
 * in ResponseQswsxxhqEntity's fcjyskxxList.
 */
package cn.syvatec.estateplat.olcommon.entity.jssw.fcjy;

import java.util.List;
import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResponseZlfwsxxhq implements Serializable {

    private List<WsFjxx> qswsfjxxList;
    private List<Fcjyskxx> fcjyskxxList;

    @Data
    public static class Fcjyskxx implements Serializable {
    }
}
