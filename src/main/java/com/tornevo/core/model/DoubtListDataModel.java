package com.tornevo.core.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A doubt a student asked: its text, the exam and teacher it is for and an attached image. */
public class DoubtListDataModel implements Serializable {
    private String id, doubt, image;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("exam_id")
    private String examId;
    private String answer;

    public String getId() {
        return id;
    }

    public String getDoubt() {
        return doubt;
    }

    public String getImage() {
        return image;
    }

    public String getUserId() {
        return userId;
    }

    public String getExamId() {
        return examId;
    }

    public String getAnswer() {
        return answer;
    }
}
