/*
 * Records a transfer result received from outside against an existing business record. saveGhjg
 * starts from a failure response and requires non-blank ywh and slh. It loads the record by ywh
 * and copies four account numbers and four transfer states onto it, with getGhzt translating each
 * state. It then updates the record and switches the response to success. When no record matches,
 * the 400 failure response is returned unchanged.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.currency.core.mapper.gx.DjfDjYwxxMapper;
import cn.syvatec.estateplat.currency.core.model.hlw.ww.ResponseEntity;
import cn.syvatec.estateplat.currency.core.model.sdq.SdqghRequestData;
import cn.syvatec.estateplat.currency.core.service.DjfDjYwxxService;
import cn.syvatec.estateplat.model.exchange.national.DjfDjYwxx;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 保存过户结果
 */
@Service
public class DjfDjYwxxServiceImpl implements DjfDjYwxxService {

    @Autowired
    private DjfDjYwxxMapper djfDjYwxxMapper;

    @Autowired
    private EntityMapper gxEntityMapper;

    /**
     * 保存过户结果
     *
     * @param sdqghRequestData
     */
    @Override
    public ResponseEntity saveGhjg(SdqghRequestData sdqghRequestData) {
        ResponseEntity responseEntity = new ResponseEntity();
        responseEntity.setCode(400);
        responseEntity.setMsg("失败");
        //必填字段进行判断 slh、ywh
        if (StringUtils.isNotBlank(sdqghRequestData.getYwh()) && StringUtils.isNotBlank(sdqghRequestData.getSlh())) {
            DjfDjYwxx djfDjYwxx = djfDjYwxxMapper.queryDjfdjYwxxByYwh(sdqghRequestData.getYwh());
            if (djfDjYwxx != null) {
                djfDjYwxx.setSkhh(sdqghRequestData.getSkhh());
                djfDjYwxx.setDkhh(sdqghRequestData.getDkhh());
                djfDjYwxx.setRqkhh(sdqghRequestData.getRqkhh());
                djfDjYwxx.setDskh(sdqghRequestData.getDskh());
                djfDjYwxx.setSkghzt(getGhzt(sdqghRequestData.getSkghzt()));
                djfDjYwxx.setDkghzt(getGhzt(sdqghRequestData.getDkghzt()));
                djfDjYwxx.setRqkghzt(getGhzt(sdqghRequestData.getRqkghzt()));
                djfDjYwxx.setDskghzt(getGhzt(sdqghRequestData.getDskghzt()));
                // The update is keyed on the loaded record's primary key, so only the row found by
                // ywh is written.
                gxEntityMapper.updateByPrimaryKeySelective(djfDjYwxx);
                responseEntity.setCode(200);
                responseEntity.setMsg("成功");
            }
        }
        return responseEntity;
    }

    /**
     * Maps the status text 已办结 to "1" and 未办结 to "0". A blank value or any other text gives null.
     */
    private String getGhzt(String ghzt){
        if(StringUtils.isNotBlank(ghzt)){
            if(StringUtils.equals("已办结",ghzt)){
                return "1";
            }else if(StringUtils.equals("未办结",ghzt)){
                return "0";
            }
        }
        return null;
    }
}
