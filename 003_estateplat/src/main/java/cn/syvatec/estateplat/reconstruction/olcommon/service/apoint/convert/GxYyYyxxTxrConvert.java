/*
 * Converts txr entries between DTOs and DOs. The DO-to-DTO path copies the list through JSON and
 * decrypts txrmc, txrzjh and txrlxdh with Constants.AES_KEY. The DTO-to-DO path copies each entry,
 * attaches yyh, fills the *Tm copies, encrypts and assigns an id. txrTm must run before txrEncrypt
 * so that the *Tm fields come from plaintext.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.apoint.convert;

import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx.GxYyYyxxTxrDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.yyxx.GxYyYyxxTxrDO;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.DesensitizedUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.google.common.collect.Lists;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

@Component
public class GxYyYyxxTxrConvert {

    /**
     * Returns null, not an empty list, when the input is null or empty or the JSON copy yields
     * nothing, so callers must check for null.
     */
    public List<GxYyYyxxTxrDTO> txrDO2TxrDOList(List<GxYyYyxxTxrDO> txrDOList) {
        if(CollectionUtils.isEmpty(txrDOList)){
            return null;
        }
        List<GxYyYyxxTxrDTO> result = PublicUtil.getBeanListByJsonArray(txrDOList, GxYyYyxxTxrDTO.class);
        if(CollectionUtils.isEmpty(result)){
            return null;
        }
        for (GxYyYyxxTxrDTO gxYyYyxxTxrDTO : result){
            txrDtoDecrypt(gxYyYyxxTxrDTO);
        }
        return result;
    }

    /**
     * A null DTO or a blank field is skipped; each non-blank field is replaced by DecryptNull's
     * result.
     */
    private void txrDtoDecrypt(GxYyYyxxTxrDTO txrDTO) {
        if(txrDTO == null){
            return;
        }
        if (StringUtils.isNotBlank(txrDTO.getTxrmc())) {
            txrDTO.setTxrmc(AESEncrypterUtil.DecryptNull(txrDTO.getTxrmc(),Constants.AES_KEY));
        }
        if (StringUtils.isNotBlank(txrDTO.getTxrzjh())) {
            txrDTO.setTxrzjh(AESEncrypterUtil.DecryptNull(txrDTO.getTxrzjh(),Constants.AES_KEY));
        }
        if (StringUtils.isNotBlank(txrDTO.getTxrlxdh())) {
            txrDTO.setTxrlxdh(AESEncrypterUtil.DecryptNull(txrDTO.getTxrlxdh(),Constants.AES_KEY));
        }
    }

    /**
     * Counterpart of txrDtoDecrypt using EncryptNull; a null DO or a blank field is left
     * unchanged.
     */
    public void txrEncrypt(GxYyYyxxTxrDO gxYyYyxxTxrDO) {
        if(gxYyYyxxTxrDO == null){
            return;
        }
        if (StringUtils.isNotBlank(gxYyYyxxTxrDO.getTxrmc())) {
            gxYyYyxxTxrDO.setTxrmc(AESEncrypterUtil.EncryptNull(gxYyYyxxTxrDO.getTxrmc(),Constants.AES_KEY));
        }
        if (StringUtils.isNotBlank(gxYyYyxxTxrDO.getTxrzjh())) {
            gxYyYyxxTxrDO.setTxrzjh(AESEncrypterUtil.EncryptNull(gxYyYyxxTxrDO.getTxrzjh(),Constants.AES_KEY));
        }
        if (StringUtils.isNotBlank(gxYyYyxxTxrDO.getTxrlxdh())) {
            gxYyYyxxTxrDO.setTxrlxdh(AESEncrypterUtil.EncryptNull(gxYyYyxxTxrDO.getTxrlxdh(),Constants.AES_KEY));
        }
    }

    /**
     * Fills txrmcTm, txrzjhTm and txrlxdhTm from the current values. Unlike txrEncrypt, it passes
     * blank values to DesensitizedUtils too.
     */
    public void txrTm(GxYyYyxxTxrDO gxYyYyxxTxrDO){
        if(gxYyYyxxTxrDO == null){
            return;
        }
        gxYyYyxxTxrDO.setTxrmc(gxYyYyxxTxrDO.getTxrmc());
        gxYyYyxxTxrDO.setTxrmcTm(DesensitizedUtils.chineseName(gxYyYyxxTxrDO.getTxrmc()));
        gxYyYyxxTxrDO.setTxrzjh(gxYyYyxxTxrDO.getTxrzjh());
        gxYyYyxxTxrDO.setTxrzjhTm(DesensitizedUtils.idCardNum(gxYyYyxxTxrDO.getTxrzjh()));
        gxYyYyxxTxrDO.setTxrlxdh(gxYyYyxxTxrDO.getTxrlxdh());
        gxYyYyxxTxrDO.setTxrlxdhTm(DesensitizedUtils.mobilePhone(gxYyYyxxTxrDO.getTxrlxdh()));
    }

    /**
     * Unlike txrDO2TxrDOList, a null or empty input gives an empty list here. Each entry is
     * stamped with yyh, given its *Tm copies and then encrypted, in that order.
     */
    public List<GxYyYyxxTxrDO> gxYyYyxxTxrDTO2GxYyYyxxTxrDO(List<GxYyYyxxTxrDTO> txrList, String yyh) {
        List<GxYyYyxxTxrDO> txrDOList = Lists.newArrayList();
        if (CollectionUtils.isNotEmpty(txrList)) {
            for (GxYyYyxxTxrDTO gxYyYyxxTxrDTO : txrList) {
                GxYyYyxxTxrDO gxYyYyxxTxrDO = PublicUtil.getBeanByJsonObj(gxYyYyxxTxrDTO, GxYyYyxxTxrDO.class);
                gxYyYyxxTxrDO.setYyh(yyh);
                txrTm(gxYyYyxxTxrDO);
                txrEncrypt(gxYyYyxxTxrDO);
                // An existing id is kept and only a blank one gets a new PublicUtil.hex32 value,
                // so entries converted again keep their ids.
                if (StringUtils.isBlank(gxYyYyxxTxrDO.getId())) {
                    gxYyYyxxTxrDO.setId(PublicUtil.hex32());
                }
                txrDOList.add(gxYyYyxxTxrDO);
            }
        }
        return txrDOList;
    }
}
