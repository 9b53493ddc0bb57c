/*
 * Renders reports as PDF on the report server and saves them to disk. Each export method builds a
 * report URL with the proid and gets the bytes through getFineReportStream, which logs into CAS,
 * fetches, and always logs out. The bytes are written only when some came back. Output names pass
 * through resolveInDirectory so a name cannot land outside its directory. Write errors are
 * printed, not thrown, so callers get no signal of failure.
 */
package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.core.support.cas.CasService;
import cn.syvatec.estateplat.server.core.service.FineReportService;

import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Service
public class FineReportServiceImpl implements FineReportService {

    @Autowired
    private CasService casService;

    @Override
    public void exportWorkBookToPDF(String proid) {
        byte[] spbbytes = null;
        String spburl = AppConfig.getProperty("report.url")+"/ReportServer?reportlet=/print/bdc_spb.cpt&op=write&format=pdf&proid=" + proid;
        spbbytes = getFineReportStream(spburl);

        if (spbbytes != null) {
            // Needs a request bound to the current thread; outside a web request the request
            // attributes are null and this line throws.
            HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
            String path = request.getSession().getServletContext().getRealPath("upload");
            File file = new File(path);
            if (!file.exists()) {
                // mkdir creates only the last directory level.
                file.mkdir();
            }

            try {
                // The file is named proid plus "_spb.pdf", and an existing file of that name is
                // overwritten.
                try (FileOutputStream spbFileOutputStream = new FileOutputStream(resolveInDirectory(path, proid + "_spb.pdf"))) {
                    spbFileOutputStream.write(spbbytes);
                }
                System.out.println("保存文件成功");
            } catch (IOException e) {
                System.out.println("保存文件失败");
                e.printStackTrace();
            }
        }
    }

    @Override
    public void exportBdcqzToPDF(String proid, String zsFont,int bdcdyCount,String bdcqzh) {
        byte[] zsbytes = null;
        String zsUrl="";
        String tableName="";
        // Template choice: "bdczmDzzz" uses the electronic template, "不动产证明" uses bdcqzms_zz, and
        // any other value, null included, uses bdc_bdcqz_zz.
        if (StringUtils.equals(zsFont,"bdczmDzzz")){
            zsUrl=AppConfig.getProperty("report.url")+"/ReportServer?reportlet=com.fr.function.AnthorCpt&cpturl=/print/bdcqzmsPrint_dzzs&op=write&cptName=bdcqzmsPrint_dzzs";
        }else{
            if ("不动产证明".equals(zsFont)) {
                tableName="bdcqzms_zz";
                zsUrl=AppConfig.getProperty("report.url")+"/ReportServer?reportlet=com.fr.function.AnthorCpt&cpturl=/edit/"+tableName+"&op=write&cptName="+tableName;
            } else {
                tableName="bdc_bdcqz_zz";
                zsUrl=AppConfig.getProperty("report.url")+"/ReportServer?reportlet=com.fr.function.AnthorCpt&cpturl=/edit/"+tableName+"&op=write&cptName="+tableName;
            }


        }

        // For more than one unit the multi-unit template replaces any earlier choice, built from
        // tableName; the "bdczmDzzz" path has no tableName and keeps its own template.
        if (bdcdyCount>1 && StringUtils.isNotBlank(tableName)){
            zsUrl=AppConfig.getProperty("report.url")+"/ReportServer?reportlet=com.fr.function.AnthorCpt&cpturl=/edit/mul/"+tableName+"&op=write&cptName="+tableName;
        }
        // Example: zsFont "不动产证明" with bdcdyCount 3 ends as
        // .../cpturl=/edit/mul/bdcqzms_zz&op=write&cptName=bdcqzms_zz&format=pdf&proid= followed
        // by the proid.
        zsUrl+="&format=pdf&proid=" + proid ;

        zsbytes=getFineReportStream(zsUrl);

        if (zsbytes != null) {
            ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
            // The certificate number becomes the file name under the fixed C:/TEMP/ directory; a
            // name that resolves outside it fails in resolveInDirectory.
            String fileName=bdcqzh+".pdf";
            String temp="C:/TEMP/";
            String path = temp + fileName;
            File file = new File(temp);
            if (!file.exists()) {
                file.mkdir();
            }

            try {
                try (FileOutputStream zsFileOutputStream = new FileOutputStream(resolveInDirectory(temp, fileName))) {
                    zsFileOutputStream.write(zsbytes);
                }
                System.out.println("保存文件成功");
            } catch (IOException e) {
                System.out.println("保存文件失败");
                e.printStackTrace();
            }
        }
    }


    /**
     * Canonicalises both paths, resolving ".." and links, then requires the target to sit strictly
     * inside the directory. Example: "../x.pdf" resolves to the parent and throws, and "."
     * resolves to the directory itself and throws too.
     */
    private static File resolveInDirectory(String directory, String fileName) throws IOException {
        File baseDir = new File(directory).getCanonicalFile();
        File target = new File(baseDir, fileName).getCanonicalFile();
        if (!target.toPath().startsWith(baseDir.toPath()) || target.equals(baseDir)) {
            throw new IOException("文件路径超出目录范围: " + fileName);
        }
        return target;
    }

    private byte[] getFineReportStream(String url) {
        byte[] bytes = null;
        String username = AppConfig.getProperty("username");
        String password = AppConfig.getProperty("password");
        String id = AppConfig.getProperty("remark");
        try {
            Boolean isLogin;
            // A non-blank remark selects the login that also sends that id; otherwise the plain
            // username and password login is used.
            if (StringUtils.isNotBlank(id)) {
                isLogin = casService.loginCasByIdNo(username, password, id);
            } else {
                isLogin = casService.loginCas(username, password);
            }

            if (isLogin) {
                // Bytes are fetched only after a successful login; an IOException leaves bytes
                // null, which callers treat as nothing to save.
                bytes = casService.doGetRequest(url);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Logout runs in finally whether or not login or fetch succeeded, and its errors
                // are only printed so they cannot replace the result.
                casService.loginOutCas(AppConfig.getPlatFormUrl() + "/logout.action");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return bytes;
    }

}
