/*
 * Holds a WsFjxx list and a list of nested Clfwsxx entries, which declare no fields of their own.
 */
package cn.syvatec.estateplat.olcommon.entity.jssw.fcjy;

import java.util.List;
import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResponseClfjkxxhqEntity implements Serializable {

    private List<WsFjxx> clfwsFjxxList;
    private List<Clfwsxx> clfwsxxList;

    @Data
    public static class Clfwsxx implements Serializable {
    }
}
