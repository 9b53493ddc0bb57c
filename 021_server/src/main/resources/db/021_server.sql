-- 021_server (不动产登记 server): the columns of its projects (bdc_xm, as model.server.core.BdcXm reads them: the
-- listener sets spxtblzt by spxtywh, the objection task reads djlx and cjsj) and the tables of the rights that no
-- lower part makes (the land rights bdc_tdjyq, bdc_tdcbjyq), whose state (qszt) QllxService.changeQllxZt sets by the
-- project's proid; the objections bdc_yy and the query records bdc_xxcxjl (查询结果记录) are 004_analysis's.
CREATE TABLE IF NOT EXISTS bdc_xm (proid varchar(50) not null, primary key (proid));
ALTER TABLE bdc_xm ADD COLUMN IF NOT EXISTS bh text, ADD COLUMN IF NOT EXISTS qllx text,
    ADD COLUMN IF NOT EXISTS djlx text, ADD COLUMN IF NOT EXISTS djyy text, ADD COLUMN IF NOT EXISTS sqzsbs text,
    ADD COLUMN IF NOT EXISTS sqfbcz text, ADD COLUMN IF NOT EXISTS bz text, ADD COLUMN IF NOT EXISTS sqrsm text,
    ADD COLUMN IF NOT EXISTS xmzt text, ADD COLUMN IF NOT EXISTS dwdm text,
    ADD COLUMN IF NOT EXISTS cjsj datetime, ADD COLUMN IF NOT EXISTS cjr text,
    ADD COLUMN IF NOT EXISTS xmly text, ADD COLUMN IF NOT EXISTS bjsj datetime,
    ADD COLUMN IF NOT EXISTS lsh text, ADD COLUMN IF NOT EXISTS nf text, ADD COLUMN IF NOT EXISTS xmmc text,
    ADD COLUMN IF NOT EXISTS sqlx text, ADD COLUMN IF NOT EXISTS bdcdyid text,
    ADD COLUMN IF NOT EXISTS djsy text, ADD COLUMN IF NOT EXISTS dydjlx text,
    ADD COLUMN IF NOT EXISTS bdclx text, ADD COLUMN IF NOT EXISTS zl text, ADD COLUMN IF NOT EXISTS ybdcqzh text,
    ADD COLUMN IF NOT EXISTS ybh text, ADD COLUMN IF NOT EXISTS blyzh text, ADD COLUMN IF NOT EXISTS djzx text,
    ADD COLUMN IF NOT EXISTS wiid text, ADD COLUMN IF NOT EXISTS sfydbj text, ADD COLUMN IF NOT EXISTS ssxz text,
    ADD COLUMN IF NOT EXISTS spxtywh text, ADD COLUMN IF NOT EXISTS cqgs text,
    ADD COLUMN IF NOT EXISTS yfczh text, ADD COLUMN IF NOT EXISTS ytdzh text,
    ADD COLUMN IF NOT EXISTS lzrq datetime, ADD COLUMN IF NOT EXISTS lzr text,
    ADD COLUMN IF NOT EXISTS xnbh text, ADD COLUMN IF NOT EXISTS lclb text,
    ADD COLUMN IF NOT EXISTS sftqsczs text, ADD COLUMN IF NOT EXISTS djjg text,
    ADD COLUMN IF NOT EXISTS fzjldyzt text, ADD COLUMN IF NOT EXISTS yhsqywh text,
    ADD COLUMN IF NOT EXISTS lzqx int, ADD COLUMN IF NOT EXISTS wszt text, ADD COLUMN IF NOT EXISTS dsxtywh text,
    ADD COLUMN IF NOT EXISTS sfyjzs text, ADD COLUMN IF NOT EXISTS ems_address text,
    ADD COLUMN IF NOT EXISTS ems_dh text, ADD COLUMN IF NOT EXISTS ems_name text,
    ADD COLUMN IF NOT EXISTS postcode text, ADD COLUMN IF NOT EXISTS yzwywh text,
    ADD COLUMN IF NOT EXISTS qmfs text, ADD COLUMN IF NOT EXISTS ycslywh text,
    ADD COLUMN IF NOT EXISTS spxtblzt text, ADD COLUMN IF NOT EXISTS wwslbh text,
    ADD COLUMN IF NOT EXISTS wwyyh text, ADD COLUMN IF NOT EXISTS qctbslbh text,
    ADD COLUMN IF NOT EXISTS sfscybzs text, ADD COLUMN IF NOT EXISTS jjdbh text,
    ADD COLUMN IF NOT EXISTS sfzjtg text, ADD COLUMN IF NOT EXISTS isonline text,
    ADD COLUMN IF NOT EXISTS bdcdyh text, ADD COLUMN IF NOT EXISTS bdcdybh text,
    ADD COLUMN IF NOT EXISTS sfhcdzzz text, ADD COLUMN IF NOT EXISTS zjtgxybh text,
    ADD COLUMN IF NOT EXISTS djckh text, ADD COLUMN IF NOT EXISTS lzrzjh text,
    ADD COLUMN IF NOT EXISTS lzrzjzl text, ADD COLUMN IF NOT EXISTS dwmc text,
    ADD COLUMN IF NOT EXISTS lzrlxdh text, ADD COLUMN IF NOT EXISTS fzwddm text,
    ADD COLUMN IF NOT EXISTS gyfs int, ADD COLUMN IF NOT EXISTS djsj datetime, ADD COLUMN IF NOT EXISTS qszt int,
    ADD COLUMN IF NOT EXISTS dbr text, ADD COLUMN IF NOT EXISTS bdcqzh text, ADD COLUMN IF NOT EXISTS qlr text,
    ADD COLUMN IF NOT EXISTS qlrzjh text, ADD COLUMN IF NOT EXISTS lzfs text, ADD COLUMN IF NOT EXISTS sjwd text,
    ADD COLUMN IF NOT EXISTS zdzhqlxz text, ADD COLUMN IF NOT EXISTS ybdcqzmh text,
    ADD COLUMN IF NOT EXISTS sbjywh text, ADD COLUMN IF NOT EXISTS clyjzt text,
    ADD COLUMN IF NOT EXISTS ckqhbh text, ADD COLUMN IF NOT EXISTS cjrbm text,
    ADD COLUMN IF NOT EXISTS htbh text, ADD COLUMN IF NOT EXISTS sfsd text, ADD COLUMN IF NOT EXISTS sfyzdf text,
    ADD COLUMN IF NOT EXISTS sfyy text, ADD COLUMN IF NOT EXISTS yybh text, ADD COLUMN IF NOT EXISTS xqwywh text,
    ADD COLUMN IF NOT EXISTS dcsjzs int, ADD COLUMN IF NOT EXISTS ycqproid text,
    ADD COLUMN IF NOT EXISTS fgid text, ADD COLUMN IF NOT EXISTS sfss text, ADD COLUMN IF NOT EXISTS sfcf text,
    ADD COLUMN IF NOT EXISTS sfcl text, ADD COLUMN IF NOT EXISTS sfydydf text,
    ADD COLUMN IF NOT EXISTS sfxwqy text, ADD COLUMN IF NOT EXISTS kfjd text, ADD COLUMN IF NOT EXISTS fybh text,
    ADD COLUMN IF NOT EXISTS cthth text, ADD COLUMN IF NOT EXISTS jmje double,
    ADD COLUMN IF NOT EXISTS qsbjwybh text, ADD COLUMN IF NOT EXISTS sfdbzx text,
    ADD COLUMN IF NOT EXISTS sfygxcjsj text, ADD COLUMN IF NOT EXISTS sfjzjf text,
    ADD COLUMN IF NOT EXISTS ythwwslbh text, ADD COLUMN IF NOT EXISTS xnbdcdyh text,
    ADD COLUMN IF NOT EXISTS kdxfslbh text, ADD COLUMN IF NOT EXISTS ywly text,
    ADD COLUMN IF NOT EXISTS syqx text, ADD COLUMN IF NOT EXISTS sfdyzzzs text,
    ADD COLUMN IF NOT EXISTS sfzzdz text, ADD COLUMN IF NOT EXISTS yjsid text,
    ADD COLUMN IF NOT EXISTS sfgd text, ADD COLUMN IF NOT EXISTS tdsyqz text,
    ADD COLUMN IF NOT EXISTS ywlyjc text, ADD COLUMN IF NOT EXISTS sfzxycqz text,
    ADD COLUMN IF NOT EXISTS dfhh text, ADD COLUMN IF NOT EXISTS qsxzbz text,
    ADD COLUMN IF NOT EXISTS trqhh text, ADD COLUMN IF NOT EXISTS sfhh text, ADD COLUMN IF NOT EXISTS zmsl text,
    ADD COLUMN IF NOT EXISTS rlsbyz text, ADD COLUMN IF NOT EXISTS rlsbxx text,
    ADD COLUMN IF NOT EXISTS rqhh text, ADD COLUMN IF NOT EXISTS cjzdbsc text,
    ADD COLUMN IF NOT EXISTS cjzbjsc text, ADD COLUMN IF NOT EXISTS hjzzda_syd text,
    ADD COLUMN IF NOT EXISTS hjzzda text, ADD COLUMN IF NOT EXISTS ywxthq text,
    ADD COLUMN IF NOT EXISTS hhlsh text, ADD COLUMN IF NOT EXISTS xmbs text, ADD COLUMN IF NOT EXISTS djfs text,
    ADD COLUMN IF NOT EXISTS zyyd text, ADD COLUMN IF NOT EXISTS sfjzzy text,
    ADD COLUMN IF NOT EXISTS ycsjd text, ADD COLUMN IF NOT EXISTS ydh text;
