-- 010_currency's tables (MariaDB, sql_mode=ORACLE); the registration tables it reads (bdc_xm, bdc_bdcdy, bdc_qlr, ...) come from the lower-numbered parts
-- 接口推送日志 (InterfaceLog)
CREATE TABLE IF NOT EXISTS gx_interface_log (logid varchar(50) not null, primary key (logid));
ALTER TABLE gx_interface_log ADD COLUMN IF NOT EXISTS userid varchar(255), ADD COLUMN IF NOT EXISTS username varchar(255),
    ADD COLUMN IF NOT EXISTS controller varchar(255), ADD COLUMN IF NOT EXISTS parmjson text, ADD COLUMN IF NOT EXISTS czrq datetime,
    ADD COLUMN IF NOT EXISTS ip varchar(255), ADD COLUMN IF NOT EXISTS mac varchar(255), ADD COLUMN IF NOT EXISTS computername varchar(255),
    ADD COLUMN IF NOT EXISTS reason varchar(255), ADD COLUMN IF NOT EXISTS wiid varchar(255), ADD COLUMN IF NOT EXISTS proid varchar(255),
    ADD COLUMN IF NOT EXISTS status varchar(10), ADD COLUMN IF NOT EXISTS servername varchar(255), ADD COLUMN IF NOT EXISTS responsejson text;
-- 查询日志 (QueryXtLog): 005_bank makes the table, 010 adds its columns
CREATE TABLE IF NOT EXISTS query_xt_log (logid varchar(50) not null, primary key (logid));
ALTER TABLE query_xt_log ADD COLUMN IF NOT EXISTS userid varchar(255), ADD COLUMN IF NOT EXISTS username varchar(255),
    ADD COLUMN IF NOT EXISTS controller varchar(255), ADD COLUMN IF NOT EXISTS parmjson text, ADD COLUMN IF NOT EXISTS czrq datetime,
    ADD COLUMN IF NOT EXISTS ip varchar(255), ADD COLUMN IF NOT EXISTS mac varchar(255), ADD COLUMN IF NOT EXISTS computername varchar(255),
    ADD COLUMN IF NOT EXISTS reason varchar(255), ADD COLUMN IF NOT EXISTS wiid varchar(255), ADD COLUMN IF NOT EXISTS jkdz varchar(255),
    ADD COLUMN IF NOT EXISTS servername varchar(255), ADD COLUMN IF NOT EXISTS cxbh varchar(255), ADD COLUMN IF NOT EXISTS cxmd varchar(255),
    ADD COLUMN IF NOT EXISTS cxdq varchar(255), ADD COLUMN IF NOT EXISTS responsejson text;
-- the columns of the registration tables that 010 reads besides those the lower-numbered parts make
ALTER TABLE bdc_qlr ADD COLUMN IF NOT EXISTS qlrsfzjzl varchar(255), ADD COLUMN IF NOT EXISTS qlrzjh varchar(255),
    ADD COLUMN IF NOT EXISTS qlrxz varchar(255), ADD COLUMN IF NOT EXISTS qlrlxdh varchar(255), ADD COLUMN IF NOT EXISTS qlrfddbrzjh varchar(255);
ALTER TABLE bdc_xm ADD COLUMN IF NOT EXISTS xqwywh varchar(255);
CREATE TABLE IF NOT EXISTS bdc_sfxm (sfxmid varchar(50) not null, primary key (sfxmid));
ALTER TABLE bdc_sfxm ADD COLUMN IF NOT EXISTS qlrlx varchar(50);
CREATE TABLE IF NOT EXISTS bdc_zs_qlr_rel (zsqlrrelid varchar(50) not null, primary key (zsqlrrelid));
ALTER TABLE bdc_zs_qlr_rel ADD COLUMN IF NOT EXISTS zsid varchar(50), ADD COLUMN IF NOT EXISTS qlrid varchar(50);
CREATE TABLE IF NOT EXISTS bdc_sqlx_djsy_rel (relid varchar(50) not null, primary key (relid));
ALTER TABLE bdc_sqlx_djsy_rel ADD COLUMN IF NOT EXISTS sqlx varchar(50), ADD COLUMN IF NOT EXISTS djsy varchar(50);
CREATE TABLE IF NOT EXISTS bdc_zd_djsy (dm varchar(50) not null, primary key (dm));
ALTER TABLE bdc_zd_djsy ADD COLUMN IF NOT EXISTS mc varchar(255);
CREATE TABLE IF NOT EXISTS bdc_zd_sfzt (dm varchar(50) not null, primary key (dm));
ALTER TABLE bdc_zd_sfzt ADD COLUMN IF NOT EXISTS mc varchar(255);
-- the stand-in of the judicial platform's EdService: the projects registered with it, what is sent about them, the people of its organisations
CREATE TABLE IF NOT EXISTS xqw_do_project (do_project_number varchar(50) not null, primary key (do_project_number));
ALTER TABLE xqw_do_project ADD COLUMN IF NOT EXISTS user_name varchar(255), ADD COLUMN IF NOT EXISTS right_no varchar(255),
    ADD COLUMN IF NOT EXISTS applicant varchar(500), ADD COLUMN IF NOT EXISTS card_type varchar(255), ADD COLUMN IF NOT EXISTS card_number varchar(500),
    ADD COLUMN IF NOT EXISTS item_name varchar(500), ADD COLUMN IF NOT EXISTS address varchar(500), ADD COLUMN IF NOT EXISTS business_number varchar(255),
    ADD COLUMN IF NOT EXISTS item_count int;
