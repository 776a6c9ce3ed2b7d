/*
 * Serializable set of task counts by state: processing, to be executed, returned from review,
 * pending review and pending recheck. Each is an int that stays zero until set. The class has
 * plain getters and setters, with no totals and no checks against negative values.
 */
package com.mibetra.zhidian.model;

import java.io.Serializable;

public class TaskNumModel implements Serializable {

    private int processingNum; // 处理中 返工任务+待写数据
    private int toBeExecuted; // 待执行 待接
    private int reviewReturnedNum; // 审核返工
    private int pendingReviewNum; // 待送审
    private int pendingCheckNum; // 待复检数据

    public int getProcessingNum() {
        return processingNum;
    }

    public void setProcessingNum(int processingNum) {
        this.processingNum = processingNum;
    }

    public int getToBeExecuted() {
        return toBeExecuted;
    }

    public void setToBeExecuted(int toBeExecuted) {
        this.toBeExecuted = toBeExecuted;
    }

    public int getReviewReturnedNum() {
        return reviewReturnedNum;
    }

    public void setReviewReturnedNum(int reviewReturnedNum) {
        this.reviewReturnedNum = reviewReturnedNum;
    }

    public int getPendingReviewNum() {
        return pendingReviewNum;
    }

    public void setPendingReviewNum(int pendingReviewNum) {
        this.pendingReviewNum = pendingReviewNum;
    }

    public int getPendingCheckNum() {
        return pendingCheckNum;
    }

    public void setPendingCheckNum(int pendingCheckNum) {
        this.pendingCheckNum = pendingCheckNum;
    }
}
