/*
 * Read-only project summary with ids, names, trade, address code, manager, an integer status and
 * task counters, filled only by reflection such as Gson.
 */
package com.mibetra.zhidian.model;

public class ProjectModel {
    private String projectId;
    private String projectName;
    private String projectCode;
    private String tradeName;
    private String addressCode;
    private String projectManagerName;
    private int projectStatus;
    /**
     * totalTask and completedTask are separate counts, so code that computes progress as
     * completedTask / totalTask must handle a totalTask of 0.
     */
    private int totalTask;
    private int completedTask;

    public ProjectModel() {
    }

    public String getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getProjectCode() {
        return projectCode;
    }

    public String getTradeName() {
        return tradeName;
    }

    public String getAddressCode() {
        return addressCode;
    }

    public String getProjectManagerName() {
        return projectManagerName;
    }

    public int getProjectStatus() {
        return projectStatus;
    }

    public int getTotalTask() {
        return totalTask;
    }

    public int getCompletedTask() {
        return completedTask;
    }
}
