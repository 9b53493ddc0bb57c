/*
 * Sets the sfdj flag on sale-permit records and on their house records: xxsjdqFwdj sets it to "1"
 * for every record that getFcjyXjspfYxsxkByxsrqdq returns, and yxsxbgFwjd sets it back to "0" for
 * one given permit. Both methods follow the same path: clone the record with BeanUtils, change
 * sfdj on the copy, and pass the original and the copy to the service. They then look up the
 * houses by the permit's xkid and repeat the clone-and-update for each house whose sfys is not
 * "1". Reflection errors from cloning are only logged and never rethrown to the caller.
 */
package cn.syvatec.estateplat.chpc.client.service.impl;

import cn.syvatec.estateplat.chpc.client.service.YxsxkDqFwdjService;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfYxsxk;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfh;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfHService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfYxsxkService;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class YxsxkDqFwdjServiceImpl implements YxsxkDqFwdjService {
    private static Logger logger = LoggerFactory.getLogger(YxsxkDqFwdjServiceImpl.class);
    @Autowired
    private FcjyXjspfYxsxkService fcjyXjspfYxsxkService;
    @Autowired
    private FcjyXjspfHService fcjyXjspfHService;

    @Override
    public void xxsjdqFwdj(){
        // Both counters are raised before the matching clone, so a permit or house whose cloning
        // fails is still counted.
        int xkzsl=0;
        int fwsl=0;
        List<FcjyXjspfYxsxk> fcjyXjspfYxsxkList= fcjyXjspfYxsxkService.getFcjyXjspfYxsxkByxsrqdq();
        if(CollectionUtils.isNotEmpty(fcjyXjspfYxsxkList)){
            for(FcjyXjspfYxsxk fcjyXjspfYxsxk:fcjyXjspfYxsxkList){
                // The try sits inside the loop, so a cloning failure skips the rest of that
                // permit, including its remaining houses, and the loop moves on to the next
                // permit.
                try {
                    xkzsl++;
                    // cloneBean builds a new instance and copies the properties, so the original
                    // keeps its old sfdj and the service receives both the before and the after
                    // state.
                    FcjyXjspfYxsxk newFcjyXjspfYxsxk = (FcjyXjspfYxsxk) BeanUtils.cloneBean(fcjyXjspfYxsxk);
                    newFcjyXjspfYxsxk.setSfdj("1");
                    fcjyXjspfYxsxkService.djyxsFcjyXjspfYxsxk(fcjyXjspfYxsxk, newFcjyXjspfYxsxk);
                    List<FcjyXjspfh> fcjyXjspfhList = fcjyXjspfHService.getFcjyXjspfhByXkid(fcjyXjspfYxsxk.getXkid());
                    if (CollectionUtils.isNotEmpty(fcjyXjspfhList)) {
                        logger.info("编号:" + fcjyXjspfYxsxk.getXkbh() + "许可证号:" + fcjyXjspfYxsxk.getXkzh() + "销售时间到期");
                        for (FcjyXjspfh fcjyXjspfh : fcjyXjspfhList) {
                            // StringUtils.equals is null-safe: a house with a null sfys does not
                            // equal "1" and is updated, and only houses whose sfys is exactly "1"
                            // are left unchanged.
                            if (!StringUtils.equals(fcjyXjspfh.getSfys(), "1")) {
                                fwsl++;
                                FcjyXjspfh newFcjyXjspfh = (FcjyXjspfh) BeanUtils.cloneBean(fcjyXjspfh);
                                newFcjyXjspfh.setSfdj("1");
                                fcjyXjspfHService.djfwFcjyXjspfh(fcjyXjspfh, newFcjyXjspfh);
                                logger.info("不动产单元号:" + fcjyXjspfh.getBdcdyh() + "坐落:" + fcjyXjspfh.getZl() + "已冻结");
                            }
                        }
                    }
                } catch (IllegalAccessException e) {
                    logger.error(e.getMessage());
                } catch (InstantiationException e) {
                    logger.error(e.getMessage());
                } catch (InvocationTargetException e) {
                    logger.error(e.getMessage());
                } catch (NoSuchMethodException e) {
                    logger.error(e.getMessage());
                }
            }
            // This runs only when the query returned records. For example, 2 permits with 3
            // houses, one of them with sfys "1", log 2 permits and 2 houses.
            logger.info("销售时间到期许可证数量:"+xkzsl+"房屋冻结数量:"+fwsl);
        }
    }

    @Override
    public void yxsxbgFwjd(FcjyXjspfYxsxk fcjyXjspfYxsxk){
        FcjyXjspfYxsxk newFcjyXjspfYxsxk =null;
        int fwsl=0;
        // One try covers the whole method, so a cloning failure on any house ends it: later houses
        // keep their old sfdj while the permit has already gone through jdyxsFcjyXjspfYxsxk.
        try {
            newFcjyXjspfYxsxk = (FcjyXjspfYxsxk) BeanUtils.cloneBean(fcjyXjspfYxsxk);
            newFcjyXjspfYxsxk.setSfdj("0");
            fcjyXjspfYxsxkService.jdyxsFcjyXjspfYxsxk(fcjyXjspfYxsxk, newFcjyXjspfYxsxk);
            List<FcjyXjspfh> fcjyXjspfhList = fcjyXjspfHService.getFcjyXjspfhByXkid(fcjyXjspfYxsxk.getXkid());
            if (CollectionUtils.isNotEmpty(fcjyXjspfhList)) {
                logger.info("编号:" + fcjyXjspfYxsxk.getXkbh() + "许可证号:" + fcjyXjspfYxsxk.getXkzh() + "变更");
                for (FcjyXjspfh fcjyXjspfh : fcjyXjspfhList) {
                    if (!StringUtils.equals(fcjyXjspfh.getSfys(), "1")) {
                        fwsl++;
                        FcjyXjspfh newFcjyXjspfh = (FcjyXjspfh) BeanUtils.cloneBean(fcjyXjspfh);
                        newFcjyXjspfh.setSfdj("0");
                        fcjyXjspfHService.jdfwFcjyXjspfh(fcjyXjspfh, newFcjyXjspfh);
                        logger.info("不动产单元号:" + fcjyXjspfh.getBdcdyh() + "坐落:" + fcjyXjspfh.getZl() + "已解冻");
                    }
                }
                // Unlike the batch method, this count is logged only when the permit has houses.
                logger.info("房屋解冻数量:" + fwsl);
            }
        } catch (IllegalAccessException e) {
            logger.error(e.getMessage());
        } catch (InstantiationException e) {
            logger.error(e.getMessage());
        } catch (InvocationTargetException e) {
            logger.error(e.getMessage());
        } catch (NoSuchMethodException e) {
            logger.error(e.getMessage());
        }
    }
}
