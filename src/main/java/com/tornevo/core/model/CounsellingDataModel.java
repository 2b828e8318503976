package com.tornevo.core.model;

public class CounsellingDataModel {
    private String id, title;
}
