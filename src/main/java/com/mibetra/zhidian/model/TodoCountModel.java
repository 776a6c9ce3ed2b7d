/*
 * Read-only pair of an integer task type and its count, both 0 until set by reflective parsing.
 */
package com.mibetra.zhidian.model;

public class TodoCountModel {
    private int taskType;
    private int countSum;

    public TodoCountModel() {
    }

    public int getTaskType() {
        return taskType;
    }

    public int getCountSum() {
        return countSum;
    }
}
