/*
 * Looks up FcjyCyztCyqyjbxx and FcjyCyztCyryjbxx records by userid, qybh, rybh or qylxdm.
 * Single-record lookups build an Example on one column, query through entityMapper, and return the
 * first row or null. List lookups go through HtbaCyztMapper and return an empty list for blank
 * input without querying. The userid lookup for FcjyCyztCyqyjbxx falls back to the
 * FcjyCyztCyryjbxx with that userid and then to fcjyCyztService's link lookup by ryid.
 */
package cn.syvatec.estateplat.employment.subject.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.employment.subject.mapper.HtbaCyztMapper;
import cn.syvatec.estateplat.employment.subject.service.FcjyCyztService;
import cn.syvatec.estateplat.ret.common.model.employment.subject.FcjyCyztCyqyjbxx;
import cn.syvatec.estateplat.ret.common.model.employment.subject.FcjyCyztCyryjbxx;
import cn.syvatec.estateplat.service.employment.subject.FcjyCyztRemoteService;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FcjyCyztRemoteServiceImpl implements FcjyCyztRemoteService {
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private HtbaCyztMapper htbaCyztMapper;
    @Autowired
    private FcjyCyztService fcjyCyztService;
    /**
     * Tries a direct userid match on FcjyCyztCyqyjbxx first. If there is none, it resolves the
     * FcjyCyztCyryjbxx for the userid and returns the FcjyCyztCyqyjbxx linked to its ryid, which
     * can itself be null.
     */
    @Override
    public FcjyCyztCyqyjbxx getCyztQyxxByUserid(String userid){
        if(StringUtils.isNotBlank(userid)){
            Example example=new Example(FcjyCyztCyqyjbxx.class);
            example.createCriteria().andEqualTo("userid",userid);
            List<FcjyCyztCyqyjbxx> fcjyCyztCyqyjbxxList=entityMapper.selectByExample(example);
            if(CollectionUtils.isNotEmpty(fcjyCyztCyqyjbxxList)){
                // Only the first row is returned when several share the userid, so which one is
                // returned depends on the query's row order.
                return fcjyCyztCyqyjbxxList.get(0);
            }else{
                // This fallback only runs when no FcjyCyztCyqyjbxx row carries the userid itself.
                FcjyCyztCyryjbxx fcjyCyztCyryjbxx=getCyztRyxxByUserid(userid);
                if(fcjyCyztCyryjbxx!=null){
                    return fcjyCyztService.getCyqyjbxxByRyid(fcjyCyztCyryjbxx.getRyid());
                }
            }
        }
        return null;
    }

    public List<FcjyCyztCyqyjbxx> getCyztQyxxList(String qylxdm){
        if(StringUtils.isNotBlank(qylxdm)){
            return htbaCyztMapper.getCyqyxxList(qylxdm);
        }
        // Collections.emptyList is immutable, so callers must not add to the result.
        return Collections.emptyList();
    }

    public FcjyCyztCyryjbxx getCyztRyxxByUserid(String userid){
        if(StringUtils.isNotBlank(userid)){
            Example example=new Example(FcjyCyztCyryjbxx.class);
            example.createCriteria().andEqualTo("userid",userid);
            List<FcjyCyztCyryjbxx> fcjyCyztCyryjbxxList=entityMapper.selectByExample(example);
            if(CollectionUtils.isNotEmpty(fcjyCyztCyryjbxxList)){
                return fcjyCyztCyryjbxxList.get(0);
            }
        }
        return null;
    }

    public List<FcjyCyztCyryjbxx> getCyztRyxxByQybh(String qybh){
        if(StringUtils.isNotBlank(qybh)){
            // The raw map is the mapper's parameter object, with qybh stored under the key "qybh".
            HashMap map=new HashMap();
            map.put("qybh",qybh);
            return htbaCyztMapper.getCyryListByQybh(map);
        }
        return Collections.emptyList();
    }

    /**
     * Returns the first row matching qybh, or null for a blank qybh or no match.
     */
    public FcjyCyztCyqyjbxx getCyztQyxxByQybh(String qybh){
        if(StringUtils.isNotBlank(qybh)){
            Example example=new Example(FcjyCyztCyqyjbxx.class);
            example.createCriteria().andEqualTo("qybh",qybh);
            List<FcjyCyztCyqyjbxx> fcjyCyztCyqyjbxxList=entityMapper.selectByExample(example);
            if(CollectionUtils.isNotEmpty(fcjyCyztCyqyjbxxList)){
                return fcjyCyztCyqyjbxxList.get(0);
            }
        }
        return null;
    }

    /**
     * Same first-row-or-null pattern, keyed on rybh.
     */
    public FcjyCyztCyryjbxx getCyztRyxxByRybh(String rybh){
        if(StringUtils.isNotBlank(rybh)){
            Example example=new Example(FcjyCyztCyryjbxx.class);
            example.createCriteria().andEqualTo("rybh",rybh);
            List<FcjyCyztCyryjbxx> fcjyCyztCyryjbxxList=entityMapper.selectByExample(example);
            if(CollectionUtils.isNotEmpty(fcjyCyztCyryjbxxList)){
                return fcjyCyztCyryjbxxList.get(0);
            }
        }
        return null;
    }

    /**
     * Returns "qy" when a FcjyCyztCyqyjbxx row has the userid, otherwise "ry" when a
     * FcjyCyztCyryjbxx row has it, otherwise "". The FcjyCyztCyqyjbxx table is checked first, so a
     * userid present in both tables gives "qy". A blank userid also gives "".
     */
    public String getCyztQyorRyByUserid(String userid){
        String cyzt="";
        if(StringUtils.isNotBlank(userid)){
            Example exampleqy=new Example(FcjyCyztCyqyjbxx.class);
            exampleqy.createCriteria().andEqualTo("userid",userid);
            List<FcjyCyztCyqyjbxx> fcjyCyztCyqyjbxxList=entityMapper.selectByExample(exampleqy);
            if(CollectionUtils.isNotEmpty(fcjyCyztCyqyjbxxList)){
                cyzt="qy";
            }else{
                Example examplery=new Example(FcjyCyztCyryjbxx.class);
                examplery.createCriteria().andEqualTo("userid",userid);
                List<FcjyCyztCyryjbxx> fcjyCyztCyryjbxxList=entityMapper.selectByExample(examplery);
                if(CollectionUtils.isNotEmpty(fcjyCyztCyryjbxxList)){
                    cyzt="ry";
                }
            }
        }
        return cyzt;
    }
}