CREATE TABLE IF NOT EXISTS xqw_do_project_item (do_project_number varchar(50), kind varchar(50), name varchar(500), item_value varchar(500));
CREATE TABLE IF NOT EXISTS xqw_org_person (org_number varchar(50), name varchar(255), user_name varchar(255));
-- 业务信息 (national record DJF_DJ_YWXX) with the transfer of water, electricity, gas and cable TV (水电气过户)
CREATE TABLE IF NOT EXISTS djf_dj_ywxx (ywh varchar(50) not null, primary key (ywh));
ALTER TABLE djf_dj_ywxx ADD COLUMN IF NOT EXISTS slh varchar(255), ADD COLUMN IF NOT EXISTS skhh varchar(255), ADD COLUMN IF NOT EXISTS dkhh varchar(255),
    ADD COLUMN IF NOT EXISTS rqkhh varchar(255), ADD COLUMN IF NOT EXISTS dskh varchar(255), ADD COLUMN IF NOT EXISTS skghzt varchar(10),
    ADD COLUMN IF NOT EXISTS dkghzt varchar(10), ADD COLUMN IF NOT EXISTS rqkghzt varchar(10), ADD COLUMN IF NOT EXISTS dskghzt varchar(10);
-- the national access exchange's default values of the records' empty fields (BdcdjExchangeDefaultValueServiceImpl)
CREATE TABLE IF NOT EXISTS bdc_exchange_default_value (table_name varchar(100), fieldname varchar(100), defaultvalue varchar(500),
    wdid varchar(50), djzx varchar(50));
-- 交易合同 (BdcJyht) of the projects, with the tax payment (sfjs, jssj) the tax system reports
CREATE TABLE IF NOT EXISTS bdc_jyht (jyhtid varchar(50) not null, primary key (jyhtid));
ALTER TABLE bdc_jyht ADD COLUMN IF NOT EXISTS basj datetime, ADD COLUMN IF NOT EXISTS drr varchar(255), ADD COLUMN IF NOT EXISTS drsj datetime,
    ADD COLUMN IF NOT EXISTS htbh varchar(255), ADD COLUMN IF NOT EXISTS htje double, ADD COLUMN IF NOT EXISTS htlx varchar(255),
    ADD COLUMN IF NOT EXISTS jssj datetime, ADD COLUMN IF NOT EXISTS jzmj double, ADD COLUMN IF NOT EXISTS proid varchar(255),
    ADD COLUMN IF NOT EXISTS sfjs varchar(10), ADD COLUMN IF NOT EXISTS shyj varchar(500), ADD COLUMN IF NOT EXISTS shzt varchar(10),
    ADD COLUMN IF NOT EXISTS zl varchar(500);
-- 预测受理 (t_gx_ycsl_*): the register's and the old data's certificates, seizures, mortgages and objections, copied anew by ZhBdcDataQuartz
CREATE TABLE IF NOT EXISTS t_gx_ycsl_sqxx (zsid varchar(50), proid varchar(50), bdcdyh varchar(255), bdclx varchar(255), qllx varchar(255),
    qlxz varchar(255), cqzh varchar(500), zsqlxz varchar(255), fczfzsj datetime, dzwyt varchar(255), fwxz varchar(255), fwjg varchar(255),
    fwlx varchar(255), cx varchar(255), zdzhyt varchar(255), zdzhqlxz varchar(255), qlqssj datetime, qljssj datetime, qlrmc varchar(500),
    qlr varchar(500), qlrzjh varchar(255), gyfs varchar(255));
CREATE TABLE IF NOT EXISTS t_gx_ycsl_cf (proid varchar(50), bdcdyh varchar(255), cqzh varchar(500), cflx varchar(255), cfkssj datetime,
    cfjssj datetime, djsj datetime, qszt varchar(10));
CREATE TABLE IF NOT EXISTS t_gx_ycsl_dyaq (proid varchar(50), bdcdjzmh varchar(500), cqzh varchar(500), dyqr varchar(500), dyr varchar(1000),
    dyfs varchar(255), dyje double, dykssj datetime, dyjssj datetime, djsj datetime, qszt varchar(10));
CREATE TABLE IF NOT EXISTS t_gx_ycsl_yy (proid varchar(50), cqzh varchar(500), yysqr varchar(500), yysqrzjhm varchar(255), djsj datetime,
    qszt varchar(10));
-- 限制状态 (XzxxQueryController): the locks of the old rights (gd_bdcsd, as 004_analysis reads them) and the cd records of the certificates
CREATE TABLE IF NOT EXISTS gd_bdcsd (sdid varchar(50) not null, primary key (sdid));
ALTER TABLE gd_bdcsd ADD COLUMN IF NOT EXISTS qlid varchar(50), ADD COLUMN IF NOT EXISTS xzzt varchar(10), ADD COLUMN IF NOT EXISTS xzyy varchar(500),
    ADD COLUMN IF NOT EXISTS cqzh varchar(255), ADD COLUMN IF NOT EXISTS sdr varchar(255), ADD COLUMN IF NOT EXISTS sdsj datetime,
    ADD COLUMN IF NOT EXISTS jsr varchar(255), ADD COLUMN IF NOT EXISTS jssj datetime;
CREATE TABLE IF NOT EXISTS bdc_zscd (cdid varchar(50) not null, primary key (cdid));
ALTER TABLE bdc_zscd ADD COLUMN IF NOT EXISTS zsid varchar(50), ADD COLUMN IF NOT EXISTS zt varchar(10);
-- 缴费订单 of the online applications (GxJfDdxxController: /ddxx, its list and its export)
CREATE TABLE IF NOT EXISTS gx_jf_ddxx (ddid varchar(50) not null, primary key (ddid));
ALTER TABLE gx_jf_ddxx ADD COLUMN IF NOT EXISTS ddbh varchar(100), ADD COLUMN IF NOT EXISTS slbh varchar(100), ADD COLUMN IF NOT EXISTS proid varchar(50),
    ADD COLUMN IF NOT EXISTS jkr varchar(255), ADD COLUMN IF NOT EXISTS ddje double, ADD COLUMN IF NOT EXISTS ddzt varchar(10), ADD COLUMN IF NOT EXISTS ddsj datetime;
