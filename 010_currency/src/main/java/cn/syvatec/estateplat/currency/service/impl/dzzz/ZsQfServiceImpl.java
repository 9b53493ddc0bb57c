/*
 * Sends certificate data to a remote electronic-license service to get a license identifier
 * (zzbs), saves it on the certificate, and later downloads the license content and uploads it as a
 * project attachment. Both zsqf and xzPdf post through sendQf, which retries once with a fresh
 * token when the reply head has status "1" and message "1". The token sits in the field dzzzToken,
 * which every call on this bean shares. The URL builders fetch the token when it is blank, and
 * initToken overwrites it. Failures are returned as an error message on the BdcDzzzqf rather than
 * thrown. xzPdf reads zzbs and zsid from the BdcDzzzqf passed in, which zsqf fills.
 */
package cn.syvatec.estateplat.currency.service.impl.dzzz;

import cn.syvatec.estateplat.currency.core.model.dzzz.DzzzRequestModel;
import cn.syvatec.estateplat.currency.core.model.dzzz.Zzqz;
import cn.syvatec.estateplat.currency.core.model.dzzz.ZzqzResponseModel;
import cn.syvatec.estateplat.currency.core.service.BdcZsService;
import cn.syvatec.estateplat.currency.service.dzzz.BdcDzzzService;
import cn.syvatec.estateplat.currency.service.dzzz.ZsQfService;
import cn.syvatec.estateplat.currency.util.HttpRequestUtils;
import cn.syvatec.estateplat.model.server.core.BdcDzzzqf;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcZs;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import java.util.concurrent.ConcurrentMap;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ZsQfServiceImpl implements ZsQfService {

    /**
     * Blank means no token has been fetched yet. It is replaced when sendQf forces a refresh or
     * when initToken runs.
     */
    public String dzzzToken = "";

    @Autowired
    private BdcDzzzService bdcDzzzService;

    @Autowired
    private BdcZsService bdcZsService;

    /**
     * Read once when the bean is built. Both endpoint paths are appended to this base.
     */
    private final String bdcDzzzUrl = AppConfig.getProperty("bdcDzzz.url");

    @Override
    public BdcDzzzqf zsqf(BdcZs bdcZs, BdcXm bdcXm, int timeout) {
        String erroemsg = "";
        BdcDzzzqf bdcDzzzqf = new BdcDzzzqf();
        bdcDzzzqf.setZsid(bdcZs.getZsid());
        ConcurrentMap map = null;
        // The URL, and so possibly a token fetch, is resolved before the request map is built,
        // even if building the map then fails.
        String url = getQfUrl(false);
        try {
            map = bdcDzzzService.getBdcDzzzModel(bdcXm, bdcZs);
        } catch (Exception e) {
            erroemsg = "C包组织参数异常" + e.getMessage();
        }
        // An empty map with no exception sends nothing and leaves the error blank, so the result
        // has neither zzbs nor errormsg.
        if (MapUtils.isNotEmpty(map)) {
            try {
                String result = sendQf(url, map, timeout, "qf");
                ZzqzResponseModel zzqzResponseModel = JSON.parseObject(result, ZzqzResponseModel.class);
                if (zzqzResponseModel != null) {
                    String status = zzqzResponseModel.getHead().getStatus();
                    String message = zzqzResponseModel.getHead().getMessage();
                    // A reply is accepted when status is "0", or status is "1" with message "7",
                    // and only if data carries a non-blank zzbs. Any other reply is stored as the
                    // raw response text.
                    if ((StringUtils.equals(status, "0") || (StringUtils.equals(status, "1") && StringUtils.equals(message, "7")))
                            && StringUtils.isNotBlank(zzqzResponseModel.getData().getZzbs())) {
                        bdcZs.setZzbs(zzqzResponseModel.getData().getZzbs());
                        // The certificate is saved with the new zzbs before the result is filled,
                        // so the stored record holds the identifier.
                        bdcZsService.saveBdcZs(bdcZs);
                        bdcDzzzqf.setZzbs(bdcZs.getZzbs());
                    } else {
                        erroemsg = result;
                    }
                } else {
                    erroemsg = "调用市县接口失败";
                }
            } catch (Exception e) {
                // Any exception from sending, parsing or saving ends up here, with its message
                // appended.
                erroemsg = "调用市县接口失败" + e.getMessage();
            }
        }
        // On success errormsg is left unset.
        if (StringUtils.isNotBlank(erroemsg)) {
            bdcDzzzqf.setErrormsg(erroemsg);
        }
        return bdcDzzzqf;
    }

    @Override
    public BdcDzzzqf xzPdf(BdcDzzzqf bdcDzzzqf, BdcXm bdcXm, int timeout) {
        String erroemsg = "";
        String result = "";
        String folderName = "电子证照";
        // qllx "18" selects the other attachment folder name.
        if (StringUtils.equals(bdcXm.getQllx(), "18")) {
            folderName = "证明电子证照";
        }
        ZzqzResponseModel zzqzResponseModel = null;
        String url = getXzPdfUrl(false);
        Zzqz dzzz = new Zzqz();
        dzzz.setZzbs(bdcDzzzqf.getZzbs());
        DzzzRequestModel<Zzqz> dzzzRequestModel = new DzzzRequestModel();
        dzzzRequestModel.setData(dzzz);
        try {
            result = sendQf(url, dzzzRequestModel, timeout, "xz");
        } catch (Exception e) {
            erroemsg = "调用接口失败" + e.getMessage();
        }
        // A blank or failed response leaves the model null. It is then reported as an error, keeping
        // any message from the exception branch.
        if (StringUtils.isNoneBlank(result)) {
            zzqzResponseModel = JSON.parseObject(result, ZzqzResponseModel.class);
        }
        if (null != zzqzResponseModel) {
            String status = zzqzResponseModel.getHead().getStatus();
            if (StringUtils.equals(status, "0") && StringUtils.isNotBlank(zzqzResponseModel.getData().getContent())) {
                try {
                    // The certificate is reloaded by zsid to get bdcqzh for the upload. A failure
                    // in the lookup or the upload is recorded, not thrown.
                    BdcZs bdcZs = bdcZsService.queryBdcZsByZsid(bdcDzzzqf.getZsid());
                    bdcDzzzService.uploadZzFile(zzqzResponseModel.getData().getContent(), bdcXm.getWiid(), bdcZs.getBdcqzh(), folderName);
                } catch (Exception e) {
                    erroemsg = "上传电子证照附件失败" + e.getMessage();
                }
            } else {
                erroemsg = result;
            }
        } else if (StringUtils.isBlank(erroemsg)) {
            erroemsg = "调用接口失败";
        }
        // Unlike zsqf, errormsg is always written, and it is blank on success.
        bdcDzzzqf.setErrormsg(erroemsg);
        return bdcDzzzqf;
    }

    /**
     * Posts obj once. If the reply is non-blank and its head has status "1" and message "1", it
     * rebuilds the URL for lx ("qf" or "xz") with a forced token refresh and posts exactly once
     * more, returning that second reply. For any other lx the same URL is posted again.
     */
    private String sendQf(String url, Object obj, int timeout, String lx) {
        ZzqzResponseModel zzqzResponseModel = null;
        String result = HttpRequestUtils.postForObject(url, obj, timeout);
        if (StringUtils.isNoneBlank(result)) {
            zzqzResponseModel = JSON.parseObject(result, ZzqzResponseModel.class);
            String status = zzqzResponseModel.getHead().getStatus();
            String message = zzqzResponseModel.getHead().getMessage();
            if (StringUtils.equals(status, "1") && StringUtils.equals(message, "1")) {
                if (StringUtils.equals(lx, "qf")) {
                    url = getQfUrl(true);
                }
                if (StringUtils.equals(lx, "xz")) {
                    url = getXzPdfUrl(true);
                }
                result = HttpRequestUtils.postForObject(url, obj, timeout);
            }
        }
        return result;
    }

    private String getQfUrl(boolean tokensx) {
        String url = bdcDzzzUrl + "/rest/v2.0/zzgl/clzzpdf";
        // tokensx forces a refresh even when a token is cached.
        if (StringUtils.isBlank(dzzzToken) || tokensx)
            dzzzToken = bdcDzzzService.getDzzzToken("");
        // If the fetched token is blank, the bare URL is returned with no token parameter.
        if (StringUtils.isNotBlank(dzzzToken)) {
            url += "?token=" + dzzzToken;
        }
        return url;
    }

    private String getXzPdfUrl(boolean tokensx) {
        String url = bdcDzzzUrl + "/rest/v2.0/zzgx/zzxxxz";
        // Same token handling as getQfUrl, on the download path.
        if (StringUtils.isBlank(dzzzToken) || tokensx)
            dzzzToken = bdcDzzzService.getDzzzToken("");
        if (StringUtils.isNotBlank(dzzzToken)) {
            url += "?token=" + dzzzToken;
        }
        return url;
    }

    @Override
    public void initToken() {
        // Fetches unconditionally, replacing any cached token.
        dzzzToken = bdcDzzzService.getDzzzToken("");
    }
}
