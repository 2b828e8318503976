package com.tornevo.core.model;

import java.util.List;

/** What a search found: recorded classes (free and paid), courses, test series and store products. */
public class SearchResultModel {
    public List<AllRecordModel> freeRecords, paidRecords;
    public List<CourseModel> courses;
    public List<TestSeriesModel> testSeries;
    public List<ProductDataItem> products;
}