-- the building table as the internet side's web service GxWwWebService queries it (LpbQueryServiceImpl): the natural
-- building and project of a logical building, the projects (djsj_fw_xmxx), the houses' areas
ALTER TABLE djsj_fw_ljz ADD COLUMN IF NOT EXISTS zrzh varchar(50), ADD COLUMN IF NOT EXISTS fw_xmxx_index varchar(50),
    ADD COLUMN IF NOT EXISTS ljzh varchar(50), ADD COLUMN IF NOT EXISTS mph varchar(50), ADD COLUMN IF NOT EXISTS zldz varchar(255),
    ADD COLUMN IF NOT EXISTS fwmc varchar(255), ADD COLUMN IF NOT EXISTS dh varchar(255), ADD COLUMN IF NOT EXISTS fwcs int;
CREATE TABLE IF NOT EXISTS djsj_fw_xmxx (fw_xmxx_index varchar(50) not null, primary key (fw_xmxx_index));
ALTER TABLE djsj_fw_xmxx ADD COLUMN IF NOT EXISTS xmmc varchar(255);
ALTER TABLE djsj_fwhs ADD COLUMN IF NOT EXISTS fw_dcb_index varchar(255), ADD COLUMN IF NOT EXISTS ch varchar(50),
    ADD COLUMN IF NOT EXISTS scftjzmj double, ADD COLUMN IF NOT EXISTS ycftjzmj double, ADD COLUMN IF NOT EXISTS yctnjzmj double;
ALTER TABLE djsj_zdjbxx ADD COLUMN IF NOT EXISTS tdzl varchar(2000);
-- the tax assessments of online applications (GxWwSwxxServiceImpl): gx_ww_swxx and their items gx_ww_swmx
CREATE TABLE IF NOT EXISTS gx_ww_swxx (swid varchar(50) not null, primary key (swid));
ALTER TABLE gx_ww_swxx ADD COLUMN IF NOT EXISTS sqid varchar(50), ADD COLUMN IF NOT EXISTS slbh varchar(100), ADD COLUMN IF NOT EXISTS htbh varchar(100),
    ADD COLUMN IF NOT EXISTS zrfcsfbz varchar(10), ADD COLUMN IF NOT EXISTS nsrmc varchar(255), ADD COLUMN IF NOT EXISTS hj double,
    ADD COLUMN IF NOT EXISTS pzzldm varchar(50), ADD COLUMN IF NOT EXISTS pzzlmc varchar(255), ADD COLUMN IF NOT EXISTS pzzgdm varchar(50),
    ADD COLUMN IF NOT EXISTS pzzgmc varchar(255), ADD COLUMN IF NOT EXISTS zgswskfjdm varchar(50), ADD COLUMN IF NOT EXISTS zgswskfjmc varchar(255),
    ADD COLUMN IF NOT EXISTS zsswjgdm varchar(50), ADD COLUMN IF NOT EXISTS zsswjgmc varchar(255), ADD COLUMN IF NOT EXISTS skssswjgdm varchar(50),
    ADD COLUMN IF NOT EXISTS skssswjgmc varchar(255), ADD COLUMN IF NOT EXISTS cjrorgid varchar(50), ADD COLUMN IF NOT EXISTS cjruser varchar(50),
    ADD COLUMN IF NOT EXISTS cjsj datetime;
CREATE TABLE IF NOT EXISTS gx_ww_swmx (swmxid varchar(50) not null, primary key (swmxid));
ALTER TABLE gx_ww_swmx ADD COLUMN IF NOT EXISTS swid varchar(50), ADD COLUMN IF NOT EXISTS zsxmdm varchar(50), ADD COLUMN IF NOT EXISTS zsxmmc varchar(255),
    ADD COLUMN IF NOT EXISTS zspmdm varchar(50), ADD COLUMN IF NOT EXISTS zspmmc varchar(255), ADD COLUMN IF NOT EXISTS zszmdm varchar(50),
    ADD COLUMN IF NOT EXISTS zszmmc varchar(255), ADD COLUMN IF NOT EXISTS sjje double;
-- the online applications' data service (WwsqDataServiceImpl): the forecast houses (djsj_fw_ychs), the unit of a
-- project (djsj_fw_xmxx)
CREATE TABLE IF NOT EXISTS djsj_fw_ychs (fw_hs_index varchar(50) not null, primary key (fw_hs_index));
ALTER TABLE djsj_fw_ychs ADD COLUMN IF NOT EXISTS bdcdyh varchar(50), ADD COLUMN IF NOT EXISTS fw_dcb_index varchar(50),
    ADD COLUMN IF NOT EXISTS zl varchar(255), ADD COLUMN IF NOT EXISTS ycjzmj double;
ALTER TABLE djsj_fw_xmxx ADD COLUMN IF NOT EXISTS bdcdyh varchar(50);
-- the remote acceptance's charges and tax assessments (YcslSfxxServiceImpl; the checks of a withdrawal, WwZfCheckJkztServiceImpl)
CREATE TABLE IF NOT EXISTS ycsl_xm (proid varchar(50) not null, xmbh varchar(50), dwdm varchar(50), primary key (proid));
CREATE TABLE IF NOT EXISTS ycsl_gxr (gxrid varchar(50) not null, proid varchar(50), gxrlx varchar(50), gxrmc varchar(255),
    gxrsfzjzl varchar(50), gxrzjh varchar(100), gxrlxdh varchar(100), primary key (gxrid));
CREATE TABLE IF NOT EXISTS ycsl_sfxx (sfxxid varchar(50) not null, proid varchar(50), qlrlx varchar(50), hj double, jkr varchar(255),
    skr varchar(255), skrkhyh varchar(255), skrzh varchar(100), fph varchar(100), sfzt varchar(50), jkzt varchar(50), sjrq datetime,
    bz varchar(2000), primary key (sfxxid));
