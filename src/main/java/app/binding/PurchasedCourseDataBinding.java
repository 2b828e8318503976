/*
 * Data binding base for a purchased course row. The constructor receives the row's views, and a
 * concrete subclass applies a PurchasedCourseModel to them in setCourseModel. The framework
 * reaches the model through setVariable with id 1, and invalidateAll applies the stored model
 * again. inflate builds the subclass from item_purchased_course with no binding component. No
 * observable fields are tracked, so the row redraws only when a model is set again.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ajju.education.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.tornevo.core.model.PurchasedCourseModel;

/** Data binding of a purchased course's row (layout item_purchased_course, variable courseModel, BR id 1). */
public abstract class PurchasedCourseDataBinding extends ViewDataBinding {
    public final MaterialButton btnViewCourse, btnViewInvoice, courseInstallment, downloadBtn;
    public final MaterialTextView expiresOn;
    public final LinearLayout featureLayout;
    public final ImageView ivCourseBanner, ivCourseLogo;
    public final MaterialCardView courseCard;
    public final MaterialTextView courseName, courseFeature1, courseFeature2, courseFeature3, courseFeature4, courseFeature5;
    /**
     * Only read in this class; nothing here assigns it. It holds a model only if the subclass's
     * setCourseModel stores one.
     */
    protected PurchasedCourseModel courseModel;

    protected PurchasedCourseDataBinding(DataBindingComponent component, View root, int localFieldCount,
            MaterialButton btnViewCourse, MaterialButton btnViewInvoice, MaterialButton courseInstallment,
            MaterialButton downloadBtn, MaterialTextView expiresOn, LinearLayout featureLayout, ImageView ivCourseBanner,
            ImageView ivCourseLogo, MaterialCardView courseCard, MaterialTextView courseName, MaterialTextView courseFeature1,
            MaterialTextView courseFeature2, MaterialTextView courseFeature3, MaterialTextView courseFeature4,
            MaterialTextView courseFeature5) {
        // localFieldCount tells ViewDataBinding how many observable fields this binding tracks.
        super(component, root, localFieldCount);
        this.btnViewCourse = btnViewCourse;
        this.btnViewInvoice = btnViewInvoice;
        this.courseInstallment = courseInstallment;
        this.downloadBtn = downloadBtn;
        this.expiresOn = expiresOn;
        this.featureLayout = featureLayout;
        this.ivCourseBanner = ivCourseBanner;
        this.ivCourseLogo = ivCourseLogo;
        this.courseCard = courseCard;
        this.courseName = courseName;
        this.courseFeature1 = courseFeature1;
        this.courseFeature2 = courseFeature2;
        this.courseFeature3 = courseFeature3;
        this.courseFeature4 = courseFeature4;
        this.courseFeature5 = courseFeature5;
    }

    public abstract void setCourseModel(PurchasedCourseModel courseModel);

    public static PurchasedCourseDataBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // A null component falls back to the default one. With attach true, inflate returns
        // parent, and parent then becomes the binding's root.
        return new PurchasedCourseBindingImpl(null, inflater.inflate(R.layout.item_purchased_course, parent, attach));
    }

    @Override
    public void invalidateAll() {
        // Applies the stored model again, which is null if none has been stored.
        setCourseModel(courseModel);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Any other id returns false, reporting that it is not a variable of this layout. The
        // value must be a PurchasedCourseModel or null, or the cast throws. For example,
        // setVariable(1, model) binds the model and returns true, while setVariable(2, model)
        // returns false and changes nothing.
        if (variableId != 1) return false;
        setCourseModel((PurchasedCourseModel) value);
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }
}
