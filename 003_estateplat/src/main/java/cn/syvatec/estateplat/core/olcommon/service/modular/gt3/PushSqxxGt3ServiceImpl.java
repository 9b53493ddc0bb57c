/*
 * Spring service implementing PushSqxxService under the interface code "dj3.0"; pushSqxx ignores
 * both of its arguments and returns null, so a caller gets null rather than the LcgcDto it passed
 * in.
 */
package cn.syvatec.estateplat.core.olcommon.service.modular.gt3;

import cn.syvatec.estateplat.register.core.common.model.lcgc.LcgcDto;
import cn.syvatec.estateplat.register.core.common.model.lcgc.MkfwDto;
import cn.syvatec.estateplat.register.core.common.service.modular.push.PushSqxxService;

import org.springframework.stereotype.Service;

@Service
public class PushSqxxGt3ServiceImpl implements PushSqxxService {
    public LcgcDto pushSqxx(LcgcDto lcgcDTO, MkfwDto mkfwDto) {
        return null;
    }

    public String getIntetfacaCode() {
        return "dj3.0";
    }
}
