/*
 * Wraps the list of ResquestZlfRwjsHouse entries under rwjsHouseList.
 */
package cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.zlfrwjs;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResquestZlfRwjsHouseList implements Serializable {

    private List<ResquestZlfRwjsHouse> rwjsHouseList;

}