CREATE TABLE IF NOT EXISTS bdc_tdjyq (qlid varchar(255) PRIMARY KEY, proid varchar(255), bdcdyid varchar(255),
    ywh varchar(255), qszt int, qllx varchar(255), dbr varchar(255), djsj datetime, qlqssj datetime,
    qljssj datetime, gyqk varchar(255), qlqtzk varchar(255), cxzt int, fj varchar(255), bz varchar(255),
    zxyy varchar(255), zxdbr varchar(255), zxdbsj datetime, jykssj datetime, jyjssj datetime, jyyt varchar(255),
    zbjg double, jyfw varchar(255), jymj double, scmj double, tdyt varchar(255), qlxz varchar(255),
    fbfdm varchar(255), cbhtbm varchar(255), ydyhfl varchar(255), tdcbht varchar(255));
CREATE TABLE IF NOT EXISTS bdc_tdcbjyq (qlid varchar(255) PRIMARY KEY, proid varchar(255), bdcdyid varchar(255),
    ywh varchar(255), qszt int, qllx varchar(255), dbr varchar(255), djsj datetime, qlqssj datetime,
    qljssj datetime, gyqk varchar(255), qlqtzk varchar(255), cxzt int, fj varchar(255), bz varchar(255),
    zxyy varchar(255), zxdbr varchar(255), zxdbsj varchar(255), dkmc varchar(255), cbkssj datetime,
    cbjssj datetime, cbmj double, tdsyqxz varchar(255), yzyfs varchar(255), syzcl int, fbfqc varchar(255),
    fbffzr varchar(255), fbflxdh varchar(255), cbfw varchar(255), qqqk varchar(255), cyzl varchar(255),
    zxywh varchar(255), syttlx varchar(255), fbfdm varchar(255), cbhtbm varchar(255), ydyhfl varchar(255),
    tdcbht varchar(255), fbfbm varchar(255), cbfbm varchar(255));
