/*
 * Copies text from a PurchasedCourseModel into a course card's name and five feature views through
 * the data binding framework. The constructor maps 15 views from the root, tags the root with this
 * binding and schedules a first bind. setCourseModel stores a model and schedules another bind.
 * executeBindings then takes and clears dirtyFlags under the object's lock and writes the six
 * texts. dirtyFlags is the state these methods share: bit 0x1 means the model changed and bit 0x2
 * means the initial bind is pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ajju.education.R;
import com.tornevo.core.model.PurchasedCourseModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class PurchasedCourseBindingImpl extends PurchasedCourseDataBinding  {

    /**
     * Maps the ids of views with no expressions to slots 7 to 14 of the array from mapBindings.
     * Slots 0 to 6 hold the card and the six text views whose tags the constructor clears.
     */
    public static final SparseIntArray VIEW_INDEXES = new SparseIntArray();

    /**
     * Starts with every bit set and is replaced with 0x2 at the end of the constructor.
     */
    public long dirtyFlags = -1;

    static {
        VIEW_INDEXES.put(R.id.feature_layout, 9);
        VIEW_INDEXES.put(R.id.btn_view_invoice, 12);
        VIEW_INDEXES.put(R.id.expires_on, 10);
        VIEW_INDEXES.put(R.id.download_btn, 14);
        VIEW_INDEXES.put(R.id.btn_view_course, 11);
        VIEW_INDEXES.put(R.id.iv_course_logo, 8);
        VIEW_INDEXES.put(R.id.course_installment, 13);
        VIEW_INDEXES.put(R.id.iv_course_banner, 7);
    }

    public PurchasedCourseBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 15 is the array size, covering indices 0 to 14. The casts in the private constructor
        // must follow the same slot numbers.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, VIEW_INDEXES));
    }

    private PurchasedCourseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] result) {
        super(bindingComponent, root, 0
            , (MaterialButton) result[11]
            , (MaterialButton) result[12]
            , (MaterialButton) result[13]
            , (MaterialButton) result[14]
            , (MaterialTextView) result[10]
            , (LinearLayout) result[9]
            , (ImageView) result[7]
            , (ImageView) result[8]
            , (MaterialCardView) result[0]
            , (MaterialTextView) result[1]
            , (MaterialTextView) result[2]
            , (MaterialTextView) result[3]
            , (MaterialTextView) result[4]
            , (MaterialTextView) result[5]
            , (MaterialTextView) result[6]
        );
        // These views are the ones found at slots 0 to 6; their tags are cleared once the mapping
        // is done.
        this.courseCard.setTag(null);
        this.courseName.setTag(null);
        this.courseFeature1.setTag(null);
        this.courseFeature2.setTag(null);
        this.courseFeature3.setTag(null);
        this.courseFeature4.setTag(null);
        this.courseFeature5.setTag(null);
        // Storing this binding under R.id.dataBinding lets it be fetched again from the root view.
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
                // 0x2 makes the first executeBindings pass its 0x3 mask even when no model was
                // set, so all six texts start as null.
                this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reading under the lock sees flags written by setCourseModel or executeBindings on
        // another thread.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setCourseModel(PurchasedCourseModel courseModel) {
        this.courseModel = courseModel;
        synchronized(this) {
            // OR keeps a pending 0x2, so a model set before the first bind still triggers it.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen together under the lock. A setCourseModel during the rest
            // of this method sets a new bit and is handled by a later pass. Example: flags 0x3
            // become a local 0x3 and a field value of 0.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String courseModelCourseFeature1 = null;
        java.lang.String courseModelCourseFeature2 = null;
        com.tornevo.core.model.PurchasedCourseModel courseModel = this.courseModel;
        java.lang.String courseModelCourseFeature4 = null;
        java.lang.String courseModelCourseFeature3 = null;
        java.lang.String courseModelCourseFeature5 = null;
        java.lang.String courseModelCourseName = null;

        // Either bit passes the 0x3 mask. A null model leaves all six strings null, so the views
        // are set to null text.
        if ((dirtyFlags & 0x3L) != 0) {



                if (courseModel != null) {
                    // read courseModel.courseFeature1
                    courseModelCourseFeature1 = courseModel.getCourseFeature1();
                    // read courseModel.courseFeature2
                    courseModelCourseFeature2 = courseModel.getCourseFeature2();
                    // read courseModel.courseName
                    courseModelCourseName = courseModel.getCourseName();
                    // read courseModel.courseFeature4
                    courseModelCourseFeature4 = courseModel.getCourseFeature4();
                    // read courseModel.courseFeature3
                    courseModelCourseFeature3 = courseModel.getCourseFeature3();
                    // read courseModel.courseFeature5
                    courseModelCourseFeature5 = courseModel.getCourseFeature5();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.courseName, courseModelCourseName);
            TextViewBindingAdapter.setText(this.courseFeature1, courseModelCourseFeature1);
            TextViewBindingAdapter.setText(this.courseFeature2, courseModelCourseFeature2);
            TextViewBindingAdapter.setText(this.courseFeature3, courseModelCourseFeature3);
            TextViewBindingAdapter.setText(this.courseFeature4, courseModelCourseFeature4);
            TextViewBindingAdapter.setText(this.courseFeature5, courseModelCourseFeature5);
        }
    }
}
