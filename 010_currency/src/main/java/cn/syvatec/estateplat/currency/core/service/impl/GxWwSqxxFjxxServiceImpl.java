/*
 * Turns the material list of an incoming online application into material and attachment rows and
 * stores them. When a file center URL is configured, it then uploads each stored attachment into a
 * folder per material under the project's file node. Attachment content is kept as the text
 * received and is only Base64-decoded at upload time, and the upload step reads the rows back from
 * the database after they have been inserted. The class also offers plain lookup, save and delete
 * of attachments by clid, which the material service calls when it deletes materials.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.currency.core.model.hlw.initv2.Clnr;
import cn.syvatec.estateplat.currency.core.model.hlw.initv2.Fjxx;
import cn.syvatec.estateplat.currency.core.service.GxWwSqxxClxxService;
import cn.syvatec.estateplat.currency.core.service.GxWwSqxxFjxxService;
import cn.syvatec.estateplat.currency.core.service.GxWwSqxxService;
import cn.syvatec.estateplat.currency.util.PlatformUtil;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxx;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxClxx;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxFjxx;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import sun.misc.BASE64Decoder;

@Service
public class GxWwSqxxFjxxServiceImpl implements GxWwSqxxFjxxService {
    @Autowired
    private EntityMapper gxEntityMapper;
    @Resource(name = "dozerHlwMapper")
    private DozerBeanMapper dozerMapper;
    @Autowired
    private GxWwSqxxClxxService gxWwSqxxClxxService;
    @Autowired
    private GxWwSqxxService gxWwSqxxService;
    @Autowired
    private PlatformUtil platformUtil;

    @Override
    public List<GxWwSqxxFjxx> getGxWwSqxxFjxx(String clid) {
        List<GxWwSqxxFjxx> gxWwSqxxFjxxList = new ArrayList<>();
        // A blank clid skips the query, and either way an empty result becomes the immutable empty
        // list.
        if (StringUtils.isNotBlank(clid)) {
            Example example = new Example(GxWwSqxxFjxx.class);
            example.createCriteria().andEqualTo("clid", clid);
            gxWwSqxxFjxxList = gxEntityMapper.selectByExample(example);
        }
        if (CollectionUtils.isEmpty(gxWwSqxxFjxxList))
            gxWwSqxxFjxxList = Collections.EMPTY_LIST;
        return gxWwSqxxFjxxList;
    }

    @Override
    public int saveGxWwSqxxFjxx(List<GxWwSqxxFjxx> gxWwSqxxFjxxList) {
        int count = 0;
        if (CollectionUtils.isNotEmpty(gxWwSqxxFjxxList)) {
            for (GxWwSqxxFjxx gxWwSqxxFjxx : gxWwSqxxFjxxList) {
                // Keyed by fjid; the count is the number of items processed, not rows affected.
                gxEntityMapper.saveOrUpdate(gxWwSqxxFjxx, gxWwSqxxFjxx.getFjid());
                count++;
            }
        }
        return count;
    }

    @Override
    public void delGxWwSqxxFjxx(String clid) {
        if (StringUtils.isNotBlank(clid)) {
            Example example = new Example(GxWwSqxxFjxx.class);
            example.createCriteria().andEqualTo("clid", clid);
            // Removes every attachment row with this clid in one statement.
            gxEntityMapper.deleteByExample(example);
        }
    }

    @Override
    public void getGxWwSqxxClxx(List<Fjxx> fjxxList, String lclx, String sqxxid, String xmid) {
        List<GxWwSqxxClxx> gxWwSqxxClxxList = Lists.newArrayList();
        List<GxWwSqxxFjxx> gxWwSqxxFjxxList = Lists.newArrayList();
        if (CollectionUtils.isNotEmpty(fjxxList)) {
            for (Fjxx fjxx : fjxxList) {
                GxWwSqxxClxx gxWwSqxxClxx = new GxWwSqxxClxx();
                // The Fjxx is first turned into a JSON object so the Dozer mapper configured for
                // these inputs can fill the material's fields from its keys; clid is then
                // overwritten with a fresh id.
                dozerMapper.map(JSON.parseObject(JSON.toJSONString(fjxx)), gxWwSqxxClxx);
                gxWwSqxxClxx.setClid(UUIDGenerator.generate18());
                //判断流程,赋值sqxxid
                if (StringUtils.equals(lclx, "DG") || StringUtils.equals(lclx, "PL")) {
                    gxWwSqxxClxx.setXmid(xmid);
                    gxWwSqxxClxx.setSqxxid(sqxxid);
                }
                // For DG and PL both xmid and sqxxid come from the arguments; for ZH only sqxxid
                // is set and xmid keeps whatever the mapping produced; any other lclx leaves both
                // as mapped.
                if (StringUtils.equals(lclx, "ZH"))
                    gxWwSqxxClxx.setSqxxid(sqxxid);
                gxWwSqxxClxxList.add(gxWwSqxxClxx);

                if (CollectionUtils.isNotEmpty(fjxx.getClnr())) {
                    for (Clnr clnr : fjxx.getClnr()) {
                        GxWwSqxxFjxx gxWwSqxxFjxx = new GxWwSqxxFjxx();
                        gxWwSqxxFjxx.setFjid(UUIDGenerator.generate18());
                        gxWwSqxxFjxx.setClid(gxWwSqxxClxx.getClid());
                        gxWwSqxxFjxx.setFjmc(clnr.getFjmc());
                        gxWwSqxxFjxx.setFjlj(clnr.getFjurl());
                        if (StringUtils.isNotBlank(clnr.getBytes())) {
                            try {
                                // When the text contains a comma, only the second comma-separated
                                // token is kept, so "abc,def" stores the UTF-8 bytes of "def";
                                // without a comma the whole text is stored. The bytes are the text
                                // itself, not decoded content.
                                gxWwSqxxFjxx.setFjnr(StringUtils.contains(clnr.getBytes(), ",") ?
                                        StringUtils.split(clnr.getBytes(), ",")[1].getBytes("utf-8") : clnr.getBytes().getBytes("utf-8"));
                            } catch (IOException e) {
                                // Only an unsupported charset can raise here; the attachment is
                                // then kept with no content, and the upload step skips it.
                                e.printStackTrace();
                            }
                        }
                        gxWwSqxxFjxxList.add(gxWwSqxxFjxx);
                    }
                }
            }
        }
        if (CollectionUtils.isNotEmpty(gxWwSqxxClxxList)) {
            // Materials are inserted in one batch before their attachments, which are inserted one
            // at a time; since attachments only come from materials, any attachment implies this
            // guard passes.
            gxEntityMapper.insertBatchSelective(gxWwSqxxClxxList);
            for (GxWwSqxxFjxx gxWwSqxxFjxx : gxWwSqxxFjxxList)
                gxEntityMapper.insertSelective(gxWwSqxxFjxx);
        }

        //配置了文件中心时，直接保存到文件中心中
        if (StringUtils.isNotBlank(AppConfig.getProperty("wwsqFileCenter.url")))
            saveFjxxToGxFileCenter(sqxxid);
    }

    /**
     * Reads back every application row for sqxxid, then its materials and their attachments, so it
     * works only on what is already stored.
     */
    private void saveFjxxToGxFileCenter(String sqxxid) {
        List<GxWwSqxx> gxWwSqxxList = gxWwSqxxService.getGxWwSqxxBySqxxid(sqxxid);
        if (CollectionUtils.isNotEmpty(gxWwSqxxList)) {
            for (GxWwSqxx gxWwSqxx : gxWwSqxxList) {
                List<GxWwSqxxClxx> gxWwSqxxClxxList = gxWwSqxxClxxService.getGxWwSqxxClxx(null, gxWwSqxx.getSqxxid());
                if (CollectionUtils.isNotEmpty(gxWwSqxxClxxList)) {
                    for (GxWwSqxxClxx gxWwSqxxClxx : gxWwSqxxClxxList) {
                        List<GxWwSqxxFjxx> gxWwSqxxFjxxList = getGxWwSqxxFjxx(gxWwSqxxClxx.getClid());
                        // For each material that has attachments, the project node is looked up
                        // from the application's xmid and a folder is created, named after clmc or
                        // after clid when clmc is blank.
                        if (CollectionUtils.isNotEmpty(gxWwSqxxFjxxList)) {
                            //获取项目级文件节点id
                            Integer project_fileId = PlatformUtil.getWwsqProjectFileId(gxWwSqxx.getXmid());
                            //创建子节点文件夹
                            Integer nodeId = PlatformUtil.createWwsqFileFolderByclmc(project_fileId, StringUtils.isNotBlank(gxWwSqxxClxx.getClmc()) ? gxWwSqxxClxx.getClmc() : gxWwSqxxClxx.getClid());
                            for (GxWwSqxxFjxx gxWwSqxxFjxx : gxWwSqxxFjxxList) {
                                // Attachments without content, including those whose encoding
                                // failed on save, are not uploaded.
                                if (gxWwSqxxFjxx.getFjnr() == null)
                                    continue;
                                try {
                                    BASE64Decoder base64Decoder = new BASE64Decoder();
                                    // The stored bytes are read as UTF-8 text and Base64-decoded
                                    // to get the file content that is uploaded.
                                    byte[] bytes = base64Decoder.decodeBuffer(new String(gxWwSqxxFjxx.getFjnr(), "UTF-8"));
                                    platformUtil.uploadWwsqFileFromByte(bytes, nodeId, gxWwSqxxFjxx.getFjmc());
                                } catch (IOException e) {
                                    // A decode or upload failure throws and stops all remaining
                                    // uploads for this sqxxid.
                                    throw new AppException("按字节保存附件失败，请检查数据");
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
