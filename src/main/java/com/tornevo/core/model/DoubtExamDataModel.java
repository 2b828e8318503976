package com.tornevo.core.model;

import com.google.gson.annotations.SerializedName;

/** An exam a doubt can be asked for. */
public class DoubtExamDataModel {
    private String id;
    @SerializedName("exam_name")
    private String examName;

    public String getId() {
        return id;
    }

    public String getExamName() {
        return examName;
    }
}
