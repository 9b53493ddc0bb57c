/*
 * Groups ten lists under the names ResquestClfRwjsHouse uses, plus zlffpxx. Except fyjbxx and
 * zlffpxx, each element type is the one that clf form uses, so the same entry objects fit either
 * request.
 */
package cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.zlfrwjs;

import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.clfrwjs.ResquestClfRwjsHouseCedkxx;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.clfrwjs.ResquestClfRwjsHouseFcjycjxx;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.clfrwjs.ResquestClfRwjsHouseHyxx;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.clfrwjs.ResquestClfRwjsHouseJyfxx;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.clfrwjs.ResquestClfRwjsHouseQt;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.clfrwjs.ResquestClfRwjsHouseWcnznxx;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.clfrwjs.ResquestClfRwjsHouseYxwjxx;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.clfrwjs.ResquestClfRwjsHousevo;
import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResquestZlfRwjsHouse implements Serializable {

    private List<ResquestClfRwjsHousevo> housevo;
    private List<ResquestClfRwjsHouseJyfxx> jyfxx;
    private List<ResquestClfRwjsHouseHyxx> hyxx;
    private List<ResquestClfRwjsHouseWcnznxx> wcnznxx;
    /**
     * Unlike the clf form, fyjbxx entries here are ResquestZlfRwjsHouseFyjbxx, which declares no
     * fields, so a list of ResquestClfRwjsHouseFyjbxx cannot be set here.
     */
    private List<ResquestZlfRwjsHouseFyjbxx> fyjbxx;
    private List<ResquestClfRwjsHouseFcjycjxx> fcjycjxx;
    /**
     * Found only in this form; each entry carries fpdm and fphm.
     */
    private List<ResquestZlfRwjsHouseZlffpxx> zlffpxx;
    private List<ResquestClfRwjsHouseCedkxx> cedkxx;
    private List<ResquestClfRwjsHouseYxwjxx> yxwjxx;
    private List<ResquestClfRwjsHouseQt> qt;

}
