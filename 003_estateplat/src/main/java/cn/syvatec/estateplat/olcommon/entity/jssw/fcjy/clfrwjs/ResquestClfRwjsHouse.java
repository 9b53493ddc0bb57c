/*
 * Groups nine lists under their own field names, each typed by a ResquestClfRwjsHouse class of
 * this package. Nothing here ties an entry of one list to an entry of another, and every list
 * stays null until set.
 */
package cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.clfrwjs;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResquestClfRwjsHouse implements Serializable {

    private List<ResquestClfRwjsHousevo> housevo;
    private List<ResquestClfRwjsHouseJyfxx> jyfxx;
    private List<ResquestClfRwjsHouseHyxx> hyxx;
    private List<ResquestClfRwjsHouseWcnznxx> wcnznxx;
    private List<ResquestClfRwjsHouseFyjbxx> fyjbxx;
    private List<ResquestClfRwjsHouseFcjycjxx> fcjycjxx;
    private List<ResquestClfRwjsHouseCedkxx> cedkxx;
    private List<ResquestClfRwjsHouseYxwjxx> yxwjxx;
    private List<ResquestClfRwjsHouseQt> qt;

}
