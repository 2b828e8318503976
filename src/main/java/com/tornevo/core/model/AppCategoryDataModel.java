package com.tornevo.core.model;

import java.io.Serializable;

/** The app category a screen was opened from, passed as the argument "appCategoryModel". */
public class AppCategoryDataModel implements Serializable {
}
