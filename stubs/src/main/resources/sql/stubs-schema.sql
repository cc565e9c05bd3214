-- Stand-in tables of the user centre and its sibling services (com.weltato.user.*, com.we.base.*, com.we.biz.* in stubs/),
-- plus the base comment module's bd_comment. Follow rows go into the project's bd_attention; group members are read
-- from the project's bd_panel_member_rel. MariaDB, InnoDB utf8mb4. Sample rows at the end (all passwords: 123456).

CREATE TABLE IF NOT EXISTS uc_user (
    id          BIGINT       NOT NULL PRIMARY KEY,
    name        VARCHAR(64)  NOT NULL COMMENT '登录名',
    password    CHAR(64)     NOT NULL DEFAULT '' COMMENT 'SHA-256 hex',
    true_name   VARCHAR(64)  NOT NULL DEFAULT '',
    nick_name   VARCHAR(64)  NOT NULL DEFAULT '',
    user_image  VARCHAR(512) NOT NULL DEFAULT '' COMMENT '头像，相对路径或完整地址',
    user_type   CHAR(1)      NOT NULL COMMENT '1 学生, 2 老师, 3 家长',
    school_id   BIGINT       NOT NULL DEFAULT 0,
    district_id BIGINT       NOT NULL DEFAULT 0,
    UNIQUE KEY uk_uc_user_name (name),
    KEY idx_uc_user_school (school_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS uc_school (
    id          BIGINT       NOT NULL PRIMARY KEY,
    name        VARCHAR(128) NOT NULL,
    area_code   VARCHAR(32)  NOT NULL DEFAULT '' COMMENT '行政区划代码（数字）',
    district_id BIGINT       NOT NULL DEFAULT 0
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS uc_term (
    id   BIGINT      NOT NULL PRIMARY KEY,
    name VARCHAR(32) NOT NULL
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS uc_class (
    id          BIGINT       NOT NULL PRIMARY KEY,
    class_name  VARCHAR(128) NOT NULL,
    class_image VARCHAR(512) NOT NULL DEFAULT '',
    school_id   BIGINT       NOT NULL DEFAULT 0,
    term_id     BIGINT       NOT NULL DEFAULT 0 COMMENT '学段 uc_term.id',
    KEY idx_uc_class_school (school_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

-- class members, students and teachers alike (uc_user.user_type tells which)
CREATE TABLE IF NOT EXISTS uc_class_user (
    class_id BIGINT NOT NULL,
    user_id  BIGINT NOT NULL,
    PRIMARY KEY (class_id, user_id),
    KEY idx_uc_class_user_user (user_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS uc_subject (
    id        BIGINT       NOT NULL PRIMARY KEY,
    name      VARCHAR(32)  NOT NULL,
    image_url VARCHAR(512) NOT NULL DEFAULT ''
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS uc_teacher_subject (
    user_id    BIGINT NOT NULL,
    class_id   BIGINT NOT NULL,
    subject_id BIGINT NOT NULL,
    PRIMARY KEY (user_id, class_id, subject_id),
    KEY idx_uc_teacher_subject_class (class_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS uc_guardian_child (
    guardian_id BIGINT NOT NULL,
    child_id    BIGINT NOT NULL,
    PRIMARY KEY (guardian_id, child_id),
    KEY idx_uc_guardian_child_child (child_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

-- notifications handed to IMessageSendService.batchSendMessage (one row per receiver)
CREATE TABLE IF NOT EXISTS uc_message_send (
    id              BIGINT       NOT NULL AUTO_INCREMENT PRIMARY KEY,
    module_type     INT          NOT NULL DEFAULT 0,
    sub_module_type INT          NOT NULL DEFAULT 0,
    source_id       BIGINT       NOT NULL DEFAULT 0,
    message_type    VARCHAR(32)  NOT NULL DEFAULT '',
    receive_id      BIGINT       NOT NULL DEFAULT 0,
    send_id         BIGINT       NOT NULL DEFAULT 0,
    template        VARCHAR(1000),
    `describe`      MEDIUMTEXT,
    end_time        VARCHAR(32),
    sender_name     VARCHAR(128),
    create_time     DATETIME     NOT NULL DEFAULT CURRENT_TIMESTAMP,
    KEY idx_uc_message_send_receive (receive_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

-- base comment module
CREATE TABLE IF NOT EXISTS bd_comment (
    id           BIGINT     NOT NULL PRIMARY KEY,
    creater_id   BIGINT     NOT NULL DEFAULT 0,
    source_id    BIGINT     NOT NULL DEFAULT 0,
    source_type  INT        NOT NULL DEFAULT 0,
    content      MEDIUMTEXT,
    flower_count INT        NOT NULL DEFAULT 0,
    create_time  DATETIME,
    update_time  DATETIME,
    delete_mark  TINYINT(1) NOT NULL DEFAULT 0,
    app_id       BIGINT     NOT NULL DEFAULT 0,
    KEY idx_bd_comment_source (source_id, source_type)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

-- sample rows
INSERT IGNORE INTO uc_school (id, name, area_code, district_id) VALUES (1001, '实验小学', '110101', 110101);
INSERT IGNORE INTO uc_term (id, name) VALUES (1, '小学'), (2, '初中'), (3, '高中');
INSERT IGNORE INTO uc_subject (id, name, image_url) VALUES (1, '语文', ''), (2, '数学', ''), (3, '英语', '');
INSERT IGNORE INTO uc_class (id, class_name, class_image, school_id, term_id) VALUES
    (2001, '三年级一班', '', 1001, 1),
    (2002, '三年级二班', '', 1001, 1);
INSERT IGNORE INTO uc_user (id, name, password, true_name, nick_name, user_image, user_type, school_id, district_id) VALUES
    (3001, 'teacher1', '8d969eef6ecad3c29a3a629280e686cf0c3f5d5a86aff3ca12020c923adc6c92', '王老师', '王老师', '', '2', 1001, 110101),
    (3002, 'teacher2', '8d969eef6ecad3c29a3a629280e686cf0c3f5d5a86aff3ca12020c923adc6c92', '李老师', '李老师', '', '2', 1001, 110101),
    (3101, 'student1', '8d969eef6ecad3c29a3a629280e686cf0c3f5d5a86aff3ca12020c923adc6c92', '张三', '小张', '', '1', 1001, 110101),
    (3102, 'student2', '8d969eef6ecad3c29a3a629280e686cf0c3f5d5a86aff3ca12020c923adc6c92', '李四', '小李', '', '1', 1001, 110101),
    (3103, 'student3', '8d969eef6ecad3c29a3a629280e686cf0c3f5d5a86aff3ca12020c923adc6c92', '王五', '小王', '', '1', 1001, 110101),
    (3201, 'student4', '8d969eef6ecad3c29a3a629280e686cf0c3f5d5a86aff3ca12020c923adc6c92', '赵六', '小赵', '', '1', 1001, 110101),
    (3202, 'student5', '8d969eef6ecad3c29a3a629280e686cf0c3f5d5a86aff3ca12020c923adc6c92', '孙七', '小孙', '', '1', 1001, 110101),
    (3203, 'student6', '8d969eef6ecad3c29a3a629280e686cf0c3f5d5a86aff3ca12020c923adc6c92', '周八', '小周', '', '1', 1001, 110101),
    (3901, 'parent1', '8d969eef6ecad3c29a3a629280e686cf0c3f5d5a86aff3ca12020c923adc6c92', '张三家长', '张三家长', '', '3', 1001, 110101);
INSERT IGNORE INTO uc_class_user (class_id, user_id) VALUES
    (2001, 3001), (2001, 3101), (2001, 3102), (2001, 3103),
    (2002, 3002), (2002, 3201), (2002, 3202), (2002, 3203);
INSERT IGNORE INTO uc_teacher_subject (user_id, class_id, subject_id) VALUES (3001, 2001, 1), (3001, 2001, 2), (3002, 2002, 3);
INSERT IGNORE INTO uc_guardian_child (guardian_id, child_id) VALUES (3901, 3101);
