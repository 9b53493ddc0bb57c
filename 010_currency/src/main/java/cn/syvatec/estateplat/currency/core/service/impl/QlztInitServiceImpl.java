/*
 * Runs id lookups for related records, mostly by handing an input list to QlztInitMapper inside a
 * one-entry map whose key names the list. Each method returns Collections.EMPTY_LIST when the
 * input or the mapper result is empty, so callers never get null. A few methods derive codes from
 * the input strings without any query. selectTdidByDjh chains two lookups by feeding its first
 * query's result into getTdidByTdid.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.currency.core.mapper.bdcdj.QlztInitMapper;
import cn.syvatec.estateplat.currency.core.service.QlztInitService;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class QlztInitServiceImpl implements QlztInitService {
    @Autowired
    private QlztInitMapper qlztInitMapper;

    @Override
    public List<String> getProidByBdcdyh(List<String> bdcdyhList) {
        List<String> proidList = Lists.newArrayList();
        if (CollectionUtils.isNotEmpty(bdcdyhList)) {
            // The map key must match the parameter name the mapper query reads. The other methods
            // follow the same rule with their own keys.
            Map arg = Maps.newHashMap();
            arg.put("bdcdyhList", bdcdyhList);
            proidList = qlztInitMapper.getProid(arg);
        }
        // A null or empty mapper result becomes the shared immutable empty list. Callers must not
        // add to a returned list, because on this path add throws UnsupportedOperationException.
        if (CollectionUtils.isEmpty(proidList)) {
            proidList = Collections.EMPTY_LIST;
        }
        return proidList;
    }

    @Override
    public List<String> getQjFcdah(List<String> bdcdyhList) {
        List<String> dahList = Lists.newArrayList();
        if (CollectionUtils.isNotEmpty(bdcdyhList)) {
            Map arg = Maps.newHashMap();
            arg.put("bdcdyhList", bdcdyhList);
            dahList = qlztInitMapper.getQjFcdah(arg);
        }
        if (CollectionUtils.isEmpty(dahList)) {
            dahList = Collections.EMPTY_LIST;
        }
        return dahList;
    }

    @Override
    public List<String> getBdcdyBh(List<String> bdcdyhList) {
        List<String> bdcdyhBhList = Lists.newArrayList();
        if (CollectionUtils.isNotEmpty(bdcdyhList)) {
            // Each non-blank code gets two queries, one in each direction between bdcdyh and
            // ybdcdyh. All hits go into one list, so duplicates are kept and their order follows
            // the input.
            for (String bdcdyh : bdcdyhList) {
                if (StringUtils.isNotBlank(bdcdyh)) {
                    Map arg = Maps.newHashMap();
                    arg.put("bdcdyh", bdcdyh);
                    List<String> qBdcdyhList = qlztInitMapper.selectYbdcdyhByBdcdyh(arg);
                    if (CollectionUtils.isNotEmpty(qBdcdyhList)) {
                        bdcdyhBhList.addAll(qBdcdyhList);
                    }
                    // The same arg map serves both queries because each one reads only the
                    // "bdcdyh" key.
                    List<String> hBdcdyhList = qlztInitMapper.selectBdcdyhByYbdcdyh(arg);
                    if (CollectionUtils.isNotEmpty(hBdcdyhList)) {
                        bdcdyhBhList.addAll(hBdcdyhList);
                    }
                }
            }
        }
        if (CollectionUtils.isEmpty(bdcdyhBhList)) {
            bdcdyhBhList = Collections.EMPTY_LIST;
        }
        return bdcdyhBhList;
    }

    @Override
    public List<String> getBdcdyDah(List<String> dahList) {
        List<String> bdcdyhList = Lists.newArrayList();
        if (CollectionUtils.isNotEmpty(dahList)) {
            Map arg = Maps.newHashMap();
            arg.put("dahList", dahList);
            bdcdyhList = qlztInitMapper.getBdcdyhByDah(arg);
        }
        if (CollectionUtils.isEmpty(bdcdyhList)) {
            bdcdyhList = Collections.EMPTY_LIST;
        }
        return bdcdyhList;
    }

    @Override
    public List<String> getDJsjBdcdyDah(List<String> dahList) {
        List<String> bdcdyhList = Lists.newArrayList();
        if (CollectionUtils.isNotEmpty(dahList)) {
            Map arg = Maps.newHashMap();
            arg.put("dahList", dahList);
            bdcdyhList = qlztInitMapper.getDJsjBdcdyDah(arg);
        }
        if (CollectionUtils.isEmpty(bdcdyhList)) {
            bdcdyhList = Collections.EMPTY_LIST;
        }
        return bdcdyhList;
    }

    @Override
    public List<String> getDjhByBdcdyh(List<String> bdcdyhList) {
        List<String> djhList = Lists.newArrayList();
        if (CollectionUtils.isNotEmpty(bdcdyhList)) {
            for (String bdcdyh : bdcdyhList) {
                // StringUtils.substring keeps at most the first 19 characters. A shorter code is
                // returned whole, and a null element stays null. Blank elements are not filtered
                // out, so the output has exactly one entry per input element.
                djhList.add(StringUtils.substring(bdcdyh, 0, 19));
            }
        }
        if (CollectionUtils.isEmpty(djhList)) {
            djhList = Collections.EMPTY_LIST;
        }
        return djhList;
    }

    @Override
    public List<String> getTdBdcdyhByBdcdyh(List<String> bdcdyhList) {
        List<String> tdBdcdyhList = Lists.newArrayList();
        if (CollectionUtils.isNotEmpty(bdcdyhList)) {
            for (String bdcdyh : bdcdyhList) {
                // The first 19 characters get a fixed 9-character suffix, so a 28-character input
                // gives a 28-character result that shares its first 19 characters. Inputs are not
                // checked for blank values.
                tdBdcdyhList.add(StringUtils.substring(bdcdyh, 0, 19) + "W00000000");
            }
        }
        if (CollectionUtils.isEmpty(tdBdcdyhList)) {
            tdBdcdyhList = Collections.EMPTY_LIST;
        }
        return tdBdcdyhList;
    }

    @Override
    public List<String> getGdidByBdcdyh(List<String> bdcdyhList) {
        List<String> gdidList = Lists.newArrayList();
        if (CollectionUtils.isNotEmpty(bdcdyhList)) {
            Map arg = Maps.newHashMap();
            arg.put("bdcdyhList", bdcdyhList);
            // Each row is a column map, so one row can add zero, one or two ids, GDID before TDID.
            List<Map<String,String>> gdidMapList = qlztInitMapper.getGdidByBdcdyh(arg);
            if (CollectionUtils.isNotEmpty(gdidMapList)) {
                for (Map<String,String> gdidMap : gdidMapList) {
                    // containsKey checks the exact upper-case key. A row holding the key with a
                    // null value still adds null.
                    if (gdidMap.containsKey("GDID")) {
                        gdidList.add(gdidMap.get("GDID"));
                    }
                    if (gdidMap.containsKey("TDID")) {
                        gdidList.add(gdidMap.get("TDID"));
                    }
                }
            }
        }
        if (CollectionUtils.isEmpty(gdidList)) {
            gdidList = Collections.EMPTY_LIST;
        }
        return gdidList;
    }

    @Override
    public List<String> getFwidByDah(List<String> dahList) {
        List<String> fwidList = Lists.newArrayList();
        if (CollectionUtils.isNotEmpty(dahList)) {
            Map arg = Maps.newHashMap();
            arg.put("dahList", dahList);
            fwidList = qlztInitMapper.getFwidByDah(arg);
        }
        if (CollectionUtils.isEmpty(fwidList)) {
            fwidList = Collections.EMPTY_LIST;
        }
        return fwidList;
    }

    @Override
    public List<String> getFwidByTdid(List<String> tdidList) {
        List<String> fwidList = Lists.newArrayList();
        if (CollectionUtils.isNotEmpty(tdidList)) {
            Map arg = Maps.newHashMap();
            arg.put("tdidList", tdidList);
            fwidList = qlztInitMapper.getFwidByTdid(arg);
        }
        if (CollectionUtils.isEmpty(fwidList)) {
            fwidList = Collections.EMPTY_LIST;
        }
        return fwidList;
    }

    @Override
    public List<String> getGdidByQlid(List<String> qlidList) {
        List<String> gdidList = Lists.newArrayList();
        if (CollectionUtils.isNotEmpty(qlidList)) {
            Map arg = Maps.newHashMap();
            arg.put("qlidList", qlidList);
            // This method and getQlidByGdid call the same mapper query. Only the map key
            // ("qlidList" here, "gdidList" there) tells the query which direction to use.
            gdidList = qlztInitMapper.getBdcQlRel(arg);
        }
        if (CollectionUtils.isEmpty(gdidList)) {
            gdidList = Collections.EMPTY_LIST;
        }
        return gdidList;
    }

    @Override
    public List<String> getQlidByGdid(List<String> gdidList) {
        List<String> qlidList = Lists.newArrayList();
        if (CollectionUtils.isNotEmpty(gdidList)) {
            Map arg = Maps.newHashMap();
            arg.put("gdidList", gdidList);
            qlidList = qlztInitMapper.getBdcQlRel(arg);
        }
        if (CollectionUtils.isEmpty(qlidList)) {
            qlidList = Collections.EMPTY_LIST;
        }
        return qlidList;
    }

    @Override
    public List<String> selectTdidByDjh(List<String> djhList) {
        List<String> tdidListNew = Lists.newArrayList();
        if (CollectionUtils.isNotEmpty(djhList)) {
            Map arg = Maps.newHashMap();
            arg.put("djhList", djhList);
            List<String> tdidList = qlztInitMapper.selectTdidByDjh(arg);
            // The tdids found for the djh codes are looked up once more through getTdidByTdid. An
            // empty first result skips the second query.
            if (CollectionUtils.isNotEmpty(tdidList)) {
                // 查询实际的土地
                tdidListNew = getTdidByTdid(tdidList);
            }
        }
        if (CollectionUtils.isEmpty(tdidListNew)) {
            tdidListNew = Collections.EMPTY_LIST;
        }
        return tdidListNew;
    }

    @Override
    public List<String> getProidByYqlid(List<String> yqlidList) {
        List<String> tdidList = Lists.newArrayList();
        if (CollectionUtils.isNotEmpty(yqlidList)) {
            Map arg = Maps.newHashMap();
            arg.put("yqlidList", yqlidList);
            tdidList = qlztInitMapper.getProidByYqlid(arg);
        }
        if (CollectionUtils.isEmpty(tdidList)) {
            tdidList = Collections.EMPTY_LIST;
        }
        return tdidList;
    }

    @Override
    public List<String> getBdcdyhByGdid(List<String> gdidList) {
        List<String> bdcdyhList = Lists.newArrayList();
        if (CollectionUtils.isNotEmpty(gdidList)) {
            Map arg = Maps.newHashMap();
            arg.put("gdidList", gdidList);
            bdcdyhList = qlztInitMapper.getBdcdyhByGdid(arg);
        }
        if (CollectionUtils.isEmpty(bdcdyhList)) {
            bdcdyhList = Collections.EMPTY_LIST;
        }
        return bdcdyhList;
    }

    @Override
    public List<String> getTdidByTdid(List<String> tdidList) {
        List<String> tdidListNew = Lists.newArrayList();
        if (CollectionUtils.isNotEmpty(tdidList)) {
            Map arg = Maps.newHashMap();
            arg.put("tdidList", tdidList);
            // Ids that the query does not match are simply absent, so the output can be shorter
            // than the input.
            tdidListNew = qlztInitMapper.getTdidByTdid(arg);
        }
        if (CollectionUtils.isEmpty(tdidListNew)) {
            tdidListNew = Collections.EMPTY_LIST;
        }
        return tdidListNew;
    }
}
