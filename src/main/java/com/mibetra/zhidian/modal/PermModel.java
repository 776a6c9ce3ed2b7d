/*
 * Central set of permission keys checked against the user's granted permissions. H5Data passes the
 * project report, resource, task manage and project keys to MainModule.isPermission before it
 * opens the matching page. Each value is identical to its constant name, so a key can be matched
 * by either the constant or its literal text.
 */
package com.mibetra.zhidian.modal;

public class PermModel {
    /**
     * Task keys; the trailing comments on later lines give the feature each key controls.
     */
    public static final String APP_HOME_TASK_LIST = "APP_HOME_TASK_LIST";
    public static final String APP_HOME_TASK_CREATE = "APP_HOME_TASK_CREATE";
    public static final String APP_HOME_TASK_SEND = "APP_HOME_TASK_SEND";
    public static final String APP_HOME_TASK_DETAILS = "APP_HOME_TASK_DETAILS";

    /**
     * Project keys: list, create, task manage, report, check, the project section itself, view,
     * update, close and send.
     */
    public static final String APP_HOME_PROJECT_LIST = "APP_HOME_PROJECT_LIST";
    public static final String APP_HOME_PROJECT_CREATE = "APP_HOME_PROJECT_CREATE";
    public static final String APP_HOME_TASK_MANAGE = "APP_HOME_TASK_MANAGE";//任务管理
    public static final String APP_HOME_PROJECT_REPORT = "APP_HOME_PROJECT_REPORT";//项目报表
    public static final String APP_HOME_PROJECT_CHECK = "APP_HOME_PROJECT_CHECK";//检查
    public static final String APP_HOME_PROJECT = "APP_HOME_PROJECT";//项目管理
    public static final String APP_HOME_PROJECT_SHOW = "APP_HOME_PROJECT_SHOW";//项目管理查看权限

    public static final String APP_HOME_PROJECT_UPDATE = "APP_HOME_PROJECT_UPDATE";//项目管理修改权限
    public static final String APP_HOME_PROJECT_CLOSE = "APP_HOME_PROJECT_CLOSE";//项目关闭

    public static final String APP_HOME_PROJECT_TASK_SEND = "APP_HOME_PROJECT_TASK_SEND";//项目/任务发送


    /**
     * Resource keys, along with the spot-check task key.
     */
    public static final String APP_HOME_RESOURCE_LIST = "APP_HOME_RESOURCE_LIST";
    public static final String APP_HOME_RESOURCE_ADD = "APP_HOME_RESOURCE_ADD";
    public static final String APP_HOME_SURVEY_TASK = "APP_HOME_SURVEY_TASK";//抽测

    public static final String APP_HOME_RESOURCE_INVITATION = "APP_HOME_RESOURCE_INVITATION";

    /**
     * Home-level and staff keys; APP_HOME_RESOURCE gates the whole resource section in H5Data.
     */
    public static final String APP_HOME = "APP_HOME";
    public static final String APP_HOME_CHECK_TASK = "APP_HOME_CHECK_TASK";//检查任务
    public static final String APP_HOME_RESOURCE = "APP_HOME_RESOURCE";//资源管理
    public static final String APP_HOME_RESOURCE_STAFF = "APP_HOME_RESOURCE_STAFF";//员工档案
    public static final String APP_HOME_RESOURCE_WORKER_DELETE = "APP_HOME_RESOURCE_WORKER_DELETE";//删除员工
}