CREATE TABLE IF NOT EXISTS ycsl_sfxm (sfxmid varchar(50) not null, sfxxid varchar(50), sfxmdm varchar(50), sfxmmc varchar(255),
    sfbz varchar(255), sl double, jedw varchar(50), ysje double, jmje double, ssje double, primary key (sfxmid));
CREATE TABLE IF NOT EXISTS ycsl_hs_qlr (hsid varchar(50) not null, proid varchar(50), jyuuid varchar(50), hsdjjg double,
    yzsehj double, jmsehj double, sjyzhj double, wszt varchar(50), jkzt varchar(50), primary key (hsid));
CREATE TABLE IF NOT EXISTS ycsl_hs_ywr (hsid varchar(50) not null, proid varchar(50), jyuuid varchar(50), hsdjjg double,
    yzsehj double, jmsehj double, sjyzhj double, wszt varchar(50), jkzt varchar(50), primary key (hsid));
CREATE TABLE IF NOT EXISTS ycsl_hs_mx (mxid varchar(50) not null, hsid varchar(50), mxzldm varchar(50), mxzlmc varchar(255),
    ynse double, jmse double, sjyz double, primary key (mxid));
CREATE TABLE IF NOT EXISTS ycsl_sfd (sfid varchar(50) not null, proid varchar(50), ewm text, primary key (sfid));
CREATE TABLE IF NOT EXISTS ycsl_qsxx (qsxxid varchar(50) not null, proid varchar(50), qsdm varchar(50), qspz varchar(255),
    qszm varchar(255), qsjsyj varchar(255), qssl varchar(50), qsynze double, qsjmxz varchar(255), qsjmje double, qssjse double,
    nsrmc varchar(255), nsrsbh varchar(100), mmfbz int, nsbh varchar(100), wsbh varchar(100), cqdmbcsye double, jyfe double,
    bz varchar(2000), wszt varchar(50), jkzt varchar(50), jszt varchar(50), primary key (qsxxid));
CREATE TABLE IF NOT EXISTS ycsl_hs_sys (sysid varchar(50) not null, jyuuid varchar(50), swjgdm varchar(100), nsrsbh varchar(100),
    dzsphm varchar(100), bj varchar(50), qlrlb varchar(50), jkje double, primary key (sysid));
-- the one-window acceptance's cases and materials (泰和, web.ycsl.th)
CREATE TABLE IF NOT EXISTS ycsl_th_sqxm (caseOid varchar(50) not null, caseNumber varchar(100), serviceOid varchar(100),
    budongchandyh varchar(50), budongchanzh varchar(255), hetongjiage varchar(50), shifoufenbiechizheng varchar(10),
    suozhanfene varchar(50), zhuanrufang varchar(255), goufangrenzhengjiantype varchar(50), zhuanrufangsfzmh varchar(100),
    zhuanrufangphone varchar(100), zhuanrufanggongyoufs varchar(50), zhuanrufangdailiren varchar(255),
    zhuanrufangdailirenzjhm varchar(100), zhuanrufangdailirenphone varchar(100), iscj varchar(10), primary key (caseOid));
CREATE TABLE IF NOT EXISTS ycsl_th_fjxx (id varchar(50) not null, caseold varchar(50), casenumber varchar(100),
    filePath varchar(500), name varchar(255), materialname varchar(255), extensionName varchar(50), primary key (id));
