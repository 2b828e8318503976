package com.tornevo.core.model;

/** A test series: title, counts of its tests and test PDFs, and a PDF to download. */
public class TestSeriesModel {
    private String id, title, totalTestTitle, totaltestpdf, pdf;

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getTotalTestTitle() { return totalTestTitle; }
    public String getTotaltestpdf() { return totaltestpdf; }
    public String getPdf() { return pdf; }
}
