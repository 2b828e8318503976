package app.course.detail;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tornevo.core.model.PopUpModel;

import app.util.AppUtils;

/** A tap on the pop-up's card: closes it and opens the page it links to. */
public class PopupClickListener implements View.OnClickListener {
    private final QuizOverviewFragment fragment;
    private final PopUpModel popUp;

    public PopupClickListener(QuizOverviewFragment fragment, PopUpModel popUp) {
        this.fragment = fragment;
        this.popUp = popUp;
    }

    @Override
    public void onClick(View v) {
        fragment.dialog.dismiss();
        if (!AppUtils.isNullOrEmpty(popUp.getLink())) fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(popUp.getLink())));
    }
}
