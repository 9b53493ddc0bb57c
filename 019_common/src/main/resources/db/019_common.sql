-- 019_common: the tables of its @Table entities (register.core.common.entity), with their mapped columns
CREATE TABLE IF NOT EXISTS lcpz_btxyz (
    yzid varchar(255) not null,
    mxid varchar(255),
    yzxx text,
    primary key (yzid)
);
CREATE TABLE IF NOT EXISTS gx_yy_fjxm (
    xmid varchar(255),
    sqid varchar(255),
    clfs varchar(255),
    clys varchar(255),
    wjlx varchar(255),
    fjlx varchar(255),
    cllx varchar(255),
    fjlxmc varchar(255)
);
CREATE TABLE IF NOT EXISTS gx_yy_fjxx (
    fjid varchar(255),
    fjmc varchar(255),
    xmid varchar(255),
    fjlx varchar(255),
    filepath varchar(255),
    filemc varchar(255),
    create_date datetime,
    create_user varchar(255),
    sqid varchar(255),
    wjzx_id varchar(255),
    wjzx_down_url varchar(255),
    ftp_url varchar(255)
);
CREATE TABLE IF NOT EXISTS gx_yy_qlr_jtcy (
    qlrid varchar(255),
    sqid varchar(255),
    jtcymc varchar(255),
    jtcyzjh varchar(255),
    jtgx varchar(255),
    jtcymc_tm varchar(255),
    jtcyzjh_tm varchar(255),
    jtcyzjzl varchar(255),
    gxbs varchar(255),
    jtcyhyzt varchar(255),
    wysbh varchar(255)
);
CREATE TABLE IF NOT EXISTS gx_yy_sqxx_hq (
    slbh varchar(255),
    user_guid varchar(255),
    sms_send_status int,
    qlrid varchar(255),
    sfrz int,
    create_time datetime,
    rz_time datetime,
    fddbrhfzrid varchar(255),
    sfqz varchar(255),
    qz_time datetime,
    qz_user_guid varchar(255),
    sfqr varchar(255),
    sfcksfqd varchar(255),
    qzyyms varchar(255)
);