-- 开发商配置 (server.core.model.BdcXtKfs): a developer and its agent
CREATE TABLE IF NOT EXISTS bdc_xt_kfs (kfsid varchar(50) PRIMARY KEY, kfsmc varchar(255), dlr varchar(255),
    dlrzjlx varchar(50), dlrzjh varchar(255));
-- 信用管理 (model.server.core.BdcXygl): the people on the credit list
CREATE TABLE IF NOT EXISTS bdc_xygl (xyglid varchar(50) PRIMARY KEY, qlrmc varchar(255), qlrsfzjzl varchar(50),
    qlrzjh varchar(255), sjly varchar(255));
-- 字典 项目土地 (server.core.model.BdcZdXmtd): the kinds of a project's land record (bdc_xmtd is 020_common's)
CREATE TABLE IF NOT EXISTS bdc_zd_xmtd (dm varchar(50) PRIMARY KEY, mc varchar(255));
-- 发票编号 (model.server.core.BdcFpbh): the invoice numbers issued, their use (syqk 0 unused, 1 used, 2 printed, 3 cancelled)
CREATE TABLE IF NOT EXISTS bdc_fpbh (fphid varchar(50) PRIMARY KEY, fpbh varchar(50), syqk varchar(10), syr varchar(255),
    sysj datetime, userid varchar(50), cjr varchar(255), cjsj datetime);