-- the house plans (fw_hst) that a house of djsj_fwhs names by fw_hst_index (BdcHstMapper)
CREATE TABLE IF NOT EXISTS fw_hst (fw_hst_index varchar(50) not null, hst longblob, primary key (fw_hst_index));
-- the serials of the archive and housing queries' numbers (Constants.DACX_CXBH_SEQUENCE, ZFCX_*_CXBH_SEQUENCE; GxSequenceMapper)
CREATE SEQUENCE IF NOT EXISTS gx_dacx_cxbh START WITH 1 INCREMENT BY 1;
CREATE SEQUENCE IF NOT EXISTS gx_zfcx_yfcx_cxbh START WITH 1 INCREMENT BY 1;
CREATE SEQUENCE IF NOT EXISTS gx_zfcx_wfcx_cxbh START WITH 1 INCREMENT BY 1;
-- the parcel (lszd) of a logical building, a term of the internet side's building query (getWwsqLjzxx)
ALTER TABLE djsj_fw_ljz ADD COLUMN IF NOT EXISTS lszd varchar(255);
-- (the filed contract and house of a transaction's business, gx_jy_ywxx.htbh/fwbm: in 012_etl.sql, which makes the table)
-- the e-certificates (电子证照): the signing records of the certificates (BdcDzzzqf), and the e-certificate system's own
-- records kept by its stand-in (dzzz_zz: the mark zzbs, the certificate ywh it was made for, kind DZZZ or DZQZ, state
-- zzzt 正常/失效/注销, its fields as JSON) and the tokens it handed (dzzz_token)
CREATE TABLE IF NOT EXISTS bdc_dzzzqf (zsid varchar(50) not null, zzbs varchar(255), errormsg varchar(4000), qfsj datetime,
    xzsj datetime, primary key (zsid));
CREATE TABLE IF NOT EXISTS dzzz_zz (zzbs varchar(50) not null, ywh varchar(255), zzlx varchar(50), zzzt varchar(50),
    zzxx longtext, cjsj datetime, primary key (zzbs));
CREATE TABLE IF NOT EXISTS dzzz_token (token varchar(50) not null, cjsj datetime, primary key (token));

-- the provincial platform's marriage records and households, the data of its stand-in (stubs/.../standin/StStandIn.java)
CREATE TABLE IF NOT EXISTS st_hyxx (hyxxid varchar(50) not null, nfxm varchar(100), nfzjhm varchar(50), nvfxm varchar(100),
    nvfzjhm varchar(50), djlb varchar(50), djrq varchar(20), djjg varchar(200), primary key (hyxxid));
CREATE TABLE IF NOT EXISTS st_hjxx (hjxxid varchar(50) not null, hkbh int, xm varchar(100), zjhm varchar(50), yhzgx varchar(50),
    hjdz varchar(500), primary key (hjxxid));

-- the national access exchange (service/impl/national): the log of a business's access (ExchangeAccessLog) and of its
-- steps (ExchangeAccessLogNode), the messages sent with their heads (NationalAccess, ProvinceAccess) and those posted
-- to the provincial platform (PostAccessLog)
CREATE TABLE IF NOT EXISTS exchange_access_log (proid varchar(50) not null, ywh varchar(100), cjsj datetime, sfsb varchar(10),
    bwxml longtext, successflag varchar(10), responsecode varchar(100), responseinfo longtext, accesssdate datetime,
    sbservice varchar(255), psuccessflag varchar(10), presponsecode varchar(100), primary key (proid));
CREATE TABLE IF NOT EXISTS exchange_access_log_node (nodeid varchar(50) not null, proid varchar(50), nodename varchar(255),
    kssj datetime(3), jssj datetime(3), successflag varchar(10), primary key (nodeid));
CREATE TABLE IF NOT EXISTS national_access (recflowid varchar(100), bizmsgid varchar(100), asid varchar(50), areacode varchar(50),
    rectype varchar(50), righttype varchar(50), regtype varchar(50), createdate datetime, regorgid varchar(100),
    parcelid varchar(100), estatenum varchar(100), preestatenum varchar(1000), precertid varchar(1000), certcount varchar(20),
    proofcount varchar(20), accessdate datetime(3), xml longtext);
CREATE TABLE IF NOT EXISTS province_access (recflowid varchar(100), bizmsgid varchar(100), asid varchar(50), areacode varchar(50),
    rectype varchar(50), righttype varchar(50), regtype varchar(50), createdate datetime, regorgid varchar(100),
    parcelid varchar(100), estatenum varchar(100), preestatenum varchar(1000), precertid varchar(1000), certcount varchar(20),
    proofcount varchar(20), accessdate datetime(3), xml longtext);
CREATE TABLE IF NOT EXISTS post_access_log (logid varchar(50) not null, recflowid varchar(100), rectype varchar(50),
    regtype varchar(50), json longtext, uuid varchar(100), responsecode varchar(100), responseinfo longtext,
    successflag varchar(10), createdate datetime, accessdate datetime, primary key (logid));
CREATE SEQUENCE IF NOT EXISTS bdcdj_bizmsgid START WITH 1 INCREMENT BY 1;
CREATE SEQUENCE IF NOT EXISTS bdcdj_bsm START WITH 1 INCREMENT BY 1;
-- the national access records (023_core's supervise.core.base.access.bw.jd, one table a kind, one column an attribute)
-- that the national access's data sources read by business (ywh) and unit (bdcdyh)
CREATE TABLE IF NOT EXISTS qlf_ql_cfdj (ysdm varchar(255), bdcdyh varchar(255), ywh varchar(255), ssywh varchar(255),
    cfjg varchar(255), cflx varchar(255), cfwj varchar(255), cfwh varchar(255), cfqssj datetime, cfjssj datetime, cfqx
    varchar(255), cffw varchar(255), qxdm varchar(255), djjg varchar(255), dbr varchar(255), djsj datetime, jfywh
    varchar(255), scywh varchar(255), jfjg varchar(255), jfwj varchar(255), jfwh varchar(255), jfdbr varchar(255),
    jfdjsj datetime, fj varchar(255), qszt varchar(255), id varchar(255), sjrksj datetime, sjgxsj datetime, hczt
    varchar(255), zddm varchar(255), bdclx int, qllx varchar(255), bwid varchar(255), zxbwid varchar(255));
CREATE TABLE IF NOT EXISTS qlt_fw_fdcq_dz (ysdm varchar(255), bdcdyh varchar(255), ywh varchar(255), ssywh
    varchar(255), qllx varchar(255), djlx varchar(255), djyy varchar(255), fdzl varchar(255), tdsyqr varchar(255),
    dyjzmj decimal(20,4), ftjzmj decimal(20,4), tdsyqssj datetime, tdsyjssj datetime, tdsyqx varchar(255), fdcjyjg
    decimal(20,4), jedw varchar(255), yt varchar(255), bdcqzh varchar(255), bdcqzhjc varchar(255), qxdm varchar(255),
    djjg varchar(255), dbr varchar(255), djsj datetime, fj varchar(255), fcfht varchar(255), qszt varchar(255), id
    varchar(255), sjrksj datetime, sjgxsj datetime, hczt varchar(255), zjzmj decimal(20,4), zddm varchar(255), qlxz
    varchar(255), bwid varchar(255));
CREATE TABLE IF NOT EXISTS qlf_fw_fdcq_dz_xm (bdcdyh varchar(255), ywh varchar(255), ssywh varchar(255), zh
    varchar(255), xmjc varchar(255), xmmc varchar(255), zcs varchar(255), ghyt varchar(255), ytmc varchar(255), pzyt
    varchar(255), sjyt varchar(255), fwjg varchar(255), jzmj decimal(20,4), jgsj varchar(255), zts int, qxdm
    varchar(255), id varchar(255), sjrksj datetime, sjgxsj datetime, hczt varchar(255), qlid varchar(255), bdclx int,
    bwid varchar(255));
CREATE TABLE IF NOT EXISTS qlt_fw_fdcq_yz (ysdm varchar(255), bdcdyh varchar(255), ywh varchar(255), ssywh
    varchar(255), qllx varchar(255), djlx varchar(255), djyy varchar(255), fdzl varchar(255), tdsyqr varchar(255),
    dytdmj decimal(20,4), fttdmj decimal(20,4), tdsyqssj datetime, tdsyjssj datetime, tdsyqx varchar(255), fdcjyjg
    decimal(20,4), jedw varchar(255), ghyt varchar(255), ytmc varchar(255), pzyt varchar(255), sjyt varchar(255), fwxz
    varchar(255), fwxzmc varchar(255), fwjg varchar(255), szc varchar(255), zcs varchar(255), jzmj decimal(20,4),
    zyjzmj decimal(20,4), ftjzmj decimal(20,4), jgsj varchar(255), yt varchar(255), bdcqzh varchar(255), bdcqzhjc
    varchar(255), qxdm varchar(255), djjg varchar(255), dbr varchar(255), djsj datetime, fj varchar(255), qszt
    varchar(255), fytz varchar(255), id varchar(255), sjrksj datetime, sjgxsj datetime, hczt varchar(255), bdclx int,
    zddm varchar(255), qlxz varchar(255), bwid varchar(255));
CREATE TABLE IF NOT EXISTS qlt_ql_gjzwsyq (ysdm varchar(255), bdcdyh varchar(255), ywh varchar(255), ssywh
    varchar(255), qllx varchar(255), djlx varchar(255), djyy varchar(255), zl varchar(255), tdhysyqr varchar(255),
    tdhysymj decimal(20,4), tdhysyqssj datetime, tdhysyjssj datetime, tdhysyqx varchar(255), gjzwlx varchar(255),
    gjzwghyt varchar(255), gjzwmj decimal(20,4), jgsj varchar(255), bdcqzh varchar(255), qxdm varchar(255), djjg
    varchar(255), dbr varchar(255), djsj datetime, fj varchar(255), gjzwpmt varchar(255), qszt varchar(255), id
    varchar(255), sjrksj datetime, sjgxsj datetime, hczt varchar(255), bdclx int, zddm varchar(255), bwid
    varchar(255));
CREATE TABLE IF NOT EXISTS qlf_ql_hysyq (ysdm varchar(255), zhhddm varchar(255), bdcdyh varchar(255), ywh
    varchar(255), ssywh varchar(255), qllx varchar(255), djlx varchar(255), djyy varchar(255), syqmj decimal(20,4),
    syqqssj datetime, syqjssj datetime, syqqx varchar(255), syjze decimal(20,4), jedw varchar(255), syjbzyj
    varchar(255), syjjnqk varchar(255), syjjkpz varchar(255), bdcqzh varchar(255), hyglh varchar(255), qxdm
    varchar(255), djjg varchar(255), dbr varchar(255), djsj datetime, fj varchar(255), qszt varchar(255), id
    varchar(255), sjrksj datetime, sjgxsj datetime, hczt varchar(255), bdclx int, bwid varchar(255));
CREATE TABLE IF NOT EXISTS qlt_ql_lq (ysdm varchar(255), bdcdyh varchar(255), ywh varchar(255), ssywh varchar(255),
    qllx varchar(255), djlx varchar(255), djyy varchar(255), fbf varchar(255), fbfdm varchar(255), syqmj
    decimal(20,4), ldsyqssj datetime, ldsyjssj datetime, ldsyqx varchar(255), ldsyqxz varchar(255), sllb varchar(255),
    sllmsyqr1 varchar(255), sllmsyqr2 varchar(255), zysz varchar(255), zs int, lz varchar(255), qy varchar(255), zlnd
    varchar(255), lb varchar(255), xb varchar(255), xdm varchar(255), bdcqzh varchar(255), qxdm varchar(255), djjg
    varchar(255), dbr varchar(255), djsj datetime, fj varchar(255), qszt varchar(255), id varchar(255), sjrksj
    datetime, sjgxsj datetime, hczt varchar(255), bdclx int, zddm varchar(255), htdm varchar(255), qlxz varchar(255),
    fbffzr varchar(255), cbjyqqdfs varchar(255), qdfs varchar(255), lzjg decimal(20,4), zl varchar(255), yqllx
    varchar(255), bwid varchar(255));
CREATE TABLE IF NOT EXISTS qlf_ql_qtxgql (ysdm varchar(255), bdcdyh varchar(255), ywh varchar(255), ssywh
    varchar(255), qllx varchar(255), djlx varchar(255), djyy varchar(255), qlqssj datetime, qljssj datetime, qlqx
    varchar(255), qsfs varchar(255), sylx varchar(255), qsl decimal(20,4), qsyt varchar(255), kcmj decimal(20,4), kcfs
    varchar(255), kckz varchar(255), scgm varchar(255), bdcqzh varchar(255), qxdm varchar(255), djjg varchar(255), dbr
    varchar(255), djsj datetime, fj varchar(255), qszt varchar(255), id varchar(255), sjrksj datetime, sjgxsj
    datetime, hczt varchar(255), bdclx int, zdzhdm varchar(255), bwid varchar(255));
CREATE TABLE IF NOT EXISTS qlf_ql_yydj (ysdm varchar(255), bdcdyh varchar(255), ywh varchar(255), ssywh varchar(255),
    yysx varchar(255), bdcdjzmh varchar(255), bdcqzhjc varchar(255), qxdm varchar(255), djjg varchar(255), dbr
    varchar(255), djsj datetime, zxyyywh varchar(255), zxyyyy varchar(255), zxyydbr varchar(255), zxyydjsj datetime,
    fj varchar(255), qszt varchar(255), id varchar(255), sjrksj datetime, sjgxsj datetime, hczt varchar(255), zddm
    varchar(255), bdclx int, qllx varchar(255), bwid varchar(255), zxbwid varchar(255));
CREATE TABLE IF NOT EXISTS qlf_ql_ygdj (ysdm varchar(255), bdcdyh varchar(255), ywh varchar(255), ssywh varchar(255),
    bdczl varchar(255), ywr varchar(255), ywrzjzl varchar(255), ywrzjh varchar(255), ygdjzl varchar(255), djlx
    varchar(255), djyy varchar(255), tdsyqr varchar(255), ghyt varchar(255), ytmc varchar(255), fwxz varchar(255),
    fwxzmc varchar(255), fwjg varchar(255), szc varchar(255), zcs varchar(255), jzmj decimal(20,4), zxygywh
    varchar(255), zxygyy varchar(255), zxsj datetime, qdjg decimal(20,4), jedw varchar(255), dbfw varchar(255),
    sfczjzhxz varchar(255), bdcdjzmh varchar(255), bdcdjzmhjc varchar(255), qxdm varchar(255), djjg varchar(255), dbr
    varchar(255), djsj datetime, fj varchar(255), qszt varchar(255), id varchar(255), sjrksj datetime, sjgxsj
    datetime, hczt varchar(255), zddm varchar(255), bdclx int, qllx varchar(255), bwid varchar(255), zxbwid
    varchar(255));
ALTER TABLE qlf_ql_ygdj ADD COLUMN IF NOT EXISTS zwlxksqx datetime;
CREATE TABLE IF NOT EXISTS djf_dj_gd (ywh varchar(255), ysdm varchar(255), djdl varchar(255), djxl int, zl
    varchar(255), qzhm varchar(255), wjjs int, zys int, dah varchar(255), dacfjbm varchar(255), gdry varchar(255),
    gdsj datetime, bz varchar(255), qxdm varchar(255), id varchar(255), sjrksj datetime, sjgxsj datetime, bwid
    varchar(255));
CREATE TABLE IF NOT EXISTS qlf_ql_zxdj (ysdm varchar(255), bdcdyh varchar(255), bdcqzh varchar(255), bdcqzmh
    varchar(255), ywh varchar(255), zxywh varchar(255), zxsj datetime, qllx varchar(255), qxdm varchar(255), djjg
    varchar(255), dbr varchar(255), djsj datetime, bz varchar(255), id varchar(255), sjrksj datetime, sjgxsj datetime,
    bwid varchar(255));
CREATE TABLE IF NOT EXISTS qlf_ql_dyaq (ysdm varchar(255), bdcdyh varchar(255), ywh varchar(255), ssywh varchar(255),
    dybdclx varchar(255), dyr varchar(255), dyrlx varchar(255), dyfs varchar(255), dyqsw varchar(255), dyjelx
    varchar(255), sfygdj varchar(255), djlx varchar(255), djyy varchar(255), zjjzwzl varchar(255), zjjzwdyfw
    varchar(255), dymj decimal(20,4), mjdw varchar(255), bdbzzqse decimal(20,4), zgzqse decimal(20,4), bz
    varchar(255), jedw varchar(255), dbfw varchar(255), dyqx varchar(255), zwlxqssj datetime, zwlxjssj datetime,
    zgzqqdss varchar(255), sfczjzhxz varchar(255), bdcdjzmh varchar(255), bdcdjzmhjc varchar(255), scywh varchar(255),
    djsj datetime, dbr varchar(255), zxdyywh varchar(255), zxdyyy varchar(255), zxsj datetime, zxdbr varchar(255),
    qxdm varchar(255), djjg varchar(255), fj varchar(255), qszt varchar(255), id varchar(255), sjrksj datetime, sjgxsj
    datetime, hczt varchar(255), bdclx int, zddm varchar(255), qllx varchar(255), dyhth varchar(255), bwid
    varchar(255), zxbwid varchar(255));
CREATE TABLE IF NOT EXISTS qlf_ql_jsydsyq (ysdm varchar(255), zddm varchar(255), bdcdyh varchar(255), ywh
    varchar(255), ssywh varchar(255), qllx varchar(255), djlx varchar(255), djyy varchar(255), syqmj decimal(20,4),
    syqqssj datetime, syqjssj datetime, tdsyqx varchar(255), qdjg decimal(20,4), jedw varchar(255), yt varchar(255),
    bdcqzh varchar(255), qxdm varchar(255), djjg varchar(255), dbr varchar(255), djsj datetime, fj varchar(255), qszt
    varchar(255), id varchar(255), sjrksj datetime, sjgxsj datetime, bdclx int, hczt varchar(255), bwid varchar(255));
CREATE TABLE IF NOT EXISTS qlf_ql_tdsyq (ysdm varchar(255), zddm varchar(255), bdcdyh varchar(255), ywh
    varchar(255), ssywh varchar(255), qllx varchar(255), djlx varchar(255), djyy varchar(255), mjdw varchar(255), nydmj
    decimal(20,4), gdmj decimal(20,4), ldmj decimal(20,4), cdmj decimal(20,4), qtnydmj decimal(20,4), jsydmj
    decimal(20,4), wlydmj decimal(20,4), yt varchar(255), bdcqzh varchar(255), qxdm varchar(255), djjg varchar(255), dbr
    varchar(255), djsj datetime, fj varchar(255), qszt varchar(255), id varchar(255), sjrksj datetime, sjgxsj datetime,
    bdclx int, hczt varchar(255), bwid varchar(255));
CREATE TABLE IF NOT EXISTS ktt_gzw (bsm bigint, ysdm varchar(255), bdcdyh varchar(255), zdzhdm varchar(255), gzwmc
    varchar(255), zl varchar(255), mjdw varchar(255), mj decimal(20,4), dah varchar(255), zt varchar(255), id
    varchar(255), sjrksj datetime, sjgxsj datetime, bwid varchar(255), qxdm varchar(255));
CREATE TABLE IF NOT EXISTS ktf_zdbhqk (zddm varchar(255), bhyy varchar(255), bhnr varchar(255), djsj datetime, dbr
    varchar(255), fj varchar(255), qxdm varchar(255), bhqzddm varchar(255), ssywh varchar(255), id varchar(255),
    sjrksj datetime, sjgxsj datetime, ywh varchar(255), bwid varchar(255));


-- the transaction exchange (交易): a project's transaction (bdc_jyxx) and its parties (bdc_jysqr), written by the Taicang
-- contract import (jyht/importJyxx)
CREATE TABLE IF NOT EXISTS bdc_jyxx (jyxxid varchar(50) not null, htbh varchar(255), jybh varchar(255), proid varchar(50),
    drr varchar(255), drsj datetime, primary key (jyxxid));
CREATE TABLE IF NOT EXISTS bdc_jysqr (jysqrid varchar(50) not null, jybh varchar(255), qlrlb varchar(10), qlrmc varchar(500),
    zjzl varchar(50), zjh varchar(255), drr varchar(255), drsj datetime, primary key (jysqrid));
-- Taicang's house transaction system's contracts, houses and parties, the data of its stand-in
-- (stubs/.../standin/TcFcjyStandIn.java)
CREATE TABLE IF NOT EXISTS tc_fcjy_ht (htbh varchar(100) not null, qy varchar(100), jybh varchar(100), cqzh varchar(500),
    htfwm varchar(100), basj datetime, htzt int, htje bigint, zl varchar(500), jzzmj double, htlx varchar(50),
    zjjgdm varchar(100), sfdk varchar(10), tgzt varchar(10), bz varchar(1000), jygzs longtext, primary key (htbh));
CREATE TABLE IF NOT EXISTS tc_fcjy_fw (htbh varchar(100) not null, fwbm varchar(100) not null, fh varchar(100), sjyt varchar(100),
    jzmj varchar(50), primary key (htbh, fwbm));
CREATE TABLE IF NOT EXISTS tc_fcjy_qlr (htbh varchar(100) not null, zjh varchar(100) not null, qlrmc varchar(500), zjzl varchar(50),
    qlrlb varchar(10), primary key (htbh, zjh));
-- the district id (cqqid) of a house, by which Lianyungang's family house query tells a house's district
ALTER TABLE djsj_fwhs ADD COLUMN IF NOT EXISTS cqqid varchar(255);
ALTER TABLE djsj_fwychs ADD COLUMN IF NOT EXISTS cqqid varchar(255);
-- Jiangyin's tax records kept on a project (完税信息, bdc_wsxx) and their tax items (bdc_wsmx), written by its tax query
CREATE TABLE IF NOT EXISTS bdc_wsxx (wsxxid varchar(50) not null, primary key (wsxxid));
ALTER TABLE bdc_wsxx ADD COLUMN IF NOT EXISTS proid varchar(50), ADD COLUMN IF NOT EXISTS htbh varchar(255), ADD COLUMN IF NOT EXISTS pzhm varchar(255),
    ADD COLUMN IF NOT EXISTS pzzg varchar(255), ADD COLUMN IF NOT EXISTS swjg varchar(255), ADD COLUMN IF NOT EXISTS swjggzxx varchar(500),
    ADD COLUMN IF NOT EXISTS nsrmc varchar(500), ADD COLUMN IF NOT EXISTS nsrsfzjhm varchar(255), ADD COLUMN IF NOT EXISTS djzclxdm varchar(50),
    ADD COLUMN IF NOT EXISTS ybtsjenum double, ADD COLUMN IF NOT EXISTS ybtsjechn varchar(255), ADD COLUMN IF NOT EXISTS kpr varchar(255),
    ADD COLUMN IF NOT EXISTS n varchar(10), ADD COLUMN IF NOT EXISTS y varchar(10), ADD COLUMN IF NOT EXISTS r varchar(10),
    ADD COLUMN IF NOT EXISTS bz varchar(1000), ADD COLUMN IF NOT EXISTS pzzldm varchar(50), ADD COLUMN IF NOT EXISTS djzclx varchar(255),
    ADD COLUMN IF NOT EXISTS dz varchar(500), ADD COLUMN IF NOT EXISTS hjje double, ADD COLUMN IF NOT EXISTS hjjedx varchar(255);
CREATE TABLE IF NOT EXISTS bdc_wsmx (wsmxid varchar(50) not null, primary key (wsmxid));
ALTER TABLE bdc_wsmx ADD COLUMN IF NOT EXISTS wsxxid varchar(50), ADD COLUMN IF NOT EXISTS jsje double, ADD COLUMN IF NOT EXISTS kce double,
    ADD COLUMN IF NOT EXISTS kssl double, ADD COLUMN IF NOT EXISTS sjje double, ADD COLUMN IF NOT EXISTS sksssq datetime, ADD COLUMN IF NOT EXISTS sl double,
    ADD COLUMN IF NOT EXISTS sz varchar(255), ADD COLUMN IF NOT EXISTS zspmmc varchar(255), ADD COLUMN IF NOT EXISTS sksssqks datetime,
    ADD COLUMN IF NOT EXISTS sksssqjs datetime, ADD COLUMN IF NOT EXISTS jsyj varchar(255), ADD COLUMN IF NOT EXISTS dzsphm varchar(255),
    ADD COLUMN IF NOT EXISTS sfjnfsdm varchar(50), ADD COLUMN IF NOT EXISTS sfjnfsmc varchar(255);
-- the fee items' columns of BdcSfxm that the registration's fee query and payment notice read and write
ALTER TABLE bdc_sfxm ADD COLUMN IF NOT EXISTS sfjzjf varchar(255), ADD COLUMN IF NOT EXISTS jmyj varchar(255), ADD COLUMN IF NOT EXISTS jmje double,
    ADD COLUMN IF NOT EXISTS jsff varchar(255), ADD COLUMN IF NOT EXISTS bm varchar(255), ADD COLUMN IF NOT EXISTS jsfs varchar(255),
    ADD COLUMN IF NOT EXISTS jfqddh varchar(255), ADD COLUMN IF NOT EXISTS jfcode varchar(255), ADD COLUMN IF NOT EXISTS smsx varchar(255),
    ADD COLUMN IF NOT EXISTS ysje double, ADD COLUMN IF NOT EXISTS sfzt varchar(255), ADD COLUMN IF NOT EXISTS sfsj datetime, ADD COLUMN IF NOT EXISTS jkr varchar(255);
