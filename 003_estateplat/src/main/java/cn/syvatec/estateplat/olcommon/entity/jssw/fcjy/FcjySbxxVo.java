/*
 * Two lists, one of FcjySbxx entries and one of FcjySbFjxx entries, each null until it is set;
 * @Data supplies the accessors.
 */
package cn.syvatec.estateplat.olcommon.entity.jssw.fcjy;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class FcjySbxxVo implements Serializable {

    private List<FcjySbxx> fcjySbxxList;
    private List<FcjySbFjxx> fcjySbFjxxList;

}