-- the old rights tied to a unit (006_contract's gd_ql_dyh_rel): the columns of model.server.core.GdQlDyhRel that the
-- match of an old land certificate writes
ALTER TABLE gd_ql_dyh_rel ADD COLUMN IF NOT EXISTS bdclx varchar(255), ADD COLUMN IF NOT EXISTS djid varchar(255),
    ADD COLUMN IF NOT EXISTS tdqlid varchar(255);
-- 主体备案 (model.server.core.BdcXtQy): the filed subjects
CREATE TABLE IF NOT EXISTS bdc_xt_qy (qyid varchar(50) PRIMARY KEY, qymc varchar(255), qlrxz varchar(50), zjlx varchar(50),
    zjbh varchar(255));
-- 预留证书号 (server.core.model.BdcYlZszh) and the numbers issued and deleted (model.server.core.BdcDelZszh)
CREATE TABLE IF NOT EXISTS bdc_yl_zszh (zszhid varchar(50) PRIMARY KEY, proid varchar(50), bdcqzh varchar(255), zhlsh varchar(50),
    zstype varchar(50), syqk varchar(10), dwdm varchar(50), nf varchar(10), cjr varchar(255), cjsj datetime);
CREATE TABLE IF NOT EXISTS bdc_del_zszh (zszhid varchar(50) PRIMARY KEY, bdcqzh varchar(255));
-- 构筑物类型: the kinds of structures (BdcZdGlService.getGjzwLxZdb)
CREATE TABLE IF NOT EXISTS bdc_zd_gzwlx (dm varchar(50) PRIMARY KEY, mc varchar(255));
-- 产权来源: the sources of a property right (BdcZdGlService.getBdcZdCqly)
CREATE TABLE IF NOT EXISTS bdc_zd_cqly (dm varchar(50) PRIMARY KEY, mc varchar(255));
-- 办件评价: the evaluations of a business at a workflow node by its handler (BdcEvaluateMapper.getBdcEvaluate)
CREATE TABLE IF NOT EXISTS bdc_evaluate (ywbh varchar(50), jdmc varchar(255), blry varchar(255));
-- 建筑物区分所有权业主共有部分: the owners' right to a building's common parts and its parts (BdcJzwgyService)
CREATE TABLE IF NOT EXISTS bdc_jzwgy (qlid varchar(50) PRIMARY KEY, proid varchar(255), bdcdyid varchar(255),
    ywh varchar(255), qszt int, qllx varchar(255), dbr varchar(255), djsj datetime, qlqssj datetime,
    qljssj datetime, gyqk varchar(255), qlqtzk varchar(255), cxzt int, gybfqlr varchar(255));
CREATE TABLE IF NOT EXISTS bdc_jzwgy_gyxx (gyxxid varchar(50) PRIMARY KEY, qlid varchar(50), jzbh varchar(255),
    jzwmc varchar(255), jzmj double, fttdmj double);
-- the locks of the old rights (010_currency's gd_bdcsd): the columns of model.server.core.GdBdcSd that
-- GdBdcSdServiceImpl writes
ALTER TABLE gd_bdcsd ADD COLUMN IF NOT EXISTS bdclx varchar(255), ADD COLUMN IF NOT EXISTS jsyy varchar(500),
    ADD COLUMN IF NOT EXISTS proid varchar(50), ADD COLUMN IF NOT EXISTS wiid varchar(50),
    ADD COLUMN IF NOT EXISTS xztype varchar(255);
-- the police records that PoliceQueryService.saveBdcGaxxList keeps (公安信息), and the population register (常住人口)
-- that the police query service's stand-in (PoliceQueryStandIn, at the setting czrkcxUrl) answers from
CREATE TABLE IF NOT EXISTS bdc_gaxx (id varchar(50) PRIMARY KEY, xm varchar(255), gmsfhm varchar(50));
CREATE TABLE IF NOT EXISTS gaxx_czrk (gmsfhm varchar(50) PRIMARY KEY, xm varchar(255), hjdz varchar(500), hh varchar(50));
-- the ledger that /tzkfqxxgx lists (台账开发权信息, queryTzkfqgxxByPage): named by the page, its columns the four that
-- TzkfqxxgxController queries by (出卖方 cmf, 买受方 msf, 房屋坐落 yi_fwzl, 买卖编号 mmbh); nothing in the checkout writes it
CREATE TABLE IF NOT EXISTS tzkfqxxgx (id varchar(50) PRIMARY KEY, cmf varchar(255), msf varchar(255), yi_fwzl varchar(500),
    mmbh varchar(255));
