/*
 * Creates xhcs folders under parentId, each named with a new id from UUIDGenerator.generate18; a
 * count of zero or below creates none.
 */
package cn.syvatec.estateplat.currency.service.impl.platform;

import cn.syvatec.estateplat.currency.service.WjzxcxService;
import cn.syvatec.estateplat.currency.util.PlatformUtil;

import com.alnerex.common.util.UUIDGenerator;

import org.springframework.stereotype.Service;

@Service
public class WjzxcxServiceImpl implements WjzxcxService {
    @Override
    public void createNode(Integer parentId, Integer xhcs) {
        for(int i=0;i<xhcs;i++){
            PlatformUtil.createFileFolderByclmc(parentId, UUIDGenerator.generate18());
        }
    }
}
